/*
 * Connects the app to the EMClient chat SDK through one shared instance and copies SDK events into
 * the local database and app broadcasts. init must run first: it stores the context, registers
 * this object as the HttpUtils callback, starts the SDK with the options from initChatOptions,
 * then calls initListener. initListener attaches the connection, group, contact and message
 * listeners, loads the notification sound and creates the IMExtend plug-ins named in a raw
 * resource. Incoming messages go to every plug-in before SMSMsgDao saves them. When the user is
 * removed from a group or it is destroyed, the group's rows are deleted and refresh actions are
 * broadcast; an automatic group join triggers a server lookup whose reply onSuccess stores.
 */
package com.pelroria.imlibrary.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.im.IMExtend;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;

public class IMHelper  implements OnHttpListener{
    protected static final String TAG = "IMHelper";
    /**
     * Created lazily by getInstance, which is synchronized on the class so two threads making the
     * first call at once still build only one instance.
     */
    private static IMHelper instance = null;
    private Context mContext = null;
    public  boolean isVoiceCalling;
    public  boolean isVideoCalling;
    private SoundPool _SoundPool;
    private MyContactListener _ContactListener;
    private MyGroupChangeListener _GroupChangeListener;
    /**
     * Filled in initListener; if loading throws partway, the exception is only printed, so the
     * list keeps only the entries added before it.
     */
    private List<IMExtend> mExtends = new ArrayList<>();
    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private IMHelper() {
    }
    private HttpUtils _HttpUtils;
    public synchronized static IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }
    public void init(Context context) {
        mContext = context;
        // HttpUtils.getInstance() returns the shared HTTP helper, and setOnHttpListener returns it
        // as well; this object's onSuccess receives replies to requests sent through _HttpUtils,
        // such as the group lookup in onAutoAcceptInvitationFromGroup.
        _HttpUtils = HttpUtils.getInstance().setOnHttpListener(this);
        EMOptions options = initChatOptions();
        // The SDK must be initialised before initListener asks it for its group, contact and chat
        // managers.
        EMClient.getInstance().init(mContext, options);
        EMClient.getInstance().setDebugMode(false);
        initListener();
    }

    private void initListener() {

        EMClient.getInstance().addConnectionListener(_ConnectionListener);
        _GroupChangeListener = new MyGroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(_GroupChangeListener);
        _ContactListener = new MyContactListener();
        EMClient.getInstance().contactManager().setContactListener(_ContactListener);
        EMClient.getInstance().chatManager().addMessageListener(_MessageListener);
        try {
            // At most two sounds play at once, on the music stream; the clip loaded from notify is
            // the one played for each command message.
            _SoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
            _SoundPool.load(mContext, R.raw.notify, 1);
            // Extension classes are listed by class name in a raw resource and instantiated reflectively
            String extend = IMUtils.readRawFile(R.raw.im_extend);
            // The resource must hold a JSON array of fully qualified class names. Each class needs
            // a public no-argument constructor and must implement IMExtend; otherwise newInstance
            // or the cast throws and the remaining names are skipped.
            List<String> mExtendTxt = JSON.parseArray(extend, String.class);
            for(String ext :mExtendTxt){
                mExtends.add((IMExtend) Class.forName(ext).newInstance());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    EMMessageListener _MessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LogUtils.e(TAG,"收到消息了!");
            if(BaseUtils.isListNotEmpty(mExtends)){
                for(IMExtend extend:mExtends){
                    extend.onMsgReceived(messages);
                }
            }
            SMSMsgDao.saveReceiveMsg(messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            LogUtils.e(TAG,"收到透传消息了");
            if(BaseUtils.isListNotEmpty(mExtends)){
                for(IMExtend extend:mExtends){
                    extend.onCmdMsgReceived(messages);
                }
            }
            for(EMMessage message :messages){
                LogUtils.e(TAG,((EMCmdMessageBody)message.getBody()).action());
                _SoundPool.play(1, 1, 1, 0, 0, 1);
            }
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    /**
     * Only shows toasts: the added, invited, agreed and refused events each display one, while
     * deletions are ignored.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
            BaseUtils.showToast("增加了联系人:" + username);
        }
        @Override
        public void onContactDeleted(String username) {
        }
        @Override
        public void onContactInvited(String username, String reason) {
            BaseUtils.showToast("收到好友邀请:" + username + "文字性描述");
        }
        @Override
        public void onContactAgreed(String username) {
            BaseUtils.showToast("好友请求被同意:" + username);
        }
        @Override
        public void onContactRefused(String username) {
            BaseUtils.showToast("好友请求被拒绝:" + username);
        }
    }
    class MyGroupChangeListener implements EMGroupChangeListener {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        }

        @Override
        public void onInvitationAccpted(String groupId, String invitee, String reason) {
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            try {
                DataBaseUtil.delete("IMGroupMsg", "easeMobGroupId = ?", groupId);
                DataBaseUtil.delete("IMSmsMsg", "toUserId = ?", groupId);
                BroadCastUtils.getInstance().sendBroadCast("GROUPACTION");
                DataBaseUtil.delete("IMSession", "sessionUser = ?", groupId);
                BroadCastUtils.getInstance().sendBroadCast(IMSession.ACTION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            try {
                DataBaseUtil.delete("IMGroupMsg", "easeMobGroupId = ?", groupId);
                DataBaseUtil.delete("IMSmsMsg", "toUserId = ?", groupId);
                BroadCastUtils.getInstance().sendBroadCast("GROUPACTION");
                DataBaseUtil.delete("IMSession", "sessionUser = ?", groupId);
                BroadCastUtils.getInstance()
                        .sendBroadCast(IMSession.ACTION)
                        .sendBroadCast(NoticeMsg.ACTION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            if (!inviter.equals(String.valueOf(TbUserInfo.getUserId()))) {
                JSONObject param = new JSONObject();
                param.put("easeMobGroupId", groupId);
                _HttpUtils.setUrl(IMServerUrl.SEARCHSINGLECHATGROUP).postJSON(param.toJSONString());
            }
        }
    }
    public EMConnectionListener _ConnectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // Only two disconnect codes are handled, account removal and a login from another
            // device; every other error code is ignored.
            if (error == EMError.USER_REMOVED) {
                onCurrentAccountRemoved();
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                onConnectionConflict();
            }
        }

        @Override
        public void onConnected() {
            new Thread() {
                @Override
                public void run() {

                }
            }.start();
        }
    };
    public synchronized void notifyForRecevingEvents() {

    }
    protected void onCurrentAccountRemoved() {
        LogUtils.e(TAG,"帐号被移除!");
    }
    protected void onConnectionConflict() {
        LogUtils.e(TAG,"帐号在异地登录!");
        // Receivers registered for IMCONFLICTCONN handle the conflict; this helper only logs it
        // and broadcasts.
        BroadCastUtils.getInstance().sendBroadCast("IMCONFLICTCONN");
    }
    private EMOptions initChatOptions() {
        LogUtils.d(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        // Auto-login is off, so a session starts only when the app logs in explicitly. Group
        // invitations are not accepted automatically, read acks are requested and delivery acks
        // are not.
        options.setAutoLogin(false);
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setGCMNumber("YOUR_GCM_SENDER_ID");
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        return options;
    }
    public boolean isLoggedIn() {
        // Reports whether the SDK kept a previous login, not whether it is connected right now.
        return EMClient.getInstance().isLoggedInBefore();
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        if(IMServerUrl.SEARCHSINGLECHATGROUP.equals(funName)){
            // The reply is parsed as one group, tagged with the current user id and saved. Its old
            // members are deleted by the group's server id before the new list is saved, so
            // repeated lookups do not duplicate member rows.
            IMGroupMsg _GroupMsg = JSON.parseObject(msg,IMGroupMsg.class);
            _GroupMsg.setUserId(TbUserInfo.getUserId());
            DataBaseUtil.save(_GroupMsg,"IMGroupMsg");
            DataBaseUtil.delete("IMGroupPeopleMsg","chatGroupId = ?",String.valueOf(_GroupMsg.getId()));
            DataBaseUtil.save(_GroupMsg.getGroupPeoples(),"IMGroupPeopleMsg");
            BroadCastUtils.getInstance().sendBroadCast("GROUPACTION");
        }
    }

    @Override
    public void onError(String funName, int code, String msg) {

    }
}
