/*
 * Drives one chat conversation screen on top of the list-model framework. initView attaches a
 * ChatInputView, registers one broadcast receiver for eight actions and injects tagged views and
 * clicks. initData sets the title and either requests group info from the server or adds a where
 * clause for one-to-one history. History pages arrive newest-first and are reversed before
 * display. Broadcasts then add, update or clear messages, or close the screen. The static _UserId
 * holds this chat's id only between onResume and onPause/onDestroy.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.ChatAdapter;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.imp.IChatInputBottom;
import com.pelroria.imlibrary.ui.modelextend.AddFriendExtend;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;
import com.pelroria.imlibrary.ui.view.ChatInputView;
import com.pelroria.imlibrary.util.IMConstant;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.Collections;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class ChatListModelExtend extends AbstractListModelExtend implements IChatInputBottom,
        BroadCastUtils.OnBroadcastReceiver, ChatAdapter.OnChatListener, OnTopBarListener, OnHttpListener {

    /**
     * Static, so it is readable without an instance. It is set to the chat's user id in onResume
     * and reset to null in onPause and onDestroy.
     */
    public static String _UserId = null;
    private ChatMsg mChatMsg;
    private MyTopBarView _TopBarView;
    private ListView mListView;
    /**
     * True until the first history batch reaches onBeforeServerData. It decides between appending
     * and jumping to the bottom, or inserting an older page at the top.
     */
    private boolean isFirst = true;
    private BroadCastUtils mBroadCast;
    private ChatMsgUtil mChatMsgUtil;
    private EventBus _EventBus;
    /**
     * Filled by Inject.initTagView from the view tagged "layout_add". setAddLayout can only toggle
     * it after initView's injection has run.
     */
    @GetTag("layout_add")
    private View _AddLayout;
    private ChatInputView mChatInputView;

    /**
     * 初始化自定义的View
     */
    @Override
    protected void initView() {
        // The input view is attached to the hosting activity only when that activity is a
        // ListModelActivity, but it is used regardless.
        mChatInputView = new ChatInputView(mContext);
        mChatInputView.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mContext instanceof ListModelActivity) {
            ((ListModelActivity) mContext).addView(mChatInputView);
        }
        // Assumes the model's main view is a ListView; any other view type makes this cast throw.
        mListView = (ListView) mMainView;
        // mChatMsg is read from the "CHATMSG" extra and dereferenced across the class without null
        // checks, so the starting intent must carry it.
        mChatMsg = (ChatMsg) mIntent.getSerializableExtra("CHATMSG");
        mChatInputView.initImp(this, mChatMsg);

        // A single receiver covers all eight actions. onReceive dispatches on the action string,
        // and onDestroy unregisters it.
        mBroadCast =
                BroadCastUtils
                        .getInstance(mContext)
                        .register(IMSmsMsg.ACTION, "REMOVEGROUP", "ADDCHATMSG", IMSession.ACTION, "REMOVEFRIEND",
                                "CLEARSMSMSG", "FINISH", "CHATMSGCHANGE").setOnBroadcastReceiver(this);
        // Binds @OnTagClick methods such as onAddFriend and @GetTag fields such as _AddLayout
        // against the list-model view.
        Inject.init(this).initTagClick(mListModelBaseView).initTagView(mListModelBaseView);
        // Subscribes onEvent(String, String); onDestroy unregisters it.
        _EventBus = EventBus.getInstance().register(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mChatMsgUtil = ChatMsgUtil.newInstance();
        mEntityListModel.setModelTitle(mChatMsg.getNick());
        // Also called from onResume, so the add-friend bar follows friend changes made while the
        // screen was away.
        setAddLayout();
        // Group chats load no history query here. The server reply goes to onSuccess, which
        // rewrites the stored member rows and puts the member count in the title.
        if (mChatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
            JSONObject _Param = new JSONObject();
            _Param.put("easeMobGroupId", mChatMsg.getUserId());
            HttpUtils
                    .getInstance(
                            "http://203.0.113.10/im.webapp/chatGroup/searchSingleChatGroup",
                            IMGroupMsg.class).setOnHttpListener(this).postJSON(_Param.toJSONString());
        } else {
            // 转义单引号，避免拼接进查询条件时被注入
            String toUserId = mIntent.getStringExtra("toUserId");
            if (toUserId != null) {
                toUserId = toUserId.replace("'", "''");
            }
            // The clause orders rows by createTime DESC. onBeforeServerData reverses each page, so
            // the oldest message ends up on top.
            mListModelBaseView.putParam(
                    "where",
                    " AND toUserId = '" + toUserId + "' AND userId = '"
                            + TbUserInfo.getUserId() + "' ORDER BY createTime DESC ");
        }
        mChatInputView.setListView(mListView);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        if (mAdapter instanceof ChatAdapter) {
            ((ChatAdapter) mAdapter).setOnChatListener(this);
            mChatInputView.getChatInput().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Keyboard detection: if the root height is 1920 and the visible frame
                            // bottom is 1200, the difference is 720 > 0, so the list scrolls to
                            // its end.
                            Rect r = new Rect();
                            // r will be populated with the coordinates of your
                            // view that area still visible.
                            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
                            int heightDifference = screenHeight - r.bottom;
                            if (heightDifference > 0) {
                                mListView.smoothScrollToPosition(mDatas.size());
                            }
                        }

                    });
            // Touching the list closes the keyboard and the face and plus panels. Returning false
            // lets the list still handle scrolling and clicks.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyBoardUtils.closeKeybord(mChatInputView.getChatInput(), mContext);
                    mChatInputView.hideFaceLayout();
                    mChatInputView.hidePlusLayout();
                    return false;
                }
            });
        }
    }

    /**
     * 初始化Activity后
     *
     */
    @Override
    public void initActivity(ListModelActivity _Activity) {
        // Super runs first so the activity is set up before its top bar is read.
        super.initActivity(_Activity);
        _TopBarView = _Activity.getTopBarView();
        // Shows the person icon for one-to-one chats and the group icon otherwise; taps go to
        // onRightIconClick.
        _TopBarView.setRightIcon(mChatMsg.getChatType() == EMMessage.ChatType.Chat ? R.drawable.icon_user_chat
                : R.drawable.icon_group_chat);
        _TopBarView.setOnTopbarListener(this);
    }

    @Override
    public boolean onDownPullRefresh() {
        // Re-runs the model query, passing isFirst, which is true only until the first page has
        // been handled.
        mListModelBaseView.exec(isFirst);
        return !super.onDownPullRefresh();
    }

    @Override
    public boolean onBeforeServerData(List _Datas) {
        // Turns a DESC page oldest-first: rows [c, b, a] become [a, b, c].
        if (BaseUtils.isListNotEmpty(_Datas)) {
            Collections.reverse(_Datas);
        }
        if (isFirst) {
            if (IMUtils.isListNotEmpty(_Datas)) {
                // On the first page, a batch of 20 is appended and setSelection(20) jumps to the
                // newest message.
                mAdapter.add(_Datas);
                mListView.setSelection(_Datas.size());
            }
            isFirst = false;
        } else {
            if (BaseUtils.isListNotEmpty(_Datas)) {
                // Later pages hold older messages and go in at index 0. With 15 rows, position 14
                // is selected, keeping the reader at the boundary with already loaded messages.
                mAdapter.add(0, _Datas);
                mListView.setSelection(_Datas.size() - 1);
                mListView.smoothScrollToPosition(_Datas.size() - 1);
            } else {
                // An empty later page means there is no older history, so a "no more chat history"
                // toast is shown.
                showToast("没有更多聊天记录了...");
            }
        }
        return !super.onBeforeServerData(_Datas);
    }

    /**
     * 发送后被调用
     *
     * @param msgType
     */
    @Override
    public boolean onAfterSend(ChatMsgUtil.MsgType msgType, Object data) {
        // Each sent message is appended, and the list jumps to the end.
        mAdapter.add(data);
        mListView.setSelection(mDatas.size());
        mListView.smoothScrollToPosition(mDatas.size());
        return true;
    }

    @Override
    public boolean onBeforeSend(ChatMsgUtil.MsgType msgType, Object data) {
        // No pre-send handling; the message data is left untouched.
        return true;
    }

    /**
     * Activity恢复时被调用
     */
    @Override
    protected boolean onResume() {
        try {
            // Marks this chat as the foreground one, updates the stored message status for it and
            // clears its chat notification.
            _UserId = mChatMsg.getUserId();
            SMSMsgDao.updateStatus(mChatMsg.getUserId());
            NotifyUtil.getInstance().clear(_UserId, IMConstant.CHATIMNOTIFY);
            setAddLayout();
            if (mChatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
                // The group title uses the locally stored member count, so nick "Team" with 5 rows
                // gives "Team(5)".
                int count = GroupMsgDao.queryGroupPeoCount(mChatMsg.getUserId());
                _TopBarView.setTitle(mChatMsg.getNick() + "(" + count + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onResume();
    }

    /**
     * Shows the add-friend bar only for a one-to-one chat whose peer is not a friend. The id must
     * parse as an int; if parsing fails, the exception is logged and visibility stays as it was.
     */
    private void setAddLayout() {
        try {
            if (mChatMsg.getChatType() == EMMessage.ChatType.Chat) {
                if (IMApplication.getInstance_3().isFriendRel(Integer.parseInt(mChatMsg.getUserId()))) {
                    _AddLayout.setVisibility(View.GONE);
                } else {
                    _AddLayout.setVisibility(View.VISIBLE);
                }
            } else {
                _AddLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onPause() {
        if (mAdapter instanceof ChatAdapter) {
            ((ChatAdapter) mAdapter).onPause();
        }
        // Reset so the id is non-null only while the screen is resumed.
        _UserId = null;
        // The result of hiding the keyboard becomes the pause result.
        return mChatInputView.hideKeyBord();
    }

    @Override
    protected boolean onDestroy() {
        // Releases the adapter, broadcast receiver, EventBus subscription and input view before
        // the base teardown.
        if (mAdapter instanceof ChatAdapter) {
            ((ChatAdapter) mAdapter).onDestroy();
        }
        _UserId = null;
        mBroadCast.unregisterReceiver();
        _EventBus.unregister(this);
        if(mChatInputView != null){
            mChatInputView.onDestroy();
        }
        return super.onDestroy();
    }

    /**
     * EventBus callback. Only "UPDATEGROUPNAME" acts, renaming the chat's nick; the top bar is not
     * touched here.
     */
    public void onEvent(String type, String groupName) {
        try {
            if ("UPDATEGROUPNAME".equals(type)) {
                mChatMsg.setNick(groupName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the input view first, then to the base class.
        mChatInputView.onActivityResult(requestCode, resultCode, data);
        return super.forResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // TYPE selects the case. 0 replaces a shown message with the same smsId. 1 appends one
        // incoming message. 2 appends each message of a JSON array. A missing TYPE counts as 0.
        if (action.equals(IMSmsMsg.ACTION)) {
            int type = intent.getIntExtra("TYPE", 0);
            if (type == 0) {
                IMSmsMsg smsMsg = (IMSmsMsg) intent.getSerializableExtra("IMSmsMsg");
                // Linear search by smsId. Every item in mDatas must be an IMSmsMsg with a non-null
                // smsId for the cast and the equals call.
                int index = -1;
                for (int i = 0; i < mDatas.size(); i++) {
                    IMSmsMsg _SmsMsg = (IMSmsMsg) mDatas.get(i);
                    String smsId = _SmsMsg.getSmsId();
                    if (smsId.equals(smsMsg.getSmsId())) {
                        index = i;
                        break;
                    }
                }
                // A message whose smsId is not shown is ignored.
                if (index != -1) {
                    mAdapter.update(index, smsMsg);
                    mListView.setSelection(mDatas.size());
                    mListView.smoothScrollToPosition(mDatas.size());
                }
                return;
            }
            else if (type == 1) {
                IMSmsMsg smsMsg = (IMSmsMsg) intent.getSerializableExtra("IMSmsMsg");
                // Only messages from this chat's peer are shown; messages for other conversations
                // are skipped.
                if (mChatMsg.getUserId().equals(smsMsg.getFromAccount())) {
                    mAdapter.add(smsMsg);
                    mListView.setSelection(mDatas.size());
                    mListView.smoothScrollToPosition(mDatas.size());

                }
            }
            else if (type == 2) {
                String sms = intent.getStringExtra("IMSmsMsg");
                // If an array of 3 holds 2 messages from this peer, those 2 are appended, with a
                // scroll after each.
                List<IMSmsMsg> smsMsgs = JSON.parseArray(sms, IMSmsMsg.class);
                for (IMSmsMsg smsMsg : smsMsgs) {
                    if (mChatMsg.getUserId().equals(smsMsg.getFromAccount())) {
                        mAdapter.add(smsMsg);
                        mListView.setSelection(mDatas.size());
                        mListView.smoothScrollToPosition(mDatas.size());
                    }
                }
            }
        } else if ("REMOVEGROUP".equals(action)) {
            String emobGroupId = intent.getStringExtra("easeMobGroupId");
            // Closes the screen when the removed group is this chat.
            if (emobGroupId.equals(mChatMsg.getUserId())) {
                finish();
            }
        } else if ("ADDCHATMSG".equals(action)) {
            ChatMsg _ChatMsg = (ChatMsg) intent.getSerializableExtra("CHATMSG");
            IMSmsMsg smsMsg = (IMSmsMsg) intent.getSerializableExtra("IMSmsMsg");
            // Appended without scrolling. onMsgReset's CARD case sends this broadcast, and this
            // receiver picks it up.
            if (mChatMsg.getUserId().equals(_ChatMsg.getUserId())) {
                mAdapter.add(smsMsg);
            }
        } else if (IMSession.ACTION.equals(action)) {
            int type = intent.getIntExtra("TYPE", 0);
            String userId = intent.getStringExtra("SESSIONUSER");
            // A rename applies only for TYPE 1 with a non-empty user id that matches this chat.
            // The new title is read from the "sessionName" key of the parcelled ContentValues.
            if (type == 1 && BaseUtils.isNotEmpty(userId) && userId.equals(mChatMsg.getUserId())) {
                ContentValues values = (ContentValues) intent.getParcelableExtra("IMSession");
                _TopBarView.setTitle(values.getAsString("sessionName"));
            }
        } else if ("REMOVEFRIEND".equals(action)) {
            try {
                // Rechecks the friend relation instead of reading the intent, and closes the chat
                // once the peer is no longer a friend; a non-numeric id is caught.
                boolean isFriend = IMApplication.getInstance_3().isFriendRel(Integer.parseInt(mChatMsg.getUserId()));
                if (!isFriend) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CLEARSMSMSG".equals(action)) {
            // Empties the shown history for any CLEARSMSMSG broadcast.
            mAdapter.removeAll();
        } else if ("FINISH".equals(action)) {
            String id = intent.getStringExtra("id");
            // Closes when the "id" extra equals this chat's user id.
            if (mChatMsg.getUserId().equals(id)) {
                finish();
            }
        } else if ("CHATMSGCHANGE".equals(action)) {
            IMGroupMsg _GroupMsg = (IMGroupMsg) intent.getSerializableExtra("IMGROUPMSG");
            // Updates the avatar and nick on mChatMsg only; the visible title is left as it is.
            if (_GroupMsg != null) {
                mChatMsg.setAvatar(_GroupMsg.getPicUrl());
                mChatMsg.setNick(_GroupMsg.getGroupName());
            }
        }
    }

    @Override
    public void onMsgReset(IMSmsMsg _IMSmsMsg, int pos) {
        try {
            String msg_Type = _IMSmsMsg.getMsg_Type();
            String msg = _IMSmsMsg.getContent();
            if (ChatMsgUtil.MsgType.TXT.toString().equals(msg_Type)
                    || ChatMsgUtil.MsgType.VIDEOONLINE.toString().equals(msg_Type)
                    || ChatMsgUtil.MsgType.VOICEONLINE.toString().equals(msg_Type)) {
                mChatInputView.sendTxtMsg(msg);
            } else if (ChatMsgUtil.MsgType.Voice.toString().equals(msg_Type)) {
                JSONObject voiceObj = JSON.parseObject(msg);
                mChatInputView.sendVoiceMsg(voiceObj);
            } else if (ChatMsgUtil.MsgType.Image.toString().equals(msg_Type)) {
                JSONObject imgObj = JSON.parseObject(msg);
                mChatInputView.sendImgMsg(imgObj.getString("locUrl"));
            } else if (ChatMsgUtil.MsgType.Location.toString().equals(msg_Type)) {
                // 位置消息不重发
            } else if (ChatMsgUtil.MsgType.CARD.toString().equals(msg_Type)) {
                // A card is sent directly through ChatMsgUtil. The ADDCHATMSG broadcast then
                // reaches this class's own onReceive, which appends the card.
                IMSmsMsg _SMSMsg = mChatMsgUtil.sendTxtMsg(mChatMsg, msg, ChatMsgUtil.MsgType.CARD);
                BroadCastUtils.getInstance().putIntent("CHATMSG", mChatMsg).putIntent("IMSmsMsg", _SMSMsg)
                        .sendBroadCast("ADDCHATMSG");
            } else if (ChatMsgUtil.MsgType.RESUME.toString().equals(msg_Type)) {
                mChatInputView.sendResumeJob();
            } else if (ChatMsgUtil.MsgType.Video.toString().equals(msg_Type)) {
                EMVideoMessageBody _VideoBody = JSON.parseObject(msg, EMVideoMessageBody.class);
                mChatInputView.sendVideo(_VideoBody.getLocalUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnTagClick("addFriend")
    public void onAddFriend() {
        try {
            // Reads the static _UserId, which is set only while the screen is resumed; a null or
            // non-numeric id is caught and logged.
            AddFriendExtend.start(mContext, Integer.parseInt(_UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLeftIconClick(View v) {
        // The left icon and back press both go to the input view, so open panels or the keyboard
        // are handled there.
        return mChatInputView.onBackPressed();
    }

    @Override
    public void onRightIconClick(View v) {
        if (mChatMsg.getChatType() == EMMessage.ChatType.Chat) {
            // A one-to-one chat opens the peer's profile by numeric id. A group chat opens the
            // group_detail model with the group id and the current user's id.
            UserBusinessExtend.start(mContext, Integer.parseInt(mChatMsg.getUserId()));
        } else {
            ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.group_detail)
                    .putIntent("easeMobGroupId", mChatMsg.getUserId())
                    .putIntent("userId", String.valueOf(TbUserInfo.getUserId())).start();
        }
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onBackPressed() {
        return mChatInputView.onBackPressed();
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // Replaces the stored members for this group by deleting and then saving them. A group
        // "Team" with 8 members gives the title "Team(8)".
        if (data != null && data instanceof IMGroupMsg) {
            IMGroupMsg _GroupMsg = (IMGroupMsg) data;
            DataBaseUtil.delete("IMGroupPeopleMsg", "chatGroupId = ?", String.valueOf(_GroupMsg.getId()));
            List<IMGroupPeopleMsg> _GroupPeoples = _GroupMsg.getGroupPeoples();
            DataBaseUtil.save(_GroupPeoples, "IMGroupPeopleMsg");
            _TopBarView.setTitle(_GroupMsg.getGroupName() + "(" + _GroupPeoples.size() + ")");
        }
    }

    @Override
    public void onError(String funName, int code, String msg) {

    }
}
