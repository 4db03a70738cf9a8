/*
 * Endpoint addresses for the app's HTTP calls, each made by appending a folder and method path to
 * the single ROOT prefix. A few folder prefixes such as ENTERPRISEROOT and TEAMROOTURL are reused
 * to build related paths, while most constants spell their folder out from ROOT. Every field is a
 * compile-time constant, so the joined string is copied into calling code when that code is
 * compiled; after changing ROOT or a path, the callers must be rebuilt to see it. Several names
 * resolve to one path, for example SEARCH_VERSION and SEARCHNEWLYVERSION, or UPDATEUSER and
 * UPDATE_USER.
 */
package com.elmebex.zhilubaby;

import com.pelroria.imlibrary.util.IMServerUrl;

/**
 * Extending IMServerUrl lets one class name reach both these paths and the library's inherited
 * static fields.
 */
public class MyServerUrl extends IMServerUrl {
    /**
     * Every address in the class starts with this prefix. Its trailing slash is why each path is
     * appended without a leading slash, for example ROOT + "authen/login" gives the prefix
     * followed directly by authen/login.
     */
    public static final String ROOT = "http://203.0.113.10/webapp/";

    /**
     * Written out from ROOT rather than built on AUTHENROOT, so editing AUTHENROOT does not move
     * this path.
     */
    public static final String LOGIN = ROOT + "authen/login";

    public static final String FOUCES_ENTERPRISE = ROOT + "enterprise/searchNexusSingleEnter";

    /**
     * Plain searchSingleResume path; SEARCH_NEXUS_SINGLE_RESUME further down is a separate path
     * with a Nexus segment, like the job and dynamic search pairs.
     */
    public static final String SEARCH_SINGLE_RESUME = ROOT + "resume/searchSingleResume";

    public static final String SEARCH_RESUME = ROOT + "resume/searchResume";

    /**
     * Resolves to the same job/searchJob path as SEARCH_JOB below.
     */
    public static final String SEARCH_POSITION = ROOT + "job/searchJob";

    /**
     * Sits under user/, a folder distinct from the userInfo/ folder used by the user information
     * constants.
     */
    public static final String GET_AUTH_CODE = ROOT + "user/sendSMSMessage";
    /*---------------------------------用户绑定-------------------------------------------*/
    /**
     * 获取绑定邮箱验证码
     */
    public static final String BINDINGEMAILCODE = ROOT + "authen/searchBindingEmailCode";

    /**
     * 获取绑定手机号验证码
     */
    public static final String BINDINGPHONECODE = ROOT + "authen/searchBindingPhoneCode";

    /**
     * 获取邀请码
     */
    public static final String INVITATION_CODE = ROOT + "userInfo/invitationCode";

    /**
     * 搜索最新版本
     */
    public static final String SEARCH_VERSION = ROOT + "version/searchNewlyVersion";

    /**
     * 搜索更新版本
     */
    public static final String SEARCHNEWLYVERSION = ROOT + "version/searchNewlyVersion";

    /*-----------------------------------用户信息模块----------------------------------------------------*/
    /**
     * 搜索单个用户
     */
    public static final String SEARCHSINGLEUSER = ROOT + "userInfo/searchSingleUser";

    /**
     * 更新个人用户信息
     */
    public static final String UPDATEUSER = ROOT + "userInfo/updateUser";

    /**
     * 会员专享 —— VIP权益
     */
    public static final String ACCU_INTER = ROOT + "dyna/accuInter";

    /*-------------------------------------登录注册后获取所有数据字典信息接口------------------------------------------*/
    /**
     * 获取所有数据字典信息
     */
    public static final String DICTIQUERYALL = ROOT + "dataDictionary/searchAll";

    /**
     * 获取城市信息
     */
    public static final String DICTIQUERYCITYALL = ROOT + "dataDictionary/searchCityAll";
    /**
     * 获取行业信息
     */
    public static final String DICTIQUERYINDUALL = ROOT + "dataDictionary/searchInduAll";
    /**
     * 获取职位信息
     */
    public static final String DICTIQUERYPOSIALL = ROOT + "dataDictionary/searchPosiAll";

    /**
     * 获取学校信息
     */
    public static final String DICTIQUERYSCHOOLALL = ROOT + "dataDictionary/searchSchoolAll";

    /**
     * 获取专业信息
     */
    public static final String DICTIQUERYMAJORALL = ROOT + "dataDictionary/searchMajorAll";
    /**
     * 获取优势信息
     */
    public static final String DICTIQUERYADVANTAGEALL = ROOT + "dataDictionary/searchAdvantageAll";

    /**
     * 更新版本
     */
    public static final String VERSIONROOT = ROOT + "version/";

    /*--------------------------------订阅行业修改操作接口-------------------------------------------------------*/
    private static final String DICTIROOT = ROOT + "dataDictionary/";
    /**
     * 搜索订阅行业信息接口
     */
    public static final String SEARCHSUB = ROOT + "subIndustry/search";

    /**
     * 剩余人数查询接口
     */
    public static final String SEARCHSPEED = ROOT + "job/searchVelocity";

    /**
     * 删除订阅行业接口
     */
    public static final String REMOVESUB = ROOT + "subIndustry/remove";

    /**
     * 修改订阅行业信息接口
     */
    public static final String INSERTSUB = ROOT + "subIndustry/insert";

    /*--------------------------------密码更换操作接口----------------------------------------------------------*/
    /**
     * 修改单个用户信息接口
     */
    public static final String UPDATE_USER = ROOT + "userInfo/updateUser";

    /**
     * 用户登录、注册中的忘记密码-修改接口
     */
    public static final String SEARCHFORGETPWDCODE = ROOT + "authen/searchForgetPwdCode";

    /**
     * 修改密码 -获取验证码
     */
    public static final String SEARCHREGCODE = ROOT + "authen/searchRegCode";

    /*-----------------------------------用户轨迹信息模块---------------------------------------------*/
    public static final String ORBITROOT = ROOT + "orbit/";

    /**
     * 获取用户轨迹
     */
    public static final String SEARCHORBIT = ROOT + "orbit/searchOrbit";

    /**
     * 更新用户轨迹
     */
    public static final String ORBITINFO = ROOT + "orbit/orbitInfo";

    /**
     * Folder prefix ending in a slash, for a method name to be appended. None of the userInfo
     * constants in this class are built from it, so changing it leaves them unchanged.
     */
    public static final String USERINFOROOT = ROOT + "userInfo/";

    /*--------------------------------关注企业操作接口-------------------------------------------------------*/
    /**
     * 关注企业
     */
    public static final String FOCUSE = ROOT + "userInfo/closInter";

    /**
     * Same path as FOCUSE above, so either name calls the same endpoint.
     */
    public static final String CLOS_INTER = ROOT + "userInfo/closInter";

    /*---------------------------------简历部分+品聊接口---------------------------------------------------------*/
    /**
     * 刷新聊天列表
     */
    public static final String SEARCHINTERMSG = ROOT + "dyna/searchInterMsg";

    /**
     * 删除评论
     */
    public static final String DYN_REMOVECOMMINTER = ROOT + "dyna/removeCommInter";

    /**
     * 动态用户轨迹
     */
    public static final String CREATEACTMSG = ROOT + "dyna/createActMsg";

    /**
     * 搜索单个动态
     */
    public static final String SEARCHSINGLEDYN = ROOT + "dyna/searchSingleDynamic";

    /**
     * 搜索单个用户动态
     */
    public static final String SEARCHSINGLENEXUSDYNAMIC = ROOT + "dyna/searchSingleNexusDynamic";

    /**
     * 搜索动态
     */
    public static final String WORKPLACE_SEARCHDYN = ROOT + "dyna/searchDynamic";

    /**
     * 创建动态
     */
    public static final String CREATE_DYNAMSG = ROOT + "dyna/createDynaMsg";

    /**
     * 点赞与感兴趣
     */
    public static final String TOP_INTER = ROOT + "dyna/topInter";

    /**
     * 评论和转发
     */
    public static final String COMM_INTER = ROOT + "dyna/commInter";

    /**
     * 搜索评论
     */
    public static final String COMM_SEARCH_INTER = ROOT + "dyna/searchCommInter";

    /**
     * From here the dyna/ constants share method names such as relayInter, sharInter, commInter
     * and topInter with the job/, resume/ and enterprise/ groups. Only the folder segment tells
     * them apart, so choose a constant by its folder, not by its suffix.
     */
    public static final String RELAY_INTER = ROOT + "dyna/relayInter";

    public static final String SHAR_INTER = ROOT + "dyna/sharInter";

    public static final String REMOVE_DYNAMIC = ROOT + "dyna/removeDynamic";

    /**
     * Same path as SEARCHSINGLEDYN above.
     */
    public static final String SEARCH_SINGLE_DYNAMIC = ROOT + "dyna/searchSingleDynamic";

    public static final String DYNA_SEARCH_OWN_DYNAMIC = ROOT + "dyna/searchOwnDynamic";

    /**
     * Shares the userInfo/ folder and the closInter stem with FOCUSE and CLOS_INTER, but it is a
     * separate path.
     */
    public static final String SEARCH_CLOSINTER = ROOT + "userInfo/searchClosInter";

    /**
     * 企业编辑
     */
    public static final String QUERY_ARCHIVE = ROOT + "enterprise/searchSingleEnter";

    /**
     * 搜索单个职位信息
     */
    public static final String SEARCH_SINGLE_JOB = ROOT + "job/searchNexusSingleJob";

    /**
     * Differs from SEARCH_SINGLE_JOB only by the missing Nexus segment. The two names are easy to
     * confuse, so check the path rather than the name.
     */
    public static final String SEARCHSINGLEJOB = ROOT + "job/searchSingleJob";

    /**
     * 投递简历，发送消息
     */
    public static final String SENDMESSAGE = ROOT + "notice/sendExtendMassage";
    /**
     * 删除我的投递
     */
    public static final String RESUME_DELITE = ROOT + "job/removeDeli";

    /**
     * 获取我的投递
     */
    public static final String RECEIVE_RESUME = ROOT + "job/searchEnterDeliResu";

    public static final String REFUTOEMPLOY = ROOT + "job/refuToEmploy";

    /**
     * Despite the RESUME_ prefix this path lives under job/, as do RESUME_INTERVIEW and
     * RESUME_STORAGE below.
     */
    public static final String RESUME_TEAM = ROOT + "job/moveTeam";

    public static final String JOB_SHAR_INTER = ROOT + "job/sharInter";

    /**
     * Same path as COMMENTPOSITION at the end of the class.
     */
    public static final String JOB_COMMINTER = ROOT + "job/commInter";

    public static final String JOB_FORWARDINTER = ROOT + "job/forwardInter";

    public static final String JOB_DELINTER = ROOT + "job/delInter";

    public static final String JOB_SEARCH_OWN_DYNAMIC = ROOT + "job/searchOwnDynamic";

    /**
     * Same path as COMMENTRELAY, the shared relay constant at the end of the class.
     */
    public static final String JOB_RELAYINTER = ROOT + "job/relayInter";

    public static final String JOB_REMOVECOMMINTER = ROOT + "job/removeCommInter";

    /**
     * Unlike the other entries, this and RESUME_ISALLLOOK put an extra msg/ segment before the
     * job/ or resume/ folder.
     */
    public static final String JOB_ISALLLOOK = ROOT + "msg/job/isAllLook";

    public static final String RESUME_ISALLLOOK = ROOT + "msg/resume/isAllLook";

    public static final String RESUME_SEARCH_OWN_DYNAMIC = ROOT + "resume/searchOwnDynamic";

    public static final String RESUME_LOOK_INTER = ROOT + "resume/lookInter";

    public static final String RESUME_SHAR_INTER = ROOT + "resume/sharInter";

    public static final String RESUME_COMM_INTER = ROOT + "resume/commInter";

    public static final String RESUME_FORWARDINTER = ROOT + "resume/forwardInter";

    public static final String RESUME_RELAY_INTER = ROOT + "resume/relayInter";

    public static final String RESUME_DELINTER = ROOT + "dyna/delInter";

    public static final String DELINTER = ROOT + "resume/delInter";

    public static final String RESUME_COMMINTER = ROOT + "resume/searchInter";

    /**
     * Same enshInter method name as ENSHINTER, but under resume/ instead of job/, so the two reach
     * different endpoints.
     */
    public static final String RESUME_ENSHINTER = ROOT + "resume/enshInter";

    public static final String RESUME_TOP_INTER = ROOT + "resume/topInter";

    public static final String RESUME_REMOVECOMMINTER = ROOT + "resume/removeCommInter";

    public static final String RESUME_INTERVIEW = ROOT + "job/moveTointe";

    public static final String RESUME_STORAGE = ROOT + "job/moveToStor";

    public static final String RESUME_CANCEL = ROOT + "resume/cancelResume";


    /*--------------------------------初始化简历---------------------------------------*/
    /**
     * 搜索编辑简历
     */
    public static final String SEARCH_NEXUS_SINGLE_RESUME = ROOT + "resume/searchNexusSingleResume";

    public static final String SEARCHSINGLERESUMEBEFORESAVERECORD = ROOT + "resume/searchSingleResumeBeforesaverecord";

    /**
     * 更新修改简历接口
     */
    public static final String RESUME_UPDATE = ROOT + "resume/update";

    /**
     * 删除简历
     */
    public static final String RESUME_REMOVE = ROOT + "resume/remove";

    public static final String RESUME_PUBLISH = ROOT + "resume/publishResume";

    public static final String RESUME_SETDEFAULT = ROOT + "resume/setDefaultResume";

    /**
     * Folder prefix for authen/ calls. The authen constants in this class, such as LOGIN and
     * BINDINGEMAILCODE, are written out from ROOT and are not built from this prefix.
     */
    public static final String AUTHENROOT = ROOT + "authen/";


    /*----------------------------------企业档案---------------------------*/
    /**
     * 创建职位
     */
    public static final String PUBLISH_JOB = ROOT + "job/publishJob";

    /**
     * 修改职位
     */
    public static final String PUBLISH_POSITION = ROOT + "job/publishJob";
    /**
     * 查询我的职位
     */
    public static final String SEARCH_JOB = ROOT + "job/searchJob";

    /**
     * 删除我的职位
     */
    public static final String REMOVE_POSTION = ROOT + "job/removeJob";

    /**
     * 查看沟通人员
     */
    public static final String SEARCH_INTER = ROOT + "job/searchInter";
    /**
     * 设置默认职位
     */
    public static final String DEFAULT_POSTION = ROOT + "job/defaultJob";
    /**
     * 归档人才
     */
    public static final String MOVE_TO_STOR = ROOT + "job/resumeStorage";

    /**
     * Same path as MOVE_TO_STOR above.
     */
    public static final String COMPANYSTORAGERESUME = ROOT + "job/resumeStorage";
    /**
     * 沟通人才，搜索简历已沟通
     */
    public static final String SEARCH_ENSHINTER = ROOT + "job/searchEnshInter";

    /**
     * This prefix is reused inside the class. RELAYENTERPRISE and the ENTERPRISE_ relay, top,
     * comment and remove constants are built from it, while TOPENTERPRISE, COMMMENTENTERPRISE,
     * ENTERPRISE_SEARCHINTER and QUERY_ARCHIVE write enterprise/ out from ROOT. Changing it
     * therefore moves only the first group. It must stay declared above its users, because Java
     * rejects a simple-name forward reference in a static field initializer.
     */
    public static final String ENTERPRISEROOT = ROOT + "enterprise/";
    /**
     * 转发企业
     */
    public static final String RELAYENTERPRISE = ENTERPRISEROOT + "relayInter";

    /**
     * Same path as RELAYENTERPRISE above, built the same way.
     */
    public static final String ENTERPRISE_RELAYINTER = ENTERPRISEROOT + "relayInter";

    /**
     * 点赞我 与 感兴趣我
     */
    public static final String TOPENTERPRISE = ROOT + "enterprise/topInter";

    /**
     * Same path as TOPENTERPRISE, though that one is built from ROOT and this one from
     * ENTERPRISEROOT.
     */
    public static final String ENTERPRISE_TOPINTER = ENTERPRISEROOT + "topInter";

    /**
     * 评价我们
     */
    public static final String COMMMENTENTERPRISE = ROOT + "enterprise/commInter";

    /**
     * Same path as COMMMENTENTERPRISE, built from ENTERPRISEROOT instead of ROOT.
     */
    public static final String ENTERPRISE_COMMINTER = ENTERPRISEROOT + "commInter";
    /**
     * 我关注的沟通
     */
    public static final String ENTERPRISE_SEARCHINTER = ROOT + "enterprise/searchInter";

    /**
     * 查看评论
     */
    public static final String ENTERPRISE_SEARCHCOMMINTER = ENTERPRISEROOT + "searchCommInter";
    /**
     * 删除评论
     */
    public static final String ENTERPRISE_REMOVECOMMINTER = ENTERPRISEROOT + "removeCommInter";
    /**
     * Ends with "id=" and no value, so callers append the record id, for example SHARE_DYNAMIC +
     * 42 ends in share_dynamic.html?id=42. Nothing here escapes the appended value. SHARE_JOB and
     * SHARE_RESUME follow the same pattern.
     */
    public static final String SHARE_DYNAMIC = ROOT + "app/share_dynamic.html?id=";

    public static final String SHARE_JOB = ROOT + "app/share_job.html?id=";
    public static final String SHARE_RESUME = ROOT + "app/share_resume.html?id=";

    /**
     * 查看信息
     */
    public static final String LOOK_INTER = ROOT + "dyna/lookInter";

    /*---------------------------------视频面试---------------------------------------*/
    public static final String DVSEARCH = ROOT + "dv/search";
    /**
     * 搜索团队所有信息
     */
    public static final String TEAMROOTURL = ROOT + "team/";
    /**
     * The team/ paths are built on TEAMROOTURL, so that prefix must stay declared above them;
     * SERCHTEAM becomes TEAMROOTURL followed by searchTeam.
     */
    public static final String SERCHTEAM = TEAMROOTURL + "searchTeam";
    public static final String SEARCHTEAMRESUME = TEAMROOTURL + "searchTeamResume";
    public static final String CREATETEAM = TEAMROOTURL + "createTeam";
    public static final String UPDATETEAM = TEAMROOTURL + "updateTeam";
    public static final String DELETETEAM = TEAMROOTURL + "deleteTeam";

    //TEAMRESUME---团队简历
    public static final String UPDATETEAMRESU = ROOT + "teamResume/updateTeamResu";
    /**
     * Same path as UPDATETEAMRESU just above.
     */
    public static final String UPDATATEAMRESU = ROOT + "teamResume/updateTeamResu";
    public static final String DELETETEAMRESU = ROOT + "teamResume/deleteTeamResu";

    /*---------------------------------隐私设置--------------------------------------*/
    public static final String SEAECHPRIVACY = ROOT + "tactics/searchUserTactics";
    public static final String CREATEPRIVACY = ROOT + "tactics/createUserTactics";
    public static final String UPDATEPRIVACY = ROOT + "tactics/updateUserTactics";
    /**
     * The constant name says DELETE, but the path segment is removeUserTactics.
     */
    public static final String DELETEPRIVACY = ROOT + "tactics/removeUserTactics";
    /**--------------------------------------------------------------------------------------
     * 出初始化模块接口
     * start
     */
    public static final String CANCEL_POSITION = ROOT + "job/cancelJob";

    /**--------------------------------------------------------------------------------------
     * 投递简历接口
     */
    public static final String DELIVERRESUME = ROOT + "job/deliverResume";

    /**
     * 我的投递和收到简历取消删除接口
     */
    public static final String FEEDBACK_REMOVE = ROOT + "job/removeDeli";

    /**
     * 关注的职位、企业、查看资源中的招聘职位，点击投递操作中的公用关注接口，公用
     */
    public static final String ENSHINTER = ROOT + "job/enshInter";

    /**
     * 职位点赞和感兴趣操作接口
     */
    public static final String TOPINTER = ROOT + "job/topInter";

    /**
     * Same path as TOPINTER above.
     */
    public static final String POSITION_TOP_INTER = ROOT + "job/topInter";

    /**
     * 职位评论操作接口
     */
    public static final String COMMENTPOSITION = ROOT + "job/commInter";

    /**
     * 工作动态-分享操作接口
     * 工作动态-转发信息操作接口
     * 个人履历-分享操作接口
     * 个人履历-转发信息操作接口
     * 职位-分享操作接口
     * 职位-转发信息操作接口
     * 企业档案-转发
     * 资源卡片-转发
     */
    public static final String COMMENTRELAY = ROOT + "job/relayInter";


}
