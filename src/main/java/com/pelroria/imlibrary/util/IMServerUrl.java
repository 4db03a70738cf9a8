/*
 * Holds the server endpoint addresses used by the IM module as string constants, most built by
 * appending an action name to a root path per resource, and extends RequestURL. They cover user
 * info, friends, chat groups, request records, resumes, jobs, dynamics and group members. IMHelper
 * and IMResouceUtils also compare a callback's funName against these constants to tell replies
 * apart, so those values must stay distinct from one another.
 */
package com.pelroria.imlibrary.util;

import com.pelroria.commonlibrary.RequestURL;

public class IMServerUrl extends RequestURL {

    // 用戶信息相關
    private static final String USERINFOROOT = "http://203.0.113.10/api/userInfo/";
    public static final String SEARCHVISICARD = USERINFOROOT + "searchVisiCard";// 根據ID
    public static final String SEARCHUSER = USERINFOROOT + "searchUser";// 人脉查询


    // 好友相關
    private static final String FRIENDROOT = "http://203.0.113.10/api/friend/";
    /**
     * IMResouceUtils uses this for the full friend reload, which replaces the IMFriendMsg table.
     */
    public static final String SEARCHFRIEND = FRIENDROOT + "searchFriend";// 查询好友

    public static final String DELETEFRIEND = FRIENDROOT + "deleteFriend";// 删除好友

    // 創建群聊相關
    private static final String GROUPROOT = "http://203.0.113.10/api/chatGroup/";
    public static final String SEARCHOWNCHATGROUP = GROUPROOT + "searchOwnChatGroup";// 查询群
    /**
     * IMHelper requests this after an automatic group join and matches the reply against this
     * constant in onSuccess.
     */
    public static final String SEARCHSINGLECHATGROUP = GROUPROOT + "searchSingleChatGroup";// 查询群
    public static final String UPDATEGROUP = GROUPROOT + "updateGroup";// 更新群

    // 信息相關
    private static final String ANNALROOT = "http://203.0.113.10/api/annal/";
    /**
     * The reply is stored in the IMFriendReqMsg table and announced with the OWNANNAL broadcast.
     */
    public static final String SEARCHOWNANNAL = ANNALROOT + "searchOwnAnnal";// 查询信息
    public static final String AGREEADDFRIENDS = ANNALROOT + "agreeAddFriends";// 同意加好友
    public static final String REFUSEADDFRIENDS = ANNALROOT + "refuseAddFriends";// 不同意加好友
    public static final String DELANNAL = ANNALROOT + "delAnnal";// 删除消息

    // 简历相关
    public static final String SEARCHRESUME = "http://203.0.113.10/api/resume/searchResume";// 查询自个简历

    public static final String SEARCHSINGLERESUME = "http://203.0.113.10/api/resume/searchSingleResume";// 查询单个简历
    // 招聘相关
    public static final String SEARCHPUBLISHJOB = "http://203.0.113.10/api/job/searchPublishJob";// 查询已经发布
    public static final String SEARCHJOB = "http://203.0.113.10/api/job/searchJob";// 查询招聘信息的接口
    public static final String SEARCHSINGLEJOB = "http://203.0.113.10/api/job/searchSingleJob";// 查询招聘信息的接口


    // 動態相關
    public static final String DYNAROOT = "http://203.0.113.10/api/dyna/";
    /**
     * ViewUtils posts userInfoId here, and the reply text is a ';'-separated list of image paths.
     */
    public static final String SEARCHDYNAMICIMG = DYNAROOT + "searchDynamicImg";

    // 群組人員相關
    public static final String CHATGROUPPEOPLEROOT = "http://203.0.113.10/api/chatGroupPeople/";
    public static final String CREATEGROUPPEOPLE = CHATGROUPPEOPLEROOT + "createGroupPeople";// 創建群人屬
    public static final String REMOVEGROUPPEOPLE = CHATGROUPPEOPLEROOT + "removeGroupPeople";// 刪除群人屬
    public static final String JOB_SHAR_INTER = "http://203.0.113.10/api/job/sharInter";
}
