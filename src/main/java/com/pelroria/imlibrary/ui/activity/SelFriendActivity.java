/*
 * Shows the user's friend list with a letter index, lets the user pick friends, and then acts on
 * that pick according to the SelFriendType that start() stores in the intent. Depending on the
 * type, the pick invites members into a group, creates a group or opens a one-to-one chat, posts
 * the chosen ids on the event bus, forwards position, resume or card data as chat messages,
 * forwards a contact card into an existing chat, or starts a video call. initView and initData
 * read the type and extras first, clickbyId dispatches on the confirm button, and server replies
 * come back through the shared _HttpUtils into onSuccess, which tells them apart by comparing
 * funName with each request URL. Chat sends report back through the OnEMCallBack methods, which
 * update the stored message status.
 */
package com.pelroria.imlibrary.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyLetterView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshListView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.FriendAdapter;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.imp.OnEMCallBack;
import com.pelroria.imlibrary.ui.activity.base.IMBaseActivity;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

/**
 * Takes four listener roles at once: the broadcast receiver for CREATEGROUP, the HTTP listener for
 * _HttpUtils, the adapter's selection listener and the chat-send callback for _ChatMsgUtil.
 */
public class SelFriendActivity extends IMBaseActivity implements BroadCastUtils.OnBroadcastReceiver,
        OnHttpListener,
        FriendAdapter.OnSelFriendListener, OnEMCallBack {

    /** 选择好友类型 **/
    public static final String SELFRIENDTYPE = "SELFRIENDTYPE";

    private MyLetterView mRight_letter;// 右侧字母导航控件
    private TextView mDialog;// 显示在屏幕中间,显示当前按下的字母

    private FriendAdapter mAdapter;
    private ListModelBaseView mListModelBaseView;
    private PullToRefreshListView mListView;

    /**
     * Confirm button taken from the top bar's right-side layout; SENDCARD builds the bar without
     * that layout, so it can be null and most uses check for that.
     */
    private TextView _ModelTextView;

    private BroadCastUtils _BroadCastUtils;

    /**
     * Shared HTTP helper whose listener is this activity; each request sets a new URL, and
     * onSuccess branches on that URL arriving as funName.
     */
    private HttpUtils _HttpUtils;
    private SelFriendType _Type;

    /**
     * A single loading dialog reused across requests; showLoadDialog receives the current instance
     * and the result is stored back here.
     */
    private LoadDialog _Dialog;

    /**
     * Created only for the four send types in initData; the other types leave it null.
     */
    private ChatMsgUtil _ChatMsgUtil;
    /**
     * Target chat for SENDCARD, read from the CHATMSG extra; card messages are sent into it.
     */
    private ChatMsg _ChatMsg;
    /**
     * Set by send() and then read by sendMsg when the reply arrives, so send() must run before any
     * sendMsg call.
     */
    private ChatMsgUtil.MsgType _MsgType;

    @Override
    protected void setView(Bundle savedInstance) {
        setContentView(R.layout.act_select_friend);
    }

    @Override
    protected void initView() {
        // The type decides which top bar is built, so it is read before initTitle.
        _Type = (SelFriendType) mIntent.getSerializableExtra(SELFRIENDTYPE);
        if (_Type == SelFriendType.SENDCARD) {
            initTitle(MyTopBarView.TopBarStyle.showLeft, "选择好友");
        }else
            initTitle(MyTopBarView.TopBarStyle.showAll, MyTopBarView.LayoutStyle.right, R.layout.model_text, "选择好友");

        mListModelBaseView = (ListModelBaseView) findViewById(R.id.id_listview);
        // The list view model supplies the adapter, which is cast to FriendAdapter; selection
        // state lives there.
        mAdapter = (FriendAdapter) mListModelBaseView.getAdapter();
        mListView = mListModelBaseView.getListView();
        _ModelTextView = (TextView) findViewById(R.id.model_text);
    }

    @Override
    protected void initData() {
        initRightLetterView();
        mAdapter.setType(_Type);
        // Only these types send chat messages, so only they read CHATMSG and create the sender
        // with this activity as its callback.
        if (_Type == SelFriendType.SENDCARD ||
            _Type == SelFriendType.SENDPOSITION ||
            _Type == SelFriendType.SENDRESUME ||
            _Type == SelFriendType.SENDFRIENDCARD) {
            _ChatMsg = (ChatMsg) mIntent.getSerializableExtra("CHATMSG");
            _ChatMsgUtil = ChatMsgUtil.newInstance()
                    .setOnEMCallBack(this);
        }
        _HttpUtils = HttpUtils.getInstance().setOnHttpListener(this);
    }

    @Override
    protected void setListener() {
        // When a CREATEGROUP broadcast arrives, onReceive closes this picker; onDestroy
        // unregisters the receiver.
        _BroadCastUtils = BroadCastUtils.getInstance(mContext)
                .register("CREATEGROUP")
                .setOnBroadcastReceiver(this);
        mAdapter.setOnSelFriendListener(this);
        if (_ModelTextView != null) {
            // Stays disabled until onCheckedFriend sees at least one selected friend.
            _ModelTextView.setEnabled(false);
        }
    }

    @Override
    protected void setTextView(TextView mTextView) {
        super.setTextView(mTextView);
        // Gives the right-side text its base label and routes its clicks to clickbyId through this
        // activity.
        mTextView.setText("确定");
        mTextView.setOnClickListener(this);
    }

    /**
     * 显示屏幕中间字母
     */
    private void initRightLetterView() {
        mRight_letter = (MyLetterView) findViewById(R.id.right_letter);
        mDialog = (TextView) findViewById(R.id.dialog);
        mRight_letter.setTextView(mDialog);
        mRight_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Uses the first character of the touched letter; -1 means no friend falls under that
            // letter, so the list is left where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mListView.setSelection(position);
            }
        }
    }

    @Override
    protected void clickbyId(int id) {
        super.clickbyId(id);
        if (id == R.id.model_text) {
            // Ids of the selected friends (userInfoId values), kept by the adapter.
            List<Integer> _Data = mAdapter.getSelData();
            if (BaseUtils.isListNotEmpty(_Data)) {
                if (_Type == SelFriendType.ADDGROUPPEOPLE) {
                    _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在邀请入群...", mContext);
                    // Uses 0 when the caller passed no chatGroupId.
                    int _ChatGroupId = mIntent.getIntExtra("chatGroupId", 0);
                    JSONObject param = new JSONObject();
                    param.put("userInfoId", TbUserInfo.getUserId());
                    param.put("chatGroupId", _ChatGroupId);
                    param.put("idArray", _Data);
                    _HttpUtils.setUrl("http://203.0.113.10/example.webapp/chatGroupPeople/createGroupPeople")
                            .postJSON(param.toJSONString());
                } else if (_Type == SelFriendType.CREATEGROUP) {
                    // For example, if the current user is X and the selected names are A and B,
                    // the buffer becomes "X邀请了A、B、". The substring drops the last "、", giving
                    // "X邀请了A、B加入了圈聊".
                    if (_Data.size() > 1) {// 选择人数大于1人，则创建群聊
                        StringBuffer sb = new StringBuffer(TbUserInfo.getUserInfo().getUserName() + "邀请了");
                        for (String nick : mAdapter.getSelName()) {
                            sb.append(nick + "、");
                        }
                        String msg = sb.substring(0, sb.length() - 1) + "加入了圈聊";
                        ActivityUtils.init(mContext, ModelActivity.class)
                                .putIntent("FILENAMEMODE", R.raw.create_group)
                                .putIntent("msg", msg)
                                .putIntent("idArray", _Data)
                                .start();
                    } else {// 如果只选择一人，就进入聊天界面
                        // With one id selected, the loop scans the adapter rows for that friend;
                        // intValue() makes the comparison numeric rather than comparing Integer
                        // objects.
                        Integer userInfoId = _Data.get(0);
                        List<Object> datas = mAdapter.getDatas();
                        IMFriendMsg _FriendMsg;
                        for (Object data : datas) {
                            _FriendMsg = (IMFriendMsg) data;
                            if (_FriendMsg.getUserInfoId() == userInfoId.intValue()) {
                                ChatMsg chatMsg = new ChatMsg(String.valueOf(_FriendMsg.getUserInfoId()), _FriendMsg.getNickName(), _FriendMsg.getPicUrl(),
                                        _FriendMsg.getLastOrgName(), _FriendMsg.getUserType(), EMMessage.ChatType.Chat);
                                IMUtils.startChat(mContext, chatMsg);
                                // Stops the scan as soon as the match is found; if no row matches,
                                // nothing happens and the picker stays open.
                                finish();
                                break;
                            }
                        }
                    }
                } else if (_Type == SelFriendType.GETUSERID) {
                    // Hands the selected ids to subscribers, keyed by the type, and closes without
                    // any server call.
                    EventBus.getInstance().post(_Type, _Data);
                    finish();
                } else if (_Type == SelFriendType.SENDPOSITION
                        || _Type == SelFriendType.SENDRESUME
                        || _Type == SelFriendType.SENDFRIENDCARD) {
                    // The request's reply is handled in onSuccess, which sends the chat messages.
                    send();
                }
            } else {
                // Reached for every type whenever nothing is selected.
                showToast("至少选择一名群成员!");
            }
        }
    }

    /**
     * 发送职位/简历/个人名片信息
     */
    private void send()
    {
        _Dialog = DialogUtils.showLoadDialog(_Dialog,
                "正在查询...", mContext);
        // The idArray extra is present only when start() was given a List; it holds that list as a
        // JSON string.
        String _IdArray = mIntent.getStringExtra("idArray");
        JSONObject param = new JSONObject();
        // Batch requests send the parsed id array; single requests send one id, defaulting to 0.
        if (BaseUtils.isNotEmpty(_IdArray)) {
            param.put("idArray", JSON.parseArray(_IdArray));
        } else {
            param.put("id", mIntent.getIntExtra("id", 0));
        }
        // URL and message type are chosen from two facts, single or batch and the type. For
        // example, SENDRESUME without idArray gives the single-resume search with MsgType RESUME,
        // and SENDPOSITION with idArray gives the batch job search with POSITION.
        String _ServerUrl = "";
        if (!BaseUtils.isNotEmpty(_IdArray)) {
            _ServerUrl = "http://203.0.113.10/example.webapp/job/searchSingleJob";
        } else {
            _ServerUrl = "http://203.0.113.10/example.webapp/job/searchJob";
        }
        // POSITION is the default and covers SENDPOSITION; the two branches below override it.
        _MsgType = ChatMsgUtil.MsgType.POSITION;
        if (_Type == SelFriendType.SENDRESUME) {
            if (!BaseUtils.isNotEmpty(_IdArray)) {
                _ServerUrl = "http://203.0.113.10/example.webapp/resume/searchSingleResume";
            } else {
                _ServerUrl = "http://203.0.113.10/example.webapp/resume/searchResume";
            }
            _MsgType = ChatMsgUtil.MsgType.RESUME;
        } else if (_Type == SelFriendType.SENDFRIENDCARD) {
            if (!BaseUtils.isNotEmpty(_IdArray)) {
                _ServerUrl = "http://203.0.113.10/example.webapp/userInfo/searchVisiCard";
            } else {
                _ServerUrl = "http://203.0.113.10/example.webapp/userInfo/searchUser";
            }
            _MsgType = ChatMsgUtil.MsgType.CARD;
        }
        _HttpUtils.setUrl(_ServerUrl).postJSON(param.toJSONString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before setListener has run.
        if (_BroadCastUtils != null)
            _BroadCastUtils.unregisterReceiver();
    }

    /**
     * 开启激活
     *
     * @param context
     * @param objects
     * 发通知：
     * 职位：POSITIONACTION
     * 简历：RESUMEACTION
     * 好友名片：CARDACTION
     */
    public static void start(Context context, SelFriendType _SelFrienType,Object...objects) {
        // The objects argument is read by position according to the type. ADDGROUPPEOPLE expects
        // userIds, chatGroupId and the group ChatMsg. SENDCARD expects the ChatMsg. The three send
        // types expect either a List of ids or a single id. Any other type reads no objects.
        ActivityUtils _Utils = ActivityUtils.init(context, SelFriendActivity.class)
                .putIntent("FILENAMEMODE", R.raw.sel_friend_model)
                .putIntent(SELFRIENDTYPE, _SelFrienType);
        if (_SelFrienType == SelFriendType.ADDGROUPPEOPLE) {
            _Utils.putIntent("userIds", objects[0])
                    .putIntent("chatGroupId", objects[1])
                    .putIntent("CHATMSG", objects[2]);
        } else if (_SelFrienType == SelFriendType.SENDCARD){
            _Utils.putIntent("CHATMSG", objects[0]);
        } else if (_SelFrienType == SelFriendType.SENDPOSITION
                || _SelFrienType == SelFriendType.SENDRESUME
                || _SelFrienType == SelFriendType.SENDFRIENDCARD) {
            if (objects[0] instanceof List) {
                // The list is stored as a JSON string so that send() can parse it back into the
                // idArray parameter.
                _Utils.putIntent("idArray", JSON.toJSONString(objects[0]));
            } else {
                _Utils.putIntent("id", objects[0]);
            }
        }
        _Utils.start();
    }

    /**
     * Posts one share record for a job id on behalf of the current user. On success it shows a
     * toast and broadcasts SHAREOK. It has its own listener, so its replies never reach this
     * activity's onSuccess.
     */
    public static void sharePosition(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", id);// 外键id（简历id或职位id）
        jsonObject.put("interactUserId", TbUserInfo.getUserId());// 操作ID
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/job/sharInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        BaseUtils.showToast("分享成功");
                        BroadCastUtils.getInstance().sendBroadCast("SHAREOK");
                    }

                    @Override
                    public void onError(String funName, int error, String msg) {
                        BaseUtils.showToast("分享失败");
                        LogUtils.e("share position failure");
                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // Another screen broadcasts this once a group is created, so the picker closes.
        if ("CREATEGROUP".equals(action)) {
            finish();
        }
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // Invite flow, first reply: the members were added. A hint message goes to the group chat
        // from the CHATMSG extra, then the group is fetched again.
        if ("http://203.0.113.10/example.webapp/chatGroupPeople/createGroupPeople".equals(funName)) {
            // Builds the same invitation text as the create-group branch of clickbyId, from the
            // names still selected in the adapter.
            StringBuffer sb = new StringBuffer(TbUserInfo.getUserInfo().getUserName() + "邀请了");
            for (String nick : mAdapter.getSelName()) {
                sb.append(nick + "、");
            }
            String sendMsg = sb.substring(0, sb.length() - 1) + "加入了圈聊";
            ChatMsg _ChatMsg = (ChatMsg) mIntent.getSerializableExtra("CHATMSG");
            // Uses a fresh ChatMsgUtil because _ChatMsgUtil is not created for ADDGROUPPEOPLE.
            ChatMsgUtil.newInstance().sendHintMsg(_ChatMsg, sendMsg);
            JSONObject param = new JSONObject();
            // Fetches the group that the invite targeted, using the same chatGroupId extra.
            param.put("id", mIntent.getIntExtra("chatGroupId", 0));
            _HttpUtils.setUrl("http://203.0.113.10/example.webapp/chatGroup/searchSingleChatGroup")
                    .postJSON(param.toJSONString());
        } else if ("http://203.0.113.10/example.webapp/chatGroup/searchSingleChatGroup".equals(funName)) {
            // Invite flow, second reply: the group members from the reply are stored locally before
            // closing.
            GroupMsgDao.saveGroup_People(msg);
            showToast("邀请群成员成功!");
            finish();
        } else if ("http://203.0.113.10/example.webapp/job/searchSingleJob".equals(funName)
                || "http://203.0.113.10/example.webapp/resume/searchSingleResume".equals(funName)
                || "http://203.0.113.10/example.webapp/userInfo/searchVisiCard".equals(funName)
                || "http://203.0.113.10/example.webapp/userInfo/searchUser".equals(funName)
                || "http://203.0.113.10/example.webapp/job/searchJob".equals(funName)
                || "http://203.0.113.10/example.webapp/resume/searchResume".equals(funName)) {
            // An empty reply means the record is gone; the dialog closes and the picker stays
            // open.
            if(!BaseUtils.isNotEmpty(msg)) {
                showToast("数据已经被删除了...");
                DialogUtils.dismissDialog(_Dialog);
                return;
            }
            // Recipient rows come from the local friend table by the selected ids, not from the
            // adapter rows.
            List<IMFriendMsg> _FriendMsgs = getFriendMsgs();
            for (IMFriendMsg _FriendMsg : _FriendMsgs) {
                // The idArray extra decides how to read the reply. With it, the reply is a JSON
                // array and each element goes to each friend as its own message, so 2 friends and
                // 3 jobs give 6 messages. Without it, the whole reply is one message.
                String _IdArray = mIntent.getStringExtra("idArray");
                if (BaseUtils.isNotEmpty(_IdArray)) {
                    List<JSONObject> _msgs = JSON.parseArray(msg, JSONObject.class);
                    for (JSONObject _Msg : _msgs) {
                        sendMsg(_Msg.toJSONString(), _FriendMsg);
                    }
                } else {
                    sendMsg(msg, _FriendMsg);
                    if ("http://203.0.113.10/example.webapp/job/searchSingleJob".equals(funName)
                            || "http://203.0.113.10/example.webapp/job/searchJob".equals(funName)) {
                        // A share record is posted only on the single-id path, and once per
                        // recipient friend.
                        sharePosition(JSON.parseObject(msg).getIntValue("id"));
                    }
                }
            }
            DialogUtils.dismissDialog(_Dialog);
            // Tells listeners which kind of item was sent; SENDPOSITION keeps the default.
            String action = "POSITIONACTION";
            if (_Type == SelFriendType.SENDRESUME) {
                action = "RESUMEACTION";
            } else if (_Type == SelFriendType.SENDFRIENDCARD) {
                action = "CARDACTION";
            }
            // Carries the single id, which is 0 in batch mode, and the selected friend ids.
            BroadCastUtils.getInstance()
                    .putIntent("id", mIntent.getIntExtra("id", 0))
                    .putIntent("userIds", mAdapter.getSelData())
                    .sendBroadCast(action);
            finish();
        }
        // Runs for every reply, including funName values that match no branch.
        DialogUtils.dismissDialog(_Dialog);
    }

    @Override
    public void onError(String funName, int error, String msg) {
        // Every failed request on the shared helper shows the server message and closes the
        // loading dialog; the picker stays open.
        showToast(msg);
        DialogUtils.dismissDialog(_Dialog);
    }

    /**
     * Builds a one-to-one chat target from the friend row and sends the text with the type chosen
     * in send(). It then broadcasts ADDCHATMSG with the target and the stored message, so any open
     * chat screen can add it. The delivery result arrives later through onSuccess(Object) or
     * onError(int, String, Object).
     */
    private void sendMsg(String msg, IMFriendMsg _FriendMsg) {
        ChatMsg _ChatMsg = new ChatMsg(String.valueOf(_FriendMsg.getUserInfoId()), _FriendMsg.getNickName(), _FriendMsg.getPicUrl(),
                _FriendMsg.getLastOrgName(), _FriendMsg.getUserType(), EMMessage.ChatType.Chat);
        IMSmsMsg _SMSMsg = _ChatMsgUtil.sendTxtMsg(_ChatMsg, msg, _MsgType);
        BroadCastUtils.getInstance().putIntent("CHATMSG", _ChatMsg)
                .putIntent("IMSmsMsg", _SMSMsg)
                .sendBroadCast("ADDCHATMSG");
    }

    private List<IMFriendMsg> getFriendMsgs() {
        // The caller guarantees a non-empty selection; with none, the substring below would get a
        // negative end index.
        List<Integer> _Data = mAdapter.getSelData();
        StringBuffer sb = new StringBuffer();
        // For example, ids [5, 9] build "5,9," and the trailing comma is cut, giving "5,9" for the
        // IN list.
        for (Integer d : _Data) {
            sb.append(d + ",");
        }
        String ids = sb.substring(0, sb.length() - 1);
        // Rows are limited to the current user's own friend records, bound as the single
        // parameter.
        String sql = "SELECT * FROM IMFriendMsg WHERE userId = ? AND userInfoId IN (" + ids + ")";
        return DataBaseUtil.queryList(sql, IMFriendMsg.class, String.valueOf(TbUserInfo.getUserId()));
    }

    @Override
    public void onSelFriend(final IMFriendMsg friendMsg) {
        // SENDCARD forwards the tapped friend's card into the chat from CHATMSG right away,
        // without using the confirm button; a dialog asks for confirmation first.
        if (_Type == SelFriendType.SENDCARD) {
            DialogUtils.showMsgDialog(mContext, "提示", "是否转发\"" + friendMsg.getNickName() + "\"的名片信息", "确定", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog mDialog, String btnText) {
                    _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询名片...", mContext);
                    // This lookup's loading dialog can be dismissed by the user, unlike the
                    // others.
                    _Dialog.setCanceledOnTouchOutside(true);
                    _Dialog.setCancelable(true);
                    JSONObject param = new JSONObject();
                    param.put("id", friendMsg.getUserInfoId());
                    // The card lookup uses its own helper typed to TbUserInfo, so data arrives as
                    // a parsed user object and the reply bypasses this activity's onSuccess.
                    HttpUtils.getInstance("http://203.0.113.10/example.webapp/userInfo/searchVisiCard", TbUserInfo.class)
                            .postJSON(param.toJSONString())
                            .setOnHttpListener(new OnHttpListener() {
                                @Override
                                public void onSuccess(String funName, String msg, Object data) {
                                    if(data != null) {
                                        final TbUserInfo _UserInfo = (TbUserInfo) data;
                                        // Only users whose type equals this value get a second
                                        // lookup of their jobs before the card is sent; any other
                                        // user's card is forwarded as the raw reply text.
                                        if ("103302".equals(_UserInfo.getUserType())) {
                                            JSONObject param = new JSONObject();
                                            param.put("userInfoId", friendMsg.getUserInfoId());
                                            HttpUtils.getInstance("http://203.0.113.10/example.webapp/job/searchJob", JSONObject.class)
                                                    .postJSON(param.toJSONString())
                                                    .setOnHttpListener(new OnHttpListener() {
                                                        @Override
                                                        public void onSuccess(String funName, String msg, Object data) {
                                                            // Counts jobs whose isPublish equals the constant.
                                                            // For example, three jobs with two matching give
                                                            // "2个热招职位". A null reply, an empty list or zero
                                                            // matches give "暂无招聘需求".
                                                            StringBuffer userStatus = new StringBuffer();
                                                            if (data != null) {
                                                                List<JSONObject> vals = (List<JSONObject>) data;
                                                                if(BaseUtils.isListNotEmpty(vals)) {
                                                                    int size = 0;
                                                                    for (JSONObject val : vals) {
                                                                        if (val.containsKey("isPublish")) {
                                                                            if ("102501".equals(val.getString("isPublish"))) {
                                                                                size++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if(size == 0) userStatus.append("暂无招聘需求");
                                                                    else userStatus.append(size + "个热招职位");
                                                                } else {
                                                                    userStatus.append("暂无招聘需求");
                                                                }
                                                            } else {
                                                                userStatus.append("暂无招聘需求");
                                                            }
                                                            _UserInfo.setUserStatusName(userStatus.toString());
                                                            // Sends the user info serialized together with the
                                                            // job summary as a CARD message, then broadcasts it
                                                            // like sendMsg does.
                                                            IMSmsMsg _SMSMsg = _ChatMsgUtil.sendTxtMsg(_ChatMsg, _UserInfo.toJSON(), ChatMsgUtil.MsgType.CARD);
                                                            DialogUtils.dismissDialog(_Dialog);
                                                            BroadCastUtils.getInstance()
                                                                    .putIntent("CHATMSG", _ChatMsg)
                                                                    .putIntent("IMSmsMsg", _SMSMsg)
                                                                    .sendBroadCast("ADDCHATMSG");
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onError(String funName, int error, String msg) {
                                                            showToast("查询\"" + friendMsg.getNickName() + "\"的名片信息失败!");
                                                            DialogUtils.dismissDialog(_Dialog);
                                                        }
                                                    });
                                        } else {
                                            // Forwards the card reply text unchanged.
                                            IMSmsMsg _SMSMsg = _ChatMsgUtil.sendTxtMsg(_ChatMsg, msg, ChatMsgUtil.MsgType.CARD);
                                            DialogUtils.dismissDialog(_Dialog);
                                            BroadCastUtils.getInstance()
                                                    .putIntent("CHATMSG", _ChatMsg)
                                                    .putIntent("IMSmsMsg", _SMSMsg)
                                                    .sendBroadCast("ADDCHATMSG");
                                            finish();
                                        }
                                    } else {
                                        // Reached when the card lookup returns no user object.
                                        showToast("没有查到\"" + friendMsg.getNickName() + "\"的名片信息");
                                    }
                                }

                                @Override
                                public void onError(String funName, int error, String msg) {
                                    showToast(msg);
                                    DialogUtils.dismissDialog(_Dialog);
                                }
                            });
                }
            });
        } else if (SelFriendType.ONLINE == _Type) {
            // A video call is started only while the chat client reports a connection; otherwise
            // only a toast is shown.
            if(!EMClient.getInstance().isConnected()){
                BaseUtils.showToast(R.string.not_connect_to_server);
            } else {
                ChatMsg chatMsg = new ChatMsg(String.valueOf(friendMsg.getUserInfoId()), friendMsg.getNickName(), friendMsg.getPicUrl(),
                        friendMsg.getLastOrgName(), friendMsg.getUserType(), EMMessage.ChatType.Chat);
                ActivityUtils.init(mContext, VideoCallActivity.class)
                        .putIntent("ChatMsg", chatMsg)
                        .putIntent("isComingCall", false)
                        .start();
                // The trailing space in the label differs from the plain label set in
                // onCheckedFriend.
                _ModelTextView.setText("确定 ");
                _ModelTextView.setEnabled(false);
            }
        }
    }

    /**
     * Keeps the confirm button in step with the selection. For example, three selected friends
     * give "确定 (3)" with the button enabled, and none gives "确定" with it disabled.
     */
    @Override
    public void onCheckedFriend(boolean isChecked) {
        if (_ModelTextView != null) {
            List<Integer> data = mAdapter.getSelData();
            if (BaseUtils.isListNotEmpty(data)) {
                _ModelTextView.setText("确定 (" + data.size() + ")");
                _ModelTextView.setEnabled(true);
            } else {
                _ModelTextView.setText("确定");
                _ModelTextView.setEnabled(false);
            }
        }
    }

    /**
     * A successful chat send stores status 2 on the local message.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 2);
        }
    }

    /**
     * A failed chat send stores status 1 on the local message.
     */
    @Override
    public void onError(int code, String error, Object obj) {
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 1);
        }
    }

    /**
     * Send progress is not tracked.
     */
    @Override
    public void onProgress(int progress, String status, Object obj) {}
}
