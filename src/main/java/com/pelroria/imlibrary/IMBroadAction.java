/*
 * Names the broadcast actions used by the IM screens as string constants, each equal to its own
 * field name. FRIENDACTION matches the literal IMApplication registers for, so sending it makes
 * the friend cache reload.
 */
package com.pelroria.imlibrary;

import com.pelroria.commonlibrary.BaseAction;

public class IMBroadAction extends BaseAction {

    //改变好友备注
    public static final String UPDATEREMARK = "UPDATEREMARK";
    //刷新好友
    public static final String FRIENDACTION = "FRIENDACTION";
    public static final String SESSIONSTICK = "SESSIONSTICK";
    //发布动态
    public static final String OWNANNAL = "OWNANNAL";
    public static final String ADDOWNANNAL = "ADDOWNANNAL";
    //修改备注
    public static final String UPDATENICKNAME = "UPDATENICKNAME";
    //定位型广播
    public static final String POSITIONACTION = "POSITIONACTION";

    //卡包
    public static final String CARDACTION = "CARDACTION";
    //从聊天页面跳转到某个页面
    public static final String FINISH = "FINISH";
    //删除好友
    public static final String REMOVEFRIEND = "REMOVEFRIEND";
    public static final String RESUMEACTION = "RESUMEACTION";
    //聊天消息
    public static final String ADDCHATMSG = "ADDCHATMSG";
    //搜索像
    public static final String SEARCHPEOPLE = "SEARCHPEOPLE";
    //管理人员
    public static final String GROUPPEOPLE = "GROUPPEOPLE";
    //删除
    public static final String REMOVEGROUP = "REMOVEGROUP";
    //跟新
    public static final String UPDATEGROUP = "UPDATEGROUP";
    //更新聊天列
    public static final String CHATMSGCHANGE = "CHATMSGCHANGE";
    //更新群组
    public static final String GROUPACTION = "GROUPACTION";
    /**
     * Receivers compare the exact string, so a changed value must also be changed wherever it is
     * registered or sent.
     */
    public static final String CREATEGROUP = "CREATEGROUP";
    //接电话
    public static final String CALLRECEIVER = "CALLRECEIVER";
    //清除短信消息
    public static final String CLEARSMSMSG = "CLEARSMSMSG";
    //设备再聊天界面被下线的广播   （在线状态）
    public static final String IMCONFLICTCONN = "IMCONFLICTCONN";
}
