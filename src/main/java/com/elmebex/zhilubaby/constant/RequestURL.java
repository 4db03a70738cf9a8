/*
 * Endpoint URLs for the job market, the life feed and account services, plus Aliyun OSS locations
 * and upload path prefixes. Most URLs join SERVER with a path, and a few spell the host out in
 * full. HEADIMGURL, CHATIMGURL and DYNAMICIMGURL call DemoApplication.getInstance().getNowData()
 * during class initialization. The segment that call returns is captured once and stays fixed for
 * as long as the process runs. These three are not compile-time constants, while the other strings
 * are, and their values are copied into the classes that read them.
 */
package com.elmebex.zhilubaby.constant;

import com.elmebex.zhilubaby.DemoApplication;

/**
 * 招聘市场
 * RequestURL 请求地址常量类
 *
 */
public class RequestURL {

    public static final String imgRootURL = "http://" + BucketName.MARKET_IMG + ".oss-cn-beijing.aliyuncs.com/";

    public static final String videoRootURL = "http://" + BucketName.MARKET_VIDEO + ".oss-cn-beijing.aliyuncs.com/";

    /**
     * OSS endpoint
     */
    public static final String endPoint = "http://oss-cn-beijing.aliyuncs.com";

    /**
     * 服务器根地址
     */
    public static final String SERVER = "http://app.backend.example/com.elmebex.uba.webapp";

    /**
     * Path under SERVER in the ossTokenHolder segment. The path text is sent verbatim, so it must
     * match the server route character for character.
     */
    public static final String SERVER_STS = SERVER + "/ossTokenHolder/getOSSTenken";

    /**
     * Deletes a comment under /jobs. DELETE_COMMENT_INFO targets /life and DELETE_RECORD_COMMENT
     * targets /record/user, so pick the one matching where the comment lives.
     */
    public static final String DELETE_JOB_COMMENT = SERVER + "/jobs/deleteJobComment";

    //帮助页面
    public static final String HELPURL = SERVER + "/app/help.jsp";

    //用户协议
    public static final String USERAGREEMENT = SERVER + "/app/userAgreement.html";

    /**
     * 头像根地址
     */
    public static final String HEADIMGURL = "user_head/" + DemoApplication.getInstance().getNowData() + "/";

    /**
     * Spells the host in full instead of using SERVER, yet equals SERVER + "/life/searchActivity";
     * a host change must also edit this line, as with MODIFY_USER_PASSWORD, GET_CAPTCHA_CODE and
     * UP_DATE_JOBINFO.
     */
    public static final String SEARCHACTIVITY = "http://app.backend.example/com.elmebex.uba.webapp/life/searchActivity";

    /**
     * 聊天图片根地址
     */
    public static final String CHATIMGURL = "chat_img/" + DemoApplication.getInstance().getNowData() + "/";

    /**
     * 动态根地址
     */
    public static final String DYNAMICIMGURL = "dynamic_img/" + DemoApplication.getInstance().getNowData() + "/";

    /* 登录*/
    public static final String LOGIN = SERVER + "/user/login";

    /* 注册*/
    public static final String REGISTER = SERVER + "/user/register";

    /* 注册2*/
    public static final String REGISTER2 = SERVER + "/user/register2";

    /* 版本更新*/
    public static final String UPDATE = SERVER + "/version/updateVersion";

    /* 查询个人简历*/
    public static final String QUERY_RECORDINFO = SERVER + "/record/user/findRecordInfoByPhone";

    /* 创建、更新、保存、提交个人简历*/
    public static final String CREATE_RECORDINFO = SERVER + "/record/user/recordInfo";

    /**
     * 更新简历
     */
    public static final String UPDATERECORD = SERVER + "/record/user/updateRecord";

    /**
     * 发布个人简历
     */
    public static final String PUBLIST_USERRECORD = SERVER + "/record/user/publistUserRecord";

    /* 发布职位*/
    public static final String PUBLIST_POSTION = SERVER + "/jobs/publistCompanyJob";

    /* 查找职位*/
    public static final String FIND_POSTION = SERVER + "/jobs/findJobsByParamList";

    /* 摇一摇查找职位*/
    public static final String SHAKE_COMPANYJOB = SERVER + "/jobs/findJobsByParamList";

    /* 删除职位*/
    public static final String REMOVE_POSTION = SERVER + "/jobs/removeCompanyJob";

    /* 删除评论*/
    public static final String DELETE_COMMENT_INFO = SERVER + "/life/deleteCommentInfo";

    /* 删除提问*/
    public static final String DELETE_LIFE_INFO = SERVER + "/life/deleteLifeInfo";

    /* Life评论*/
    public static final String LIFE_COMMENT = SERVER + "/life/lifeComment";

    /**
     * 评论简历
     */
    public static final String RECORD_COMMENT = SERVER + "/record/user/recordComment";

    /* Life添加评论类型数据*/
    public static final String LIFE_INFO = SERVER + "/life/lifeInfo";

    /**
     * 推送简历
     */
    public static final String SHARKIT_OFF_USERRECORD = SERVER + "/match/sharkItOffUserRecord";

    /**
     * 推送职位
     */
    public static final String SHARKIT_OFF_COMPANYJOB = SERVER + "/match/sharkItOffCompanyJob";

    /**
     * 默认职位
     */
    public static final String DEFAULT_POSTION = SERVER + "/jobs/defaultCompanyJob";

    /**
     * 删除简历评论
     */
    public static final String DELETE_RECORD_COMMENT = SERVER + "/record/user/deleteRecordComment";

    /**
     * 按条件查询简历
     */
    public static final String FIND_RECORDS_BYPARAM = SERVER + "/record/user/findRecordsByParam";

    /**
     * 根据推荐码邀请好友
     */
    public static final String INVITATION_CODE = SERVER + "/userNetworkInfo/invitationCode";

    /**
     * 查询生活动态
     */
    public static final String FIND_LIFE = SERVER + "/life/findAllLifeInfo";

    /**
     * 查询自己的生活动态
     */
    public static final String FIND_OWN_LIFE = SERVER + "/life/findOwnLife";

    /**
     * 更改用户密码
     */
    public static final String MODIFY_USER_PASSWORD = "http://app.backend.example/com.elmebex.uba.webapp/user/modifyUserPassWord";

    /**
     * 获取验证码
     */
    public static final String GET_CAPTCHA_CODE = "http://app.backend.example/com.elmebex.uba.webapp/user/sendSMSMessage";

    /**
     * 下载简历
     */
    public static final String DOWNLOAD_RESUME = SERVER + "/shadow/icm/download/";

    /**
     * Same method name as COMPANY_FIND_COMMENT_BYCODE, but under /jobs rather than
     * /record/company, so the two fetch from different services.
     */
    public static final String FIND_COMMENT_BYCODE = SERVER + "/jobs/findCommentByCode";

    /**
     * 按编号查询公司评论
     */
    public static final String COMPANY_FIND_COMMENT_BYCODE = SERVER + "/record/company/findCommentByCode";

    /**
     * 我的简历动态
     */
    public static final String FIND_ALL_LIFEINFO_BYPHONE = SERVER + "/life/findAllLifeInfoByPhone";

    /**
     * 招聘市场获取活动信息
     */
    public static final String FIND_ACTIVITES = SERVER + "/life/findActivites";

    /**
     * 查询悄悄话
     */
    public static final String FIND_HIDE_MSG = SERVER + "/life/findHideMsg";

    /**
     * 查询活动评论
     */
    public static final String FIND_ACTIVITY_COMMENT = SERVER + "/life/findActivityComment";

    /**
     * 企业匹配行为交互接口
     */
    public static final String INTERACTIONINFO = SERVER + "/userNetworkIntera/interactionInfo";

    /**
     * 更新职位信息
     */
    public static final String UP_DATE_JOBINFO = "http://app.backend.example/com.elmebex.uba.webapp/jobs/updateJobInfo";

    /**
     * 发送简历云端投递或推荐
     */
    public static final String DELIORCOLLRESUMEINFO = SERVER + "/deliver/deliOrCollResumeInfo";

    /**
     * 获取简历评论
     */
    public static final String FIND_COMMENT_INFO = SERVER + "/record/user/findCommentInfo";

    /**
     * 查询简历评论列表
     */
    public static final String RECORD_USER_COMMENT_INFO = SERVER + "/record/user/recordCommentInfo";

    /**
     * 查询简历评论列表
     */
    public static final String RECORD_COMMENT_INFO = SERVER + "/record/company/recordCommentInfo";

    /**
     * 评论职位信息
     */
    public static final String JOB_COMMENT_INFO = SERVER + "/jobs/jobCommentInfo";

    /**
     * 创建职位
     */
    public static final String CREAT_COMPANYJOB = SERVER + "/jobs/jobInfo";

    /**
     * 查询公司详情
     */
    public static final String FIND_RECORD_INFO_BYCODE = SERVER + "/record/company/findRecordInfoByCode";
    /**
     * 查询公司详情
     */
    public static final String FIND_RECORD_INFO_BYPHONE = SERVER + "/record/company/findRecordInfoByPhone";

    /**
     * 查询推送职位
     */
    public static final String FINDFORWARDJOBS = SERVER + "/jobs/findForwardJobs";

    /**
     * Despite the BYCODE name, the path is /jobs/findJobMarketInfo; the findJobsByCode path is
     * held by FIND_JOBS_BYPARAM below.
     */
    public static final String FIND_JOBS_BYCODE = SERVER + "/jobs/findJobMarketInfo";

    /**
     * Path is /jobs/findJobsByCode, whatever the constant name suggests.
     */
    public static final String FIND_JOBS_BYPARAM = SERVER + "/jobs/findJobsByCode";
    /**
     * Calls findJobsByParams; FIND_POSTION and SHAKE_COMPANYJOB both call the different route
     * findJobsByParamList.
     */
    public static final String FIND_JOBS_BYPARAMS = SERVER + "/jobs/findJobsByParams";

    /**
     * Reads from /jobs/findDefault, while DEFAULT_POSTION calls /jobs/defaultCompanyJob.
     */
    public static final String FINDDEFAULTJOB = SERVER + "/jobs/findDefault";

    /**
     * Path under SERVER in the /database segment.
     */
    public static final String LOAD_DATA_BASEALL = SERVER + "/database/loadDataBaseAll";

    /**
     * Calls /record/user/findRecords, distinct from findRecordsByParam used by
     * FIND_RECORDS_BYPARAM.
     */
    public static final String FIND_RECORD = SERVER + "/record/user/findRecords";

    /**
     * Identical URL to PUBLIST_POSTION.
     */
    public static final String PUBLIST_COMPANYJOB = SERVER + "/jobs/publistCompanyJob";

    /**
     * Identical URL to ImUrlConstant.USER_NETWORK_INFO.
     */
    public static final String FIND_USER_NETWORK_INFO_BY_PHONE = SERVER + "/userNetworkInfo/findUserNetworkInfoByPhone";

    /**
     * Path under /record/user, beside the other resume lookups.
     */
    public static final String FIND_RECORDINFO_BYRESUMES = SERVER + "/record/user/findRecordInfoByResumes";

    /**
     * Identical URL to ImUrlConstant.FINDKARMAFRIENDSINFO.
     */
    public static final String FIND_KARMA_FRIENDSINFO = SERVER + "/friend/findKarmaFriendsInfo";

}
