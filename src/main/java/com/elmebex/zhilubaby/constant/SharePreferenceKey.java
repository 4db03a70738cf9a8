/*
 * String keys for SharedPreferences values, grouped by nested interface into resume fields,
 * personal network profile fields, and filters for searching talent and positions. Several strings
 * repeat across groups, such as "sex", "phone_no" and "marital_status". Keys from different groups
 * therefore stay separate only when they are written to different preference files.
 */
package com.elmebex.zhilubaby.constant;

public class SharePreferenceKey {

    /**
     * Top-level keys that sit outside any group; neither string matches any grouped key.
     */
    public static final String IS_CHAT_WINDOW_VISIBLE = "is_chat_window_visible";

    public static final String IS_JUST_LOGIN = "is_just_login";

    /**
     * Many resume fields have a companion _ID, _CODE or _NAME key. Each is a separate entry, so
     * changing one field usually means writing both keys to keep them matched.
     */
    public interface Resume {
        String WORKING_STATUS = "working_status";// 工作状态
        String WORKING_STATUS_ID = "working_status_id";
        String HEAD_PIC = "head_pic";// 头像
        String MARKET_NO = "market_no";// 名片号
        String USERNAME = "username";// 用户名
        String SALARY = "salary";// 薪酬
        String JOB_TITLE = "job_title";// 职位
        String JOB_TITLE_CODE = "job_title_code";
        String JOB_KEY = "job_key";
        String SALARY_CODE = "salary_code";
        String CURRENT_RESIDENCE = "current_residence";// 所在
        String INDUSTRY = "industry";// 行业
        String AGE = "age";// 年龄
        String SEX = "sex";// 性别
        String PHONE_NO = "phone_no";// 电话
        String VCR_URL = "vcr_url";// 附件视频
        /**
         * VCR_URL_CONTENT shares the attachment-video comment with VCR_URL but is its own key, so
         * the two values are stored and read independently.
         */
        String VCR_URL_CONTENT = "vcr_url_content";// 附件视频
        String EVALUATE = "evaluate";
        /**
         * Named in lower case unlike its neighbours, so it is referenced as Resume.certificate.
         */
        String certificate = "certificate";// 证书
        String CERTIFICATE_ID = "certificate_id";
        String GOOD_LANGUAGES = "good_languages";
        String GOOD_LANGUAGES_ID = "good_languages_id";
        String MARITAL_STATUS = "marital_status";// 婚否
        String TECHNICAL_TITLE = "technical_title";
        String TECHNICAL_ID = "technical_id";
        String POLITICAL_STATUS = "political_status";
        String POLITICAL_STATUS_ID = "political_status_id";
        String NATIVE_PLACE = "native_place";// 籍贯
        String NATIVE_PLACE_ID = "native_place_id";
        String SKILLS_DEPICT = "skills_depict";
        /**
         * SKILLS_ID pairs with SKILLS_DEPICT above; there is no plain SKILLS key.
         */
        String SKILLS_ID = "skills_id";// 技能
        String WORKING_TYPE_ID = "working_type_id";
        String WORKING_PISTON = "working_piston";
        String WORKING_PISTON_ID = "working_piston_id";
        String WORK_YEARS = "work_years";// 工作年限
        String WORK_YEARS_NAME = "work_years_name";// 工作年限
        String WORKING_TYPE_NAME = "working_type_name";
        String RECORD_NAME = "record_name";// 入学院校
        String SPECIALITY = "speciality";// 特长

        String SCHOOLING = "schooling";// 学历
        String SCHOOLING_CODE = "schooling_code";
        String SCHOOLING_NAME = "schooling_name";
        String SCHOOLING_ID = "schooling_id";

        String SPECIALTY_NAME = "specialty_name";// 专业
        String SPECIALTY_ID = "specialty_id";
        String INDUSTRY_PARENT_ID = "industry_parent_id";
        String INDUSTRY_ID = "industry_id";
        String HOBBY = "hobby";
        String USER_RECORD_EXPS = "user_record_exps";// 工作经历
    }

    /**
     * Shares head_pic, phone_no, sex, marital_status and market_no with Resume. If both groups
     * write to one preference file, those values overwrite each other.
     */
    public interface PersonalNetworkInfo {
        String NICK_NAME = "nick_name";
        String ID_CARD = "id_card";
        String PHONE_NO = "phone_no";
        String HEAD_PIC = "head_pic";
        String POSITION = "position";
        String INDUSTRY_BELONG = "industry_belong";
        String SEX = "sex";
        String MARITAL_STATUS = "marital_status";
        String XING_ZUO = "xing_zuo";
        String SHENG_XIAO = "sheng_xiao";
        String MARKET_NO = "market_no";
        String QR_CODE = "qr_code";
        String GROUPS_NO = "groups_no";
        String BIRTHDAY = "birthday";
        String P_HOBBY = "p_hobby";
        String P_SIGNAT = "p_signat";
        String CLOSELY_NUM = "closely_num";
        String POSITION_ID = "position_id";
        String STAR_LEVEL = "star_level";
    }

    /**
     * 寻找人才筛选信息类
     */
    public interface LookForTalent {
        /**
         * Shares industry, sex, age, salary and marital_status with Resume, and way_to_work,
         * is_vip and salary with LookForPosition.
         */
        String WAY_TO_WORK = "way_to_work";
        String IS_VIP = "is_vip";
        String INDUSTRY = "industry";
        String SEX = "sex";
        String AGE = "age";
        String PLACE_NOW_IN = "place_now_in";
        String BIRTH_PLACE = "birth_place";
        String EDUCATION_BACKGROUND = "education_background";
        String GRADUATE_SCHOOL = "graduate_school";
        String MAJOR = "major";
        String WORK_EXPERIENCE = "work_experience";
        String SALARY = "salary";
        String POSITION = "position";
        String SKILL = "skill";
        String PROFESSIONAL_CERTIFICATE = "professional_certificate";
        String LANGUAGE_GOOD_AT = "language_good_at";
        String CURRENT_WORKING_STATUS = "current_working_status";
        String POLITICAL_LANDSCAPE = "political_landscape";
        String MARITAL_STATUS = "marital_status";
        String JOB_POSITION = "job_position";
    }

    /**
     * 寻找职位信息过滤类
     */
    public interface LookForPosition {
        String WAY_TO_WORK = "way_to_work";
        /**
         * Unlike LookForTalent, which uses "industry", this group stores its industry filter under
         * "industry_involved".
         */
        String INDUSTRY_INVOLVED = "industry_involved";
        String ENTERPRISE_SCALE = "enterprise_scale";
        String REGISTERED_CAPITAL = "registered_capital";
        String ENTERPRISE_NATURE = "enterprise_nature";
        String IS_VIP = "is_vip";
        String RECRUITMENT_AREA = "recruitment_area";
        String SALARY = "salary";
        String ENTERPRISE_AGE = "enterprise_age";
    }
}
