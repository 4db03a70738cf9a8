/*
 * Builds the chat screen's bottom input bar and turns what the user enters into outgoing messages.
 * The constructor inflates the layout, binds the tagged views and registers with the event bus,
 * and then attaches listeners. The host must call initImp to supply the conversation and an
 * optional send hook, and setListView before the plus or face panels are opened. Text, voice,
 * image, location, video, card and job or resume sends each go through a gate on the hook's
 * onBeforeSend, then a ChatMsgUtil call, and then onAfterSend. Send results come back through
 * onSuccess and onError, which store a status with SMSMsgDao, and the host forwards activity
 * results and back presses to this view.
 */
package com.pelroria.imlibrary.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.Constants;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.PictureUtil;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.FaceViewPager;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.voice.AudioRecorderButton;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.imp.IChatInputBottom;
import com.pelroria.imlibrary.imp.OnEMCallBack;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.ui.activity.VideoCallActivity;
import com.pelroria.imlibrary.ui.activity.VoiceCallActivity;
import com.pelroria.imlibrary.view.video.ImageGridActivity;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.ui.mapmodelextend.LocationExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:聊天输入底部UI
 */
@SuppressLint("NewApi")
public class ChatInputView extends LinearLayout implements
        android.view.View.OnClickListener, View.OnFocusChangeListener,
        TextWatcher, AudioRecorderButton.OnAudioRecorderListener, OnEMCallBack {
    private final String TAG = this.getClass().getSimpleName();
    private EditText mChatInput;
    private FaceViewPager mFaceLayout;
    private AudioRecorderButton mVoiceBtn;
    private ImageButton mChatAdd, mChatEmo, mChatVoice;
    private View mInputLayout, mPlusLayout;
    private TextView mChatSend;
    private Context mContext;
    private View mChatView;

    /**
     * Conversation that every send is addressed to; it is assigned only in initImp, and the call
     * buttons and sendCard dereference it.
     */
    private ChatMsg mChatMsg;
    /**
     * Optional hook: when null every send goes ahead; otherwise a send happens only if
     * onBeforeSend returns true.
     */
    private IChatInputBottom mChatInputImp;
    private ChatMsgUtil mChatMsgUtil;
    /**
     * Chat list supplied through setListView; plusChange and faceChange scroll it without a null
     * check, so it must be set before either panel is toggled.
     */
    private ListView mListView;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView must find the child views before initData hands the EditText to
     * the face pager, and before initEvent attaches listeners to them.
     */
    public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // The inflated layout is added as the only child, so every findViewById below searches
        // that layout.
        mChatView = BaseUtils.inflate(mContext, R.layout.view_chat_input);
        addView(mChatView);

        mChatAdd = (ImageButton) mChatView.findViewById(R.id.id_chat_add);
        mChatEmo = (ImageButton) mChatView.findViewById(R.id.id_chat_emo);
        mChatInput = (EditText) mChatView.findViewById(R.id.id_chat_msg);
        mChatVoice = (ImageButton) mChatView.findViewById(R.id.id_chat_voice);
        mChatSend = (TextView) mChatView.findViewById(R.id.id_chat_send);
        mVoiceBtn = (AudioRecorderButton) mChatView
                .findViewById(R.id.id_chat_voice_btn);
        mInputLayout = mChatView.findViewById(R.id.id_chat_input_layout);
        mFaceLayout = (FaceViewPager) mChatView
                .findViewById(R.id.id_chat_face_container);
        mPlusLayout = mChatView.findViewById(R.id.id_chat_plus_layout);
    }

    private void initData() {
        mFaceLayout.initFaceData(mChatInput);
        mChatMsgUtil = ChatMsgUtil.newInstance();
        // _ResumeJob, onLineView and onVoice have no assignment in this class except their @GetTag
        // annotations, so _ResumeJob is read only after this Inject call.
        Inject.init(this).initTagClick(this).initTagView(this);

        // The user type id is cached once here; the button label, the request URL, the picker
        // title, the name key and the message type all branch on whether it equals 103302.
        _UserTypeId = TbUserInfo.getUserTypeId();
        if ("103302".equals(_UserTypeId)) {
            _ResumeJob.setText("发送职位");
        } else {
            _ResumeJob.setText("投递简历");
        }
        // This registration is undone in onDestroy, which the host has to call.
        _EventBus = EventBus.getInstance().register(this);
    }

    private void initEvent() {
        mChatAdd.setOnClickListener(this);
        mChatEmo.setOnClickListener(this);
        mChatVoice.setOnClickListener(this);
        mChatSend.setOnClickListener(this);
        mChatInput.setOnClickListener(this);
        mChatInput.setOnFocusChangeListener(this);
        mChatInput.addTextChangedListener(this);

        mVoiceBtn.setOnAudioRecorderListener(this);
        // Send results from ChatMsgUtil come back to onSuccess, onProgress and onError of this
        // view.
        mChatMsgUtil.setOnEMCallBack(this);

        mPlusLayout.findViewById(R.id.id_location).setOnClickListener(this);
        mPlusLayout.findViewById(R.id.id_camera).setOnClickListener(this);
        mPlusLayout.findViewById(R.id.id_picture).setOnClickListener(this);

    }

    /**
     * A null chatMsg throws here and is only logged, which leaves mChatMsg null for the later
     * handlers.
     */
    public void initImp(IChatInputBottom inputImp, ChatMsg chatMsg) {
        try {
            this.mChatMsg = chatMsg;
            this.mChatInputImp = inputImp;
            // In group chats the voice and online buttons are made INVISIBLE rather than GONE, so
            // the row keeps its layout width.
            if (chatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
                onVoice.setVisibility(View.INVISIBLE);
                onLineView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtils.e("ChatInputView", "出错了:" + e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_chat_add) {
            plusChange();

        } else if (viewId == R.id.id_chat_emo) {
            faceChange();

        } else if (viewId == R.id.id_chat_voice) {
            voiceChange();

        } else if (viewId == R.id.id_chat_send) {
            // The input is cleared before sending, so the text is read first; clearing it also
            // makes onTextChanged swap the send button back to the voice button.
            String content = mChatInput.getText().toString();
            mChatInput.setText("");
            sendTxtMsg(content);

        } else if (viewId == R.id.id_chat_msg) {
            // Tapping the text field closes both panels before the keyboard opens, so a panel and
            // the keyboard are not shown together.
            hideFaceLayout();
            hidePlusLayout();
            KeyBoardUtils.showSoftInputView(mContext, mChatInput);

        } else if (viewId == R.id.id_picture) {
            Intent intent = new Intent(mContext, ImageSelectActivity.class);
            // REQUESTCODE_PHOTOSEL (4) matches its case in onActivityResult. The limit is
            // mMaxSelPhoto, which is 1, so only the first path in the returned list is used.
            intent.putExtra("maxphotonumkey", mMaxSelPhoto);
            ((Activity) mContext).startActivityForResult(intent, Constants.REQUESTCODE_PHOTOSEL);

        } else if (viewId == R.id.id_camera) {
            IMUtils.selectImageFromCamera((Activity) mContext);

        } else if (viewId == R.id.id_location) {
            LocationExtend.start(mContext);

        }
    }

    /**
     * No empty check is made here, so an empty string is still passed to ChatMsgUtil when the hook
     * is null or allows it.
     */
    public void sendTxtMsg(String txt) {
        if (mChatInputImp == null || mChatInputImp.onBeforeSend(ChatMsgUtil.MsgType.TXT, txt)) {
            IMSmsMsg smsMsg = mChatMsgUtil.sendTxtMsg(mChatMsg, txt, ChatMsgUtil.MsgType.TXT);
            if (mChatInputImp != null && !mChatInputImp.onAfterSend(ChatMsgUtil.MsgType.TXT, smsMsg)) {

            }
        }
    }

    /**
     * Switches between typing and hold-to-record. The text row is made INVISIBLE rather than GONE,
     * so the record button takes its place without the bar resizing, and the keyboard is closed
     * only when switching to voice.
     */
    private void voiceChange() {
        hideFaceLayout();
        hidePlusLayout();
        if (mInputLayout.getVisibility() == View.VISIBLE) {
            mInputLayout.setVisibility(View.INVISIBLE);
            mVoiceBtn.setVisibility(View.VISIBLE);
            // All three icons are reset first, so only the voice icon shows the pressed state.
            initBtnBg();
            mChatVoice.setBackgroundResource(R.drawable.ic_chat_audio_press);
            KeyBoardUtils.closeKeybord(mChatInput, mContext);
        } else {
            mInputLayout.setVisibility(View.VISIBLE);
            mVoiceBtn.setVisibility(View.GONE);
            mChatVoice.setBackgroundResource(R.drawable.btn_chat_audio_selector);
        }
    }

    /**
     * Opening the plus panel hides the face panel and closes the keyboard, so at most one of the
     * three is shown. Scrolling to position getCount, one past the last item, brings the newest
     * message into view above the panel.
     */
    private void plusChange() {
        if (mPlusLayout.getVisibility() == View.GONE) {
            mListView.smoothScrollToPosition(mListView.getAdapter().getCount());
            KeyBoardUtils.closeKeybord(mChatInput, mContext);
            mFaceLayout.setVisibility(View.GONE);
            mPlusLayout.setVisibility(View.VISIBLE);
            initBtnBg();
            mChatAdd.setBackgroundResource(R.drawable.ic_chat_plus_press);
        } else {
            hidePlusLayout();
        }
    }

    /**
     * Mirrors plusChange for the emoji panel: it shows the face pager, hides the plus panel and
     * gives only the emoji icon its pressed background.
     */
    private void faceChange() {
        if (mFaceLayout.getVisibility() == View.GONE) {
            mListView.smoothScrollToPosition(mListView.getAdapter().getCount());
            KeyBoardUtils.closeKeybord(mChatInput, mContext);
            mFaceLayout.setVisibility(View.VISIBLE);
            mPlusLayout.setVisibility(View.GONE);
            initBtnBg();
            mChatEmo.setBackgroundResource(R.drawable.icon_chat_face_click);
        } else {
            hideFaceLayout();
        }
    }

    public void hideFaceLayout() {
        mFaceLayout.setVisibility(View.GONE);
        mChatEmo.setBackgroundResource(R.drawable.btn_chat_emo_selector);
    }

    public void hidePlusLayout() {
        mPlusLayout.setVisibility(View.GONE);
        mChatAdd.setBackgroundResource(R.drawable.btn_chat_plus_selector);
    }

    /**
     * Restores all three toolbar icons to their selector drawables; each panel toggle calls this
     * before marking its own icon as pressed.
     */
    private void initBtnBg() {
        mChatAdd.setBackgroundResource(R.drawable.btn_chat_plus_selector);
        mChatEmo.setBackgroundResource(R.drawable.btn_chat_emo_selector);
        mChatVoice.setBackgroundResource(R.drawable.btn_chat_audio_selector);
    }

    /**
     * Runs on both focus gain and focus loss, so either change closes both panels.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideFaceLayout();
        hidePlusLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Swaps the send button and the voice button by content. Typing "a" shows send and hides
     * voice; clearing to "" restores voice only if it is hidden, so repeated empty callbacks make
     * no change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            mChatSend.setVisibility(View.VISIBLE);
            mChatVoice.setVisibility(View.GONE);
        } else {
            if (mChatVoice.getVisibility() != View.VISIBLE) {
                mChatVoice.setVisibility(View.VISIBLE);
                mChatSend.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Wraps the recorder result in JSON under the voicePath and voiceLen keys, and that object is
     * both the onBeforeSend payload and the input to ChatMsgUtil.sendVoiceMsg.
     */
    @Override
    public void OnAudioRecorder(String audioPath, long audioLen) {
        JSONObject voiceObj = new JSONObject();
        voiceObj.put("voicePath", audioPath);
        voiceObj.put("voiceLen", audioLen);
        sendVoiceMsg(voiceObj);
    }

    /**
     * Description:发送语音消息
     */
    public void sendVoiceMsg(JSONObject voiceObj) {
        // Uses the same onBeforeSend gate as the text send, with the voice JSON as the payload.
        if (mChatInputImp == null || mChatInputImp.onBeforeSend(ChatMsgUtil.MsgType.Voice, voiceObj)) {
            IMSmsMsg smsMsg = mChatMsgUtil.sendVoiceMsg(mChatMsg, voiceObj);
            if (mChatInputImp != null && mChatInputImp.onAfterSend(ChatMsgUtil.MsgType.Voice, smsMsg)) {

            }
        }
    }

    /**
     * Passes the current conversation to the friend picker in SENDCARD mode.
     */
    @OnTagClick("sendCard")
    public void sendCard() {
        SelFriendActivity.start(mContext, SelFriendType.SENDCARD, mChatMsg);
    }


    private LoadDialog _Dialog;
    private EventBus _EventBus;


    @GetTag("sendResumeJob")
    private TextView _ResumeJob;
    private String _UserTypeId;

    /**
     * Fetches the current user's jobs or resumes and lets the user pick one to send. A loading
     * dialog stays up until onSuccess or onError dismisses it. The user id is posted to one of two
     * endpoints chosen by the cached type id.
     */
    @OnTagClick("sendResumeJob")
    public void sendResumeJob() {
        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询...", mContext);
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        String url;
        if ("103302".equals(_UserTypeId)) {
            url = "http://203.0.113.10/app.webapp/job/searchJob";
        } else {
            url = "http://203.0.113.10/app.webapp/resume/searchResume";
        }
        HttpUtils.getInstance(url, JSONObject.class).postJSON(param.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String func, String msg, Object obj) {
                        DialogUtils.dismissDialog(_Dialog);
                        // A null or empty result list shows the "nothing created yet" toast
                        // instead of the picker.
                        if (BaseUtils.isListNotEmpty((List<?>) obj)) {
                            @SuppressWarnings("unchecked")
                            final List<JSONObject> tbVals = (List<JSONObject>) obj;
                            List<String> names = new ArrayList<String>();
                            String title;
                            if ("103302".equals(_UserTypeId)) {
                                title = "请选择要发送的职位";
                            } else {
                                title = "请选择要发送的简历";
                            }
                            // The picker shows one label per item, taken from jobsName or
                            // resumeName; the labels stay index-aligned with tbVals, which lets
                            // position pick the matching object.
                            for (JSONObject vals : tbVals) {
                                if ("103302".equals(_UserTypeId)) {
                                    names.add(vals.getString("jobsName"));
                                } else {
                                    names.add(vals.getString("resumeName"));
                                }
                            }
                            ListViewUtils.newInstance(names, title, mContext).setOnListViewClick(new ListViewEvent() {
                                @Override
                                public void onItemLongClickEvent(int position, String str) {

                                }

                                @Override
                                public void onItemClickEvent(int position, String str, ListView lv) {
                                    // The whole chosen JSON object is sent as the message body,
                                    // not only its displayed name.
                                    sendResumeJob(tbVals.get(position).toJSONString());
                                }
                            }).show();
                        } else {
                            IMUtils.showToast("还没有创建" + ("103302".equals(_UserTypeId) ? "职位" : "简历") + "...");
                        }
                    }

                    @Override
                    public void onError(String func, int code, String msg) {
                        // Failures dismiss the dialog and show the server message, and nothing is
                        // sent.
                        DialogUtils.dismissDialog(_Dialog);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Description: 发送职位和简历
     */
    private void sendResumeJob(String data) {
        // The message type follows the same user-type check as the query, so a fetched job list is
        // sent as POSITION and a resume list as RESUME.
        ChatMsgUtil.MsgType _MsgType;
        if ("103302".equals(_UserTypeId)) {
            _MsgType = ChatMsgUtil.MsgType.POSITION;
        } else {
            _MsgType = ChatMsgUtil.MsgType.RESUME;
        }
        if (mChatInputImp == null || mChatInputImp.onBeforeSend(_MsgType, data)) {
            IMSmsMsg imSmsMsg = mChatMsgUtil.sendTxtMsg(mChatMsg, data, _MsgType);
            if (mChatInputImp != null && !mChatInputImp.onAfterSend(_MsgType, imSmsMsg)) {

            }
        }
    }


    @GetTag("onLineView")
    private TextView onLineView;

    /**
     * Online interview starts a video call, and onVoice below starts a voice call in the same way.
     * Group chats are refused with a toast even though initImp already hides the button, and a
     * disconnected client gets a toast instead of the call screen.
     */
    @OnTagClick("onLineView")
    public void onLineView() {
        if (mChatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
            BaseUtils.showToast("圈聊暂不支持在线面试!");
            return;
        }
        // The connection is checked at the moment of the tap, so the call screen opens only while
        // the client reports a live connection.
        if (!EMClient.getInstance().isConnected()) {
            BaseUtils.showToast(R.string.not_connect_to_server);
        } else {
            ActivityUtils.init(mContext, VideoCallActivity.class)
                    .putIntent("ChatMsg", mChatMsg)
                    .putIntent("isComingCall", false).start();
        }
    }

    @GetTag("onVoice")
    private TextView onVoice;

    @OnTagClick("onVoice")
    public void onVoice() {
        if (mChatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
            BaseUtils.showToast("圈聊暂不支持在线语音聊天!");
            return;
        }
        if (!EMClient.getInstance().isConnected()) {
            BaseUtils.showToast(R.string.not_connect_to_server);
        } else {
            ActivityUtils.init(mContext, VoiceCallActivity.class)
                    .putIntent("ChatMsg", mChatMsg)
                    .putIntent("isComingCall", false).start();
        }
    }


    /**
     * Request code for the video grid; onActivityResult reads its "path" extra when this code
     * comes back.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 1000;
    @OnTagClick("video")
    public void onVideo() {
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    public void onEvent(String videoSelector, String path) {
        // path是选择的视频的本地路径
    }

    /**
     * Sends a local video file through the same onBeforeSend and onAfterSend gate, with the path
     * as the payload.
     */
    public void sendVideo(String videoPath) {
        if (mChatInputImp == null || mChatInputImp.onBeforeSend(ChatMsgUtil.MsgType.Video, videoPath)) {
            IMSmsMsg smsMsg = mChatMsgUtil.sendVideoMsg(mChatMsg, videoPath);
            if (mChatInputImp != null && !mChatInputImp.onAfterSend(ChatMsgUtil.MsgType.Video, smsMsg)) {

            }
        }
    }

    /**
     * Returns false when the press was used to close a panel and true when the host should handle
     * back itself. The plus panel is checked first, so one press closes only one panel.
     */
    public boolean onBackPressed() {
        if (mPlusLayout.getVisibility() == View.VISIBLE) {
            hidePlusLayout();
            return false;
        } else if (mFaceLayout.getVisibility() == View.VISIBLE) {
            hideFaceLayout();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must be called when the host is torn down so that the registration made in initData is
     * released.
     */
    public boolean onDestroy() {
        _EventBus.unregister(this);
        return true;
    }

    // -----回收键盘------

    public boolean hideKeyBord() {
        KeyBoardUtils.closeKeybord(mChatInput, mContext);
        return true;
    }

    public EditText getChatInput() {
        return this.mChatInput;
    }

    /**
     * Required before the plus or face toggles are used, since both scroll this list.
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }


    /**
     * Photo selection limit passed to ImageSelectActivity.
     */
    private int mMaxSelPhoto = 1;
    /**
     * Holds the last shrunk image path, shared by the camera and photo-picker result branches.
     */
    private String localCameraPath = "";

    /**
     * Empty paths are rejected before the hook is asked, so onBeforeSend never sees an empty image
     * path.
     */
    public void sendImgMsg(final String filePath) {
        if (BaseUtils.isNotEmpty(filePath) && (mChatInputImp == null || mChatInputImp.onBeforeSend(ChatMsgUtil.MsgType.Image, filePath))) {
            IMSmsMsg smsMsg = mChatMsgUtil.sendImgMsg(mChatMsg, filePath);
            if (mChatInputImp != null && !mChatInputImp.onAfterSend(ChatMsgUtil.MsgType.Image, smsMsg)) {

            }
        }
    }

    /**
     * Description:发送位置信息
     */
    public void sendLocationMsg(MyPointMsg mMyPointMsg) {
        // The point is serialized with toJSON once for the hook and again for the send, and it
        // goes out as a LOCATION-typed text message.
        if (mChatInputImp == null || mChatInputImp.onBeforeSend(ChatMsgUtil.MsgType.Location, mMyPointMsg.toJSON())) {
            IMSmsMsg smsMsg = mChatMsgUtil.sendTxtMsg(mChatMsg, mMyPointMsg.toJSON(), ChatMsgUtil.MsgType.Location);
            if (mChatInputImp != null && !mChatInputImp.onAfterSend(ChatMsgUtil.MsgType.Location, smsMsg)) {

            }
        }
    }

    /**
     * Results that are not RESULT_OK are ignored entirely, so cancelled pickers send nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUESTCODE_TAKE_CAMERA:
                    // The camera flow stores its output path in preferences under crem_imag_file;
                    // it is read here, shrunk with the small suffix, sent, and then the key is
                    // removed.
                    localCameraPath = (String) SharePreUtil.getInstance().get("crem_imag_file", "");
                    localCameraPath = PictureUtil.createSmallFile(localCameraPath, "small");
                    sendImgMsg(localCameraPath);
                    SharePreUtil.getInstance().remove("crem_imag_file");
                    break;

                case Constants.REQUESTCODE_TAKE_LOCATION:
                    MyPointMsg pm = (MyPointMsg) data.getSerializableExtra("pointmsg");
                    if (pm != null) {
                        sendLocationMsg(pm);
                    } else {
                        IMUtils.showToast("无法获取到您的位置信息!");
                    }
                    break;
                case Constants.REQUESTCODE_PHOTOSEL:
                    // Only the first selected photo is shrunk and sent.
                    ArrayList<String> list = data.getStringArrayListExtra("photolist");
                    if (BaseUtils.isListNotEmpty(list)) {
                        localCameraPath = PictureUtil.createSmallFile(list.get(0), "small");
                    }
                    sendImgMsg(localCameraPath);
                    break;
                case REQUEST_CODE_SELECT_VIDEO: // 发送选中的视频
                    // Video results without data show a toast asking the user to pick again rather
                    // than sending.
                    if (data != null) {
                        String videoPath = data.getStringExtra("path");
                        sendVideo(videoPath);
                    } else {
                        IMUtils.showToast("小视频资源已经损坏,请重新选择!");
                    }
                    break;
            }
        }
    }

    /**
     * Event-bus delivery for a location pick: only the location tag is handled, and a null point
     * shows the same toast as the activity-result path.
     */
    public void onEvent(String which, MyPointMsg pointMsg) {
        if ("location".equals(which)) {
            if (pointMsg != null) {
                sendLocationMsg(pointMsg);
            } else {
                IMUtils.showToast("无法获取到您的位置信息!");
            }
        }
    }


    /**
     * Send succeeded: the stored message record gets status 2. Callbacks whose object is not an
     * IMSmsMsg are ignored.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 2);
        }
    }

    @Override
    public void onProgress(int count, String pro, Object obj) {

    }

    /**
     * Send failed: the record gets status 1, so success and failure leave different stored
     * statuses.
     */
    @Override
    public void onError(int count, String error, Object obj) {
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 1);
        }

    }
}
