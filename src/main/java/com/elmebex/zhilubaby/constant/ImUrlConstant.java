/*
 * Full HTTP endpoint URLs for user network info, friends, post feeds, and the resume and delivery
 * side of the job market, each made by appending a path to SERVER_HOST. Every URL here is a
 * constant expression built only from string literals, so the compiler copies its value into each
 * class that reads it. After changing SERVER_HOST, every caller must be rebuilt, not only this
 * class. SERVER_HOST_PORT is a separate number and appears in none of the URLs.
 */
package com.elmebex.zhilubaby.constant;

/**
 * Several URLs here are identical to ones in RequestURL: CREATE_RESUME matches CREATE_RECORDINFO,
 * FIND_USER_DEFAULT_RESUME matches QUERY_RECORDINFO, POSTED_RESUME_TOP matches RECORD_COMMENT_INFO
 * and FIND_POSTED_RESUME_TOP matches COMPANY_FIND_COMMENT_BYCODE, so a path change may need
 * editing in both classes. FIND_NTEWORK_PERSON (/life) and FIND_CLOSELY_PERSON (/closely) call a
 * method of the same name under different prefixes, as do FUNS_NETWORK_CLOSELY and
 * FIND_FOLLOWER_CLOSELY, so choose by prefix, not by the method name.
 */
public class ImUrlConstant {

    /**服务器http地址*/
    public static final String SERVER_HOST = "http://app.backend.example/com.elmebex.uba.webapp";
    /**服务器port*/
    public static final int SERVER_HOST_PORT = 5222;
    /**
     * Alias with the same value as SERVER_HOST. RequestURL.SERVER repeats the same host literal on
     * its own, so moving the backend means editing both classes.
     */
    public static final String SERVER = SERVER_HOST;

    public static final String REGISTER_USER_NETWORK_INFO = SERVER_HOST + "/userNetworkInfo/registerUserNetworkInfo";

    /**
     * Lookup by a single phone number; the plural FINDUSERNETWORKINFOBYPHONES below uses its own
     * path. RequestURL.FIND_USER_NETWORK_INFO_BY_PHONE is the identical URL.
     */
    public static final String USER_NETWORK_INFO = SERVER_HOST + "/userNetworkInfo/findUserNetworkInfoByPhone";

    //按多个手机号查询用户信息
    public static final String FINDUSERNETWORKINFOBYPHONES = SERVER_HOST + "/userNetworkInfo/findUserNetworkInfoByPhones";

    /**
     * Shares the /userNetworkInfo prefix with the register and lookup URLs above.
     */
    public static final String UPDATE_USER_NETWORK_INFO = SERVER_HOST + "/userNetworkInfo/updateUserNetworkInfo";

    //查询好友详细信息
    public static final String FINDFRENDSSIMPLEBYKEY = SERVER_HOST + "/friend/findFrendsSimpleByKey";
    //查询好友详细信息
    public static final String FINDKARMAFRIENDSINFO = SERVER_HOST + "/friend/findKarmaFriendsInfo";
    //添加好友
    public static final String ADD_FRIEND = SERVER_HOST + "/friend/addFriendsInfo";
    //删除好友
    public static final String DELETE_FRIEND = SERVER_HOST + "/friend/deleteFriendsInfoToApp";
    //查询用户头像
    public static final String FIND_USER_PIC = SERVER_HOST + "/user/findUserPic";

    //上传图片路径
    public static final String UPDATE_USER_PICINFO = SERVER_HOST + "/user/userPicInfo";
    //查询所有好友
    public static final String FIND_FRIENDS_INFO_TO_APP = SERVER_HOST + "/friend/findFriendsInfoToApp";

    //更新好友昵称
    public static final String UPDATE_FRIENDS_NICKNAME = SERVER_HOST + "/friend/updateFriendsNickNameToApp";

    //圈子界面人脉关系网
    public static final String FIND_NTEWORK_PERSON = SERVER_HOST + "/life/findCloselyPerson";
    //圈子界面粉丝关系网
    public static final String FUNS_NETWORK_CLOSELY = SERVER_HOST + "/life/findFollowerClosely";
    //动态界面接口
    //动态界面查询个人全部动态
    public static final String FINDANNALSMSG = SERVER_HOST + "/friendAnnals/findAnnalsMsg";
    //动态界面查询好友全部动态
    public static final String FRIENDANNALSINFO = SERVER_HOST + "/friendAnnals/friendAnnalsInfo";
    //动态界面人物动态隐藏
    public static final String REMOVETOMSG = SERVER_HOST + "/friendAnnals/removeToMsg";
    //动态界面个人动态隐藏
    public static final String REMOVEFROMMSG = SERVER_HOST + "/friendAnnals/removeFromMsg";
    //动态界面更新消息类型
    public static final String UPDATEMSGTYPE = SERVER_HOST + "/friendAnnals/updateMsgType";
    //查询个人动态图片
    public static final String GET_PERSONAL_DYNAMIC_PICS = SERVER_HOST + "/life/findCeanzaImgInfo";

    //重设密码
    public static final String RESET_PASSWORD = SERVER_HOST + "/user/findBackPassWord";
    //发送验证码
    public static final String SEND_SMS_MESSAGE_BY_FIND_PASSWORD = SERVER_HOST + "/user/sendSMSMessageByFindPassWord";
    //志同道合
    public static final String FIND_CLOSELY_PERSON = SERVER_HOST + "/closely/findCloselyPerson";
    //关注页面
    public static final String FIND_FOLLOWER_CLOSELY = SERVER_HOST + "/closely/findFollowerClosely";
    // 推荐关系网的查找好友接口
    public static final String ADD_MOBILE_CONTACT = SERVER_HOST + "/friend/findFrendsNetWork";

    //招聘市场公司人才库
    public static final String LOOK_FOR_TALENT = SERVER_HOST + "/record/user/findRecordsByParamList";
    //发布简历或者需求
    public static final String CREATE_RESUME = SERVER_HOST + "/record/user/recordInfo";
    //招聘市场公司关系网
    public static final String FIND__COMPANY = SERVER_HOST + "/record/company/findCloselyPerson";
    //招聘市场公司关注人才
    public static final String FUNS_FIND_COMPANY = SERVER_HOST + "/record/company/findFollowerClosely";
    //招聘市场求职简历市场人才简历关系网
    public static final String FIND_RESUME_PERSON = SERVER_HOST + "/record/user/findCloselyPerson";
    //个人简历，企业推荐态人才  企业关注态人才
    public static final String FUNS_RESUME_PERSON = SERVER_HOST + "/record/user/findFollowerClosely";
    //招聘市场已经投递的简历查询
    public static final String FIND_POSTED_RESUME = SERVER_HOST + "/deliver/findDeliResumes";
    //删除已投递简历
    public static final String DEL_POSTED_RESUME = SERVER_HOST + "/deliver/deleteDeliveryForUser";
    /**
     * Company-side counterpart of DEL_POSTED_RESUME: both sit under /deliver, but this one calls
     * deleteDeliveryForCompany while that one calls deleteDeliveryForUser.
     */
    public static final String DEL_STORAGE_RESUME = SERVER_HOST + "/deliver/deleteDeliveryForCompany";
    //查询对我反馈的简历
    public static final String FIND_FEEDBACK_RESUMES = SERVER_HOST + "/deliver/findFeedbackResumes";
    //查询面试简记
    public static final String FIND_INTERVIEW_RESUME = SERVER_HOST + "/deliver/findInterviewResume";
    //删除面试简记
    public static final String DEL_INTERVIEW_RESUME = SERVER_HOST + "/deliver/delInterviewResume";
    //添加面试简记
    public static final String ADD_INTERVIEW_RESUME = SERVER_HOST + "/deliver/addInterviewResume";
    //查询公司收藏的简历
    public static final String FIND_STORAGE_RESUME = SERVER_HOST + "/deliver/findCollectionResume";
    //收藏简历删除
    public static final String DEL_RECEIVE_RESUME = SERVER_HOST + "/deliver/delReceiveResume";
    //收藏简历添加
    public static final String ADD_STORAGE_RESUME = SERVER_HOST + "/deliver/addCollectionResume";
    //查询投递简历
    public static final String FIND_RECEIVE_RESUME = SERVER_HOST + "/deliver/findReceiveResume";
    //公司评论信息
    public static final String POSTED_RESUME_TOP = SERVER_HOST + "/record/company/recordCommentInfo";
    //按编号查询评论
    public static final String FIND_POSTED_RESUME_TOP = SERVER_HOST + "/record/company/findCommentByCode";
    //查询推送简历
    public static final String FINDFORWARDRESUME = SERVER_HOST + "/record/user/findForwardResume";
    //更新投递反馈记录
    public static final String UPDATEBACKRECORD = SERVER_HOST + "/deliver/updateBackRecord";
    //查询团队档案
    public static final String FIND_TEAM_RESUME = SERVER_HOST + "/deliver/findTeamFiles";
    //添加团队档案
    public static final String ADD_TEAM_RESUME = SERVER_HOST + "/deliver/addTeamFiles";
    //删除团队档案
    public static final String DEL_TEAM_RESUME = SERVER_HOST + "/deliver/delTeamFiles";
    //默认简历
    public static final String DEFAULTUSERRECORD = SERVER_HOST + "/record/user/defaultUserRecord";
    //创建企业档案
    public static final String CREATE_ENTERPRISE_ARCHIVE = SERVER_HOST + "/record/company/recordInfo";
    //按手机号查询简历
    public static final String FIND_USER_DEFAULT_RESUME = SERVER_HOST + "/record/user/findRecordInfoByPhone";

    //查询简历奖学金列表
    public static final String FIND_RECORD_BURSARY_LIST = SERVER_HOST + "/record/user/findRecordBursaryList";
}
