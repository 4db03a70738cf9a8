/*
 * Runs one chat screen for a single peer or a group, identified by the session id in the launching
 * intent. Messages are stored in a local content provider. The screen loads them page by page into
 * ChatAdapter, and content observers pass each later change to addMsg. Every send path builds an
 * EMMessage with the same sender attributes and saves it locally to get a row id. It then sends
 * the message directly, or uploads the file first and sends the returned URL, and marks the row
 * with status 2 on success or 1 on failure. The input modes, the emoticon pager, the extra panel
 * and the keyboard share the bottom bar, and opening one hides the others.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.VitaeUtils.OnQueryDefJobCallback;
import com.elmebex.zhilubaby.VitaeUtils.OnQueryDefRecordCallback;
import com.elmebex.zhilubaby.adapter.ChatAdapter;
import com.elmebex.zhilubaby.adapter.ChatAdapter.OnMsgFreshSendListener;
import com.elmebex.zhilubaby.adapter.ExpressionAdapter;
import com.elmebex.zhilubaby.adapter.ExpressionPagerAdapter;
import com.elmebex.zhilubaby.audio.AudioRecorderButton;
import com.elmebex.zhilubaby.audio.AudioRecorderButton.OnAudioRecorderListener;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.bean.SMSMsg;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SharePreferenceUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1.OnEditBtnClickListener;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.file.UploadFileUtil.OnUploadFileEvent;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.AppUtil;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.util.CommonUtils;
import com.elmebex.zhilubaby.util.FileUtil;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.ExpandGridView;
import com.elmebex.zhilubaby.widget.OnRefreshListener;
import com.elmebex.zhilubaby.widget.RefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.pelroria.imlibrary.view.video.ImageGridActivity;
import com.pelroria.imlibrary.ui.activity.VoiceCallActivity;
import com.pelroria.imlibrary.ui.activity.VideoCallActivity;

/**
 * 聊天类
 */
@SuppressLint("HandlerLeak")
public class ChatActivity extends BaseActivity implements
        OnMsgFreshSendListener, OnLayoutChangeListener {
    private static final String TAG = "ChatActivity";

    private TitleLayout1 tl_title;
    private EditText et_input;
    private View view_chat_line;
    private FrameLayout fl_emoticons_container;
    private LinearLayout ll_chat_add_container;
    private Button btn_set_mode_voice;
    private Button btn_set_mode_keyboard;
    private Button btn_send;
    private AudioRecorderButton btn_press_to_speak;
    private RelativeLayout rl_type_text;
    private RefreshListView listview;
    private Button btn_more;
    private ViewPager expressionViewpager;
    private ImageView iv_emoticons_normal, iv_emoticons_checked;
    /**
     * Set true in onResume and false in onPause and onDestroy, so it is true only while this
     * screen is in the foreground; being static, one value is shared by every instance of the
     * screen.
     */
    public static boolean isShowChat = false;
    public static int resendPos;
    private LinearLayout ll_bottom_container;

    private View mLayoutAdd;
    private TextView mBtnAdd;

    private boolean isKeyShow = false;
    private boolean mIsEmo = false;

    /**
     * Watches the friend provider so the add-friend bar can be hidden once the peer gets a friend
     * name; registered in initChatdata and unregistered in onDestroy.
     */
    private FirendObserver mFirendObserver = new FirendObserver(new Handler());
    /**
     * Created and registered in initContentResolver; onDestroy checks it for null before
     * unregistering.
     */
    private SessionNameResolver mSessionNameResolver;
    /**
     * Kept so onDestroy can remove the same instance from the group manager; it is assigned inside
     * the addGroupChangeListener call in initListener.
     */
    private GroupChangeListener mGroupChangeListener;

    // 聊天类型为：群聊
    public static final String CHATTYPE_GROUP = "chattype_group";
    // 聊天类型为：单聊
    public static final String CHATTYPE_SINGLE = "chattype_single";

    public static final String COPY_IMAGE = "easemobimg";
    // 请求类型
    // 普通短信类型
    public static final int REQUEST_CODE_TEXT = 5;
    // 语音类型
    public static final int REQUEST_CODE_VOICE = 6;
    // 图片类型
    public static final int REQUEST_CODE_PICTURE = 7;
    // 位置类型
    public static final int REQUEST_CODE_LOCATION = 8;
    // 网盘类型
    public static final int REQUEST_CODE_NET_DISK = 9;
    // 文件类型
    public static final int REQUEST_CODE_FILE = 10;
    // 剪切板类型
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    // 拍照类型
    public static final int REQUEST_CODE_PICK_VIDEO = 12;
    // 下载视频
    public static final int REQUEST_CODE_DOWNLOAD_VIDEO = 13;
    // 录制视频
    public static final int REQUEST_CODE_VIDEO = 14;
    // 文件下载...
    public static final int REQUEST_CODE_DOWNLOAD_VOICE = 15;
    // 选择用户名片
    public static final int REQUEST_CODE_SELECT_USER_CARD = 16;
    // 发送用户名片
    public static final int REQUEST_CODE_SEND_USER_CARD = 17;
    // 照相
    public static final int REQUEST_CODE_CAMERA = 18;
    // 图片
    public static final int REQUEST_CODE_SEND_PICTURE = 19;
    // 摧毁图片
    public static final int REQUEST_CODE_CLICK_DESTORY_IMG = 20;
    // 群详情
    public static final int REQUEST_CODE_GROUP_DETAIL = 21;
    // 拉黑
    public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
    // 选择个人名片
    private static final int REQUEST_CODE_SELECT_PERSONAL_CARD = 10001;
    // 复制消息结果
    public static final int RESULT_CODE_COPY = 1;
    // 消息删除结果
    public static final int RESULT_CODE_DELETE = 2;
    // 转发结果
    public static final int RESULT_CODE_FORWARD = 3;
    // 短信打开结果
    public static final int RESULT_CODE_OPEN = 4;
    // 下载结果
    public static final int RESULT_CODE_DWONLOAD = 5;
    // 转到云端结果
    public static final int RESULT_CODE_TO_CLOUD = 6;
    // 退群结果
    public static final int RESULT_CODE_EXIT_GROUP = 7;
    // 长按上下文菜单
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    // 选择视频
    public static final int REQUEST_CODE_SELECT_VIDEO = 23;
    // 选择文件
    public static final int REQUEST_CODE_SELECT_FILE = 24;

    /**
     * Request code for the gallery picker; 0 differs from every other request code declared above.
     */
    private static final int REQUEST_CODE_SELECT_PICTURE = 0;
    private PowerManager.WakeLock wakeLock;
    private static final int REQUEST_CODE_MAP = 8738;
    private Context mContext;
    private int chat_image_width;
    private int chat_image_height;
    public String playMsgId;
    /**
     * Created on a worker thread in initData, played after successful text, location and card
     * sends, and released in onDestroy if it exists.
     */
    private SoundPool soundPool;
    private InputMethodManager manager;
    /**
     * Emoticon names ee_1 to ee_141 built by getExpressionRes(141); getGridChildView slices this
     * list into pager pages.
     */
    private List<String> reslist;
    /**
     * History page index; starts at 0 and only grows, by one on each pull-down refresh.
     */
    private int mPage = 0;
    /**
     * Page size for pull-down pages only; the first page in setAdapterOrNotify uses the literal
     * 10, so both must change together to keep pages the same size.
     */
    private int mLimit = 10;
    private ChatAdapter mAdapter;
    private MyObserver mMyObserver = new MyObserver(new Handler());
    /**
     * Read from the isGroup extra; decides group attributes on outgoing messages, the title button
     * target and whether calls are allowed.
     */
    private boolean isGroup;
    /**
     * Shown as the title and sent as groupName; for groups it is refreshed from the group manager
     * in onResume, and rename events replace it in onEvent.
     */
    private String nick = "";
    /**
     * Session id: the peer account in a single chat or the group id in a group chat; used as
     * recipient, provider query key and group lookup key.
     */
    private String to = "";
    private List<SMSMsg> mDatas = null;
    private long startTime = 0;
    /**
     * Peer avatar URL from the intent, turned into an empty string when absent; passed to every
     * local save helper.
     */
    private String headUrl = "";
    private File cameraFile;
    /**
     * User type from the intent, passed to the local save helpers; the sender's own type comes
     * from MyApp.getUserType instead.
     */
    private int mUserType;
    /**
     * Own avatar, read in initChatdata and attached as from_avator to every outgoing message.
     */
    private String myHeadUrl;
    private int screenHeight = 0;
    /**
     * Threshold in pixels for onLayoutChange: only a jump of the bottom edge larger than this
     * counts as the keyboard opening or closing.
     */
    private int keyHeight = 0;

    /**
     * Extends the base hook by watching the group-change URI, including descendant URIs, so a
     * renamed group updates the title while the screen is open.
     */
    @Override
    protected void initContentResolver() {
        super.initContentResolver();
        mSessionNameResolver = new SessionNameResolver(new Handler());
        this.mContentResolver.registerContentObserver(SmsProvider.URI_SMS_GROUP_CHANGE, true,
                mSessionNameResolver);
    }

    /**
     * Mirrors the message that querySMSMsg(to) returns into the list. When its _id matches the
     * last list item, that item is replaced, so a status change shows in place; otherwise it is
     * appended. After a send, for example, the saved row appears as a new item, and a later status
     * change with the same _id replaces the tail instead of adding a duplicate. The list then
     * scrolls to the end; any exception is printed and the list is left as it was.
     */
    private void addMsg() {
        ChatAdapter mAdapter = this.mAdapter;
        try {
            if (mAdapter != null) {
                SMSMsg msg = new SmsProvider().querySMSMsg(to);
                if (msg != null) {
                    if (this.mAdapter.getCount() == 0) {
                        this.mAdapter.update(msg);
                    } else {
                        if (this.mAdapter.getItem(this.mAdapter.getCount() - 1)
                                .get_id() == msg.get_id()) {
                            this.mAdapter.update(this.mAdapter.getCount() - 1,
                                    msg); // 刷新消息状态
                        } else {
                            this.mAdapter.update(msg); // 添加新消息
                        }
                    }
                    listview.setSelection(this.mAdapter.getCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the add-friend bar as soon as the peer resolves to a friend name; it never shows the
     * bar again, which happens only in initChatdata.
     */
    private void setData() {
        String name = ChatMsgUtil.getFriendName(mContext, to, null);
        if (name != null) {
            this.mLayoutAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the group name of the session on each change notification and puts it in the title;
     * if the lookup fails, the exception is printed and the title is left unchanged.
     */
    private class SessionNameResolver extends ContentObserver {

        public SessionNameResolver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards to the two-argument form, so both callback variants
            // behave the same.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            try {
                String groupName = EMGroupManager.getInstance().getGroup(to)
                        .getGroupName();
                tl_title.setTitle(groupName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes every notification on the SMS item URI to addMsg, on the looper of the thread that
     * constructs the activity, because the Handler is built during field initialization.
     */
    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            addMsg();
        }
    }

    /**
     * Packs the extras that initChatdata reads back under the same keys: nick, sessionId, headUrl,
     * isGroup and userType. notification_id is not set here, so launches through this method never
     * cancel notifications.
     */
    public static void actionStart(Context context, String nick, String sessionId, String headUrl, int userType, boolean isGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("nick", nick);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    /**
     * 选择地址 Activity (包含地图)
     */
    public void chooseLocation(View view) {
        // The picker returns a MyPointMsg under the extra pointmsg, which onActivityResult handles
        // under REQUEST_CODE_MAP.
        Intent intent = new Intent(ChatActivity.this, MyLocationActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    /**
     * Builds names ee_1 to ee_count in order, so index k holds ee_(k+1); with count 141 the list
     * has indices 0 to 140.
     */
    public List<String> getExpressionRes(int count) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= count; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    /**
     * 得到vp中展示的子那个View grideview
     */
    private View getGridChildView(int i) {
        // Builds page i (1-based) of the emoticon pager. Pages 1 to 7 take 20 names each; page 7,
        // for example, covers indices 120 to 139 (ee_121 to ee_140). Page 8 takes the rest from
        // index 140, which with 141 names is only ee_141. A delete key is appended to every page,
        // so full pages hold 21 cells. With 141 names, any i above 8 asks subList for a range past
        // the end and throws IndexOutOfBoundsException.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 8) {
            list.addAll(reslist.subList(140, reslist.size()));
        } else {
            list.addAll(reslist.subList((i - 1) * 20, (i) * 20));
        }

        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(
                ChatActivity.this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Any exception here, such as a name with no matching field, is swallowed and the
                // input stays unchanged.
                String filename = expressionAdapter.getItem(position);
                try {

                    // 文字输入框可见时，才可输入表情
                    // 按住说话可见，不让输入表情
                    if (rl_type_text.getVisibility() == View.VISIBLE) {

                        LogUtil.e(TAG, "onItemClick()---------------------------------------------------");

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class<SmileUtils> clz = (Class<SmileUtils>) Class
                                    .forName("com.elmebex.zhilubaby.util.SmileUtils");
                            // Each emoticon name is a public static String field of SmileUtils
                            // whose value is the text code; getSmiledText converts that code, and
                            // the result is appended at the end of the input, not at the cursor.
                            Field field = clz.getField(filename);
                            et_input.append(SmileUtils.getSmiledText(
                                    ChatActivity.this,
                                    (String) field.get(null)));
                        } else { // 删除文字或者表情
                            // Deletes backwards from the cursor. If the text from the last [
                            // before the cursor up to the cursor is a known emoticon code, the
                            // whole code is removed; otherwise only one character is removed. For
                            // example, with ab[x] and the cursor at 5, i is 2; [x] is removed in
                            // one step only when SmileUtils contains that key, otherwise just ] is
                            // removed.
                            if (!TextUtils.isEmpty(et_input.getText())) {

                                int selectionStart = et_input
                                        .getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String tempStr = et_input.getText()
                                            .toString()
                                            .substring(0, selectionStart);
                                    int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i,
                                                selectionStart);
                                        if (SmileUtils.containsKey(cs
                                                .toString()))
                                            et_input.getEditableText().delete(i,
                                                    selectionStart);
                                        else
                                            et_input.getEditableText().delete(
                                                    selectionStart - 1,
                                                    selectionStart);
                                    } else {
                                        et_input.getEditableText().delete(
                                                selectionStart - 1,
                                                selectionStart);
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * Hides the emoticon panel, the extra panel and the bottom container together; unlike
     * hideEmoticons, it leaves the emoticon toggle icons as they are.
     */
    public void hideExtendMenuContainer() {
        this.fl_emoticons_container.setVisibility(View.GONE);
        this.ll_chat_add_container.setVisibility(View.GONE);
        this.ll_bottom_container.setVisibility(View.GONE);
    }

    /**
     * Closes the emoticon panel and swaps the toggle back to its normal icon; showEmoticons does
     * the reverse.
     */
    private void hideEmoticons() {
        fl_emoticons_container.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the window's soft input mode is set to hidden or when no view has focus,
     * because the hide call needs a focused view's window token.
     */
    private void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Binds this screen to the session from the intent. Observers are registered first, so message
     * and friend changes that arrive while loading still reach the list and the add bar. It then
     * marks the session's rows read for the current user, sets the title and loads the first page.
     * The add-friend bar is shown only in a single chat whose peer has no friend name.
     */
    private void initChatdata() {
        LogUtil.e(TAG, "八戒，initChatdata方法被执行啦啦啦");
        this.getContentResolver().registerContentObserver(SmsProvider.URI_SMS_ITEM, true, mMyObserver);
        this.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true, mFirendObserver);


        Intent intent = getIntent();
        if (intent != null) {
            /*判断是否是群聊，默认值为false，则为单聊*/
            isGroup = intent.getBooleanExtra("isGroup", false);
            nick = intent.getStringExtra("nick");
            to = intent.getStringExtra("sessionId");
            headUrl = intent.getStringExtra("headUrl");
            mUserType = intent.getIntExtra("userType", 0);
            // Normalized to an empty string, so the save helpers never receive null for the peer
            // avatar.
            if (headUrl == null) {
                headUrl = "";
            }
            LogUtil.e(TAG, "to = " + to);
            LogUtil.e(TAG, "nick = " + nick);

            // 修改该会话消息的已读标记
            if (to != null) {
                // readFlag 0 is written only on rows matching both this session and the logged-in
                // phone; rows of the same session stored under another user_account keep their
                // flag.
                ContentValues contentValues = new ContentValues();
                contentValues.put("readFlag", 0);
                getContentResolver().update(
                        SmsProvider.URI_SMS_ITEM,
                        contentValues,
                        "session_id=? and user_account=?",
                        new String[]{to, MyApp.getUserPhone()});
            }
            tl_title.setTitle(nick);
            int notification_id = intent.getIntExtra("notification_id", -1);
            LogUtil.e(TAG, "下雨i了notification_id = " + notification_id);
            // Any notification id other than -1 cancels every notification of the app, not just
            // the one with that id.
            if (-1 != notification_id) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
        }

        // 启动时，获取自己的头像
        myHeadUrl = MyApp.getAccountInfo().getHeadPic0();
        // The right title button opens group details or contact details in initListener, so its
        // icon follows the chat type.
        tl_title.getEditButton().setImageResource(isGroup ? R.drawable.group_chat : R.drawable.chat_title_right_avatar);
        // Runs with false while the adapter is still null, so this builds the adapter from page 0.
        setAdapterOrNotify(false);

        if (ChatMsgUtil.getFriendName(this, to, null) == null) {
            if (!isGroup) {
                this.mLayoutAdd.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    protected void initData() {
        // Prepares what initChatdata relies on before calling it last: the send sound, the
        // emoticon pager, the local receiver, the add-bar state and the keyboard threshold.
        chat_image_width = (int) getResources().getDimension(
                R.dimen.chat_image_width);
        chat_image_height = (int) getResources().getDimension(
                R.dimen.chat_image_height);

        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                // Built off the UI thread; send callbacks play it later, and onDestroy releases
                // it.
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                soundPool.load(ChatActivity.this, R.raw.msg_send_success, 1);
            }
        });

        // 表情list
        reslist = getExpressionRes(141);
        // The order of this list is the swipe order of the pager: seven full pages, then the
        // one-name last page.
        List<View> views = new ArrayList<View>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        View gv4 = getGridChildView(4);
        View gv5 = getGridChildView(5);
        View gv6 = getGridChildView(6);
        View gv7 = getGridChildView(7);
        View gv8 = getGridChildView(8);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        views.add(gv5);
        views.add(gv6);
        views.add(gv7);
        views.add(gv8);
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        rl_type_text.requestFocus();

        // 广播接收者
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // action and Broadcast Listener
        IntentFilter mIntentFilter = new IntentFilter();
        // 退出群成功
        mIntentFilter.addAction("com.elmebex.zhilubaby:exit_group_success");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, mIntentFilter);
        //判断好友设置备注操作

        setData();

        // Example: a 1920-pixel screen gives keyHeight 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度
        keyHeight = screenHeight / 3;// 超过屏幕三分之一则表示弹出输入法

        // 显示聊天的记录
        initChatdata();
    }

    /**
     * @param contactName 修改备注名成功事件
     */
    public void onEvent(String contactName) {
        // EventBus delivers every posted String to this method, so any String event becomes both
        // the title and the nick used later in group attributes and detail screens.
        tl_title.setTitle(contactName);
        nick = contactName;
    }

    @Override
    protected void initListener() {
        // Paired with the unregister in onDestroy; the activity must be registered for onEvent to
        // receive rename events.
        EventBus.getDefault().register(this);

        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_checked.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        // 监听文字框
        et_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当获取到焦点时----打开输入法
                AppUtil.showKeyBoard(ChatActivity.this, et_input);
                ll_chat_add_container.setVisibility(View.GONE);
                hideEmoticons();
                // 将聊天记录置于底部
                if (listview.getCount() > 0) {
                    listview.setSelection(listview.getCount() - 1);
                }
                // Returning false lets the EditText handle the touch itself, so focus and cursor
                // placement still happen.
                return false;
            }
        });
        // 滑动刷新事件
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadingMore() {
            }

            @Override
            public void onDownPullRefresh() {
                // Waits one second on a worker thread, then loads the next older page on the UI
                // thread, because setAdapterOrNotify touches views.
                ThreadUtil.runInThread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            ThreadUtil.runUIThread(new Runnable() {
                                public void run() {
                                    setAdapterOrNotify(true);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // 点击右侧按钮事件--》群聊详情
        tl_title.setOnEditBtnClickListener(new OnEditBtnClickListener() {
            @Override
            public void OnEditBtnClick() {
                // Opens group details for a group, or contact details for the peer, passing the
                // current nick and the user phone in both cases.
                if (isGroup) {
                    GroupDetailActivity.actionStart(ChatActivity.this, to, nick, MyApp.getUserPhone());
                } else {
                    ContactDetailActivity.actionStart(ChatActivity.this,
                            to, nick, MyApp.getUserPhone(), false);
                }
            }
        });
        // 文本框改变事件
        et_input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Only the voice and send buttons and the underline color follow the text; btn_more is
            // not changed here.
            public void afterTextChanged(Editable s) {
                final String content = s.toString();
                boolean isEmpty = TextUtils.isEmpty(content);
                if (isEmpty) {
                    btn_set_mode_voice.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                    view_chat_line.setBackgroundResource(R.color.edittext_line_no_text);
                } else {
                    btn_set_mode_voice.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                    view_chat_line.setBackgroundResource(R.color.indicator_color);
                }
            }
        });

        // 语音录制监听器
        btn_press_to_speak
                .setOnAudioRecorderListener(new OnAudioRecorderListener() {
                    @Override
                    public void OnAudioRecorder(String audioPath) {
                        // An empty path means the recording produced no file; any exception thrown
                        // while sending is reported as a server connection problem.
                        try {
                            if (!TextUtils.isEmpty(audioPath)) {
                                sendVoice(audioPath);
                            } else {
                                Utils.showToast("录音失败,请检查SD卡!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ChatActivity.this, "发送失败，请检测服务器是否连接",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });

        // 发送按钮
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input first fires the text watcher, which swaps the send button
                // back to the voice button before the message goes out.
                final String text = et_input.getText().toString().trim();
                et_input.setText("");
                sendTxtMsg(text);
            }
        });
        // 监听群变化的事件
        EMGroupManager.getInstance().addGroupChangeListener(
                mGroupChangeListener = new GroupChangeListener() {

                    /**
                     * 用户被提出群
                     */
                    @Override
                    public void onUserRemoved(String groupId, String arg1) {
                        // Events for other groups are ignored by comparing their group id with the
                        // session id; the application and invitation callbacks below do nothing.
                        if (to.equals(groupId)) {
                            finish();
                        }
                    }

                    /**
                     * 群被销毁
                     */
                    @Override
                    public void onGroupDestroy(String groupId, String groupName) {
                        if (to.equals(groupId)) {
                            finish();
                        }
                    }

                    @Override
                    public void onApplicationReceived(String groupId,
                                                      String groupName, String applyer, String reason) {
                    }

                    @Override
                    public void onApplicationDeclined(String groupId,
                                                      String groupName, String decliner, String reason) {
                    }

                    @Override
                    public void onApplicationAccept(String groupId,
                                                    String groupName, String accepter) {
                    }

                    @Override
                    public void onInvitationReceived(String groupId,
                                                     String groupName, String inviter, String reason) {
                    }

                    @Override
                    public void onInvitationDeclined(String groupId,
                                                     String invitee, String reason) {
                    }

                    @Override
                    public void onInvitationAccpted(String groupId,
                                                    String invitee, String reason) {
                    }

                });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        // Only binds views; initListener and initData use these fields, so the lookups must have
        // run first.
        setContentView(R.layout.activity_chat);
        // Set before anything else, because the adapter and the upload and save helpers receive
        // mContext.
        mContext = this;

        tl_title = (TitleLayout1) this.findViewById(R.id.tl_title);
        et_input = (EditText) this.findViewById(R.id.et_input);
        view_chat_line = this.findViewById(R.id.view_chat_line);
        ll_chat_add_container = (LinearLayout) this.findViewById(R.id.ll_chat_add_container);
        btn_set_mode_voice = (Button) this.findViewById(R.id.btn_set_mode_voice);
        btn_set_mode_keyboard = (Button) this.findViewById(R.id.btn_set_mode_keyboard);
        btn_send = (Button) this.findViewById(R.id.btn_send);
        btn_press_to_speak = (AudioRecorderButton) this.findViewById(R.id.btn_press_to_speak);
        rl_type_text = (RelativeLayout) this.findViewById(R.id.rl_type_text);
        listview = (RefreshListView) this.findViewById(R.id.listview);
        btn_more = (Button) this.findViewById(R.id.btn_more);
        expressionViewpager = (ViewPager) this.findViewById(R.id.vp_emoticons);
        iv_emoticons_normal = (ImageView) this.findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) this.findViewById(R.id.iv_emoticons_checked);
        fl_emoticons_container = (FrameLayout) this.findViewById(R.id.fl_emoticons_container);
        ll_bottom_container = (LinearLayout) this.findViewById(R.id.ll_bottom_container);

        TextView view = (TextView) findViewById(R.id.tv_send_resume);
        this.mLayoutAdd = this.findViewById(R.id.id_layout_add);
        this.mBtnAdd = (TextView) this.findViewById(R.id.id_btn_add);
        // setUpView hides the keyboard for et_input, so it runs after et_input is bound.
        setUpView();

        listview.setLoadingMore(true);
    }

    private void setUpView() {
        // Caches the input method manager that hideKeyboard uses.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // 若用户刚点击聊天条目，不拉起键盘
        AppUtil.hideKeyBoard(this, et_input);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_OK, so a cancelled picker or camera sends nothing; each branch hands
        // the returned data to the matching send path.
        if (resultCode == RESULT_OK) {// 判断结果是否正常
            switch (requestCode) {
                case REQUEST_CODE_MAP:
                    // 发送地图消息
                    MyPointMsg pointmsg = (MyPointMsg) data.getSerializableExtra("pointmsg");
                    // A missing pointmsg extra reaches processLocationMessage as null, which shows
                    // a toast instead of sending.
                    processLocationMessage(pointmsg);
                    break;
                case REQUEST_CODE_SELECT_PICTURE: // 发送选中的图片
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendPicByUri(selectedImage);
                        }
                    }

                    break;
                case REQUEST_CODE_CAMERA: // 发送照相
                    // cameraFile was set in selectPicFromCamera before the camera started; the
                    // existence check only logs, and the path is sent whenever the field is
                    // non-null.
                    if (cameraFile != null && cameraFile.exists()) {
                        Log.e("cameraFile.getAbsolutePath()------>>>>", cameraFile.getAbsolutePath());
                    }
                    if (cameraFile != null) {
                        sendPicture(cameraFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_CODE_SELECT_PERSONAL_CARD:
                    break;
                case REQUEST_CODE_SELECT_VIDEO: // 发送选中的视频
                    // The video picker returns the file path under the extra path.
                    String videoPath = data
                            .getStringExtra("path");
                    sendVideo(videoPath);
                    break;
                default:
                    break;
            }
        }
    }

    private void sendVideo(String videoPath) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) { // 群聊
            msg.setChatType(ChatType.GroupChat);
            msg.setAttribute("groupId", to);
            msg.setAttribute("groupName", nick);
        }
        msg.setAttribute("SMSUSERTYPE", MyApp.getUserType());
        msg.setAttribute("from_name", MyApp.getNick());
        //当前用户的头像
        msg.setAttribute("from_avator", myHeadUrl);
        msg.setAttribute(
                "type", "VIDEO");

        TextMessageBody txtBody = new TextMessageBody("file://"
                + videoPath);
        msg.addBody(txtBody);
        msg.setReceipt(to);

        final long id = ChatMsgUtil.saveSendVideoMessage(
                ChatActivity.this, msg, videoPath, nick, mUserType, to, headUrl);

        // 上传视频文件
        UploadFileUtil.init(mContext, "market-video", FileType.CHATIMGTYPE, false)
                .uploadPicture(videoPath)
                .setOnUploadFileEvent(new OnUploadFileEvent() {

                    @Override
                    public void onUploadSuccess(String url) {
                        // 发送自定义消息到环信服务器
                        MsgUtils.sendMsg(MyApp.getUserPhone(),
                                to, url, MyApp.getUserType(), isGroup, nick,
                                headUrl, "VIDEO", new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // 发送成功后 更新状态
                                        new SmsProvider().updateStatus(id, 2);

                                    }

                                    @Override
                                    public void onProgress(int arg0,
                                                           String arg1) {
                                    }

                                    @Override
                                    public void onError(int arg0, String arg1) {
                                        new SmsProvider().updateStatus(id, 1);
                                        Utils.showToast("视频发送失败!");
                                    }
                                });
                    }

                    @Override
                    public void onUploadFailure(int arg0) {
                        Utils.showToast("视频发送失败!");
                        // 发送失败后 更新状态
                        new SmsProvider().updateStatus(id, 1);
                    }
                });

    }

    /**
     * 处理地理位置消息的发送
     */
    private void processLocationMessage(MyPointMsg pointmsg) {
        // Serializes the point as JSON into a text body tagged LOCATION, adds it to the chat SDK's
        // conversation, saves it locally, then sends it directly with no upload. A null point
        // shows a toast and sends nothing.
        if (pointmsg != null) {// 地址不为空，则开始发送信息
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(to);
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (isGroup) { // 群聊
                message.setChatType(ChatType.GroupChat);
                message.setAttribute("groupId", to);
                message.setAttribute("groupName", nick);
            }

            message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
            message.setAttribute("from_name", MyApp.getNick());
            //当前用户的头像
            message.setAttribute("from_avator", myHeadUrl);
            message.setAttribute(
                    "type", "LOCATION");

            String body = JSON.toJSONString(pointmsg);
            TextMessageBody txtBody = new TextMessageBody(body);

            message.addBody(txtBody);
            message.setReceipt(to);
            // Added to the conversation before sending, as in sendTxtMsg; the upload-based senders
            // and sendRecordMsg skip this step.
            conversation.addMessage(message);

            final long id = ChatMsgUtil.saveSendLocationMessage(
                    ChatActivity.this, message, nick, mUserType, to, headUrl);

            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // 发送成功后 更新状态
                    new SmsProvider().updateStatus(id, 2);
                    soundPool.play(1, 0.5f, 0.5f, 0, 0, 1);
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    // 发送失败后 更新状态
                    new SmsProvider().updateStatus(id, 1);
                    Utils.showToast("地址发送失败!");
                }
            });
        } else {
            Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the sender's default job as a JOB card, only for user type 2. The callback sends when
     * the lookup delivers data, and a job returned directly from getDefJob is also sent at once.
     * Other user types get a prompt to complete their profile.
     */
    private void processSendJobCard() {
        final StringBuffer msg = new StringBuffer();
        switch (MyApp.getUserType()) {
            case 2:
                JobListModel jobListModel = VitaeUtils.getDefJob(this, new OnQueryDefJobCallback() {

                    @Override
                    public void onCallback(JobListModel data) {
                        if (data == null) {
                            Utils.showToast("请先创建您的职位信息!");
                        } else {
                            msg.append(JSON.toJSONString(data));
                            sendRecordMsg(msg.toString(), "JOB");
                        }
                    }
                });
                if (jobListModel != null) {
                    msg.append(JSON.toJSONString(jobListModel));
                    sendRecordMsg(msg.toString(), "JOB");
                }
                break;
            default:
                Utils.showToast("请完善个人或企业信息!");
                break;
        }
    }

    /**
     * Shared by job cards, resume cards and resends: msg is the JSON body and smsType the tag, JOB
     * or RECORD. The row is saved through the personal-card helper for both tags, then the raw
     * JSON goes out through MsgUtils.sendMsg. The error toast names a job for JOB and a resume for
     * any other tag.
     */
    private void sendRecordMsg(String msg, final String smsType) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) { // 群聊
            message.setChatType(ChatType.GroupChat);
            message.setAttribute("groupId", to);
            message.setAttribute("groupName", nick);
        }

        message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
        message.setAttribute("from_name", MyApp.getNick());
        //当前用户的头像
        message.setAttribute("from_avator", myHeadUrl);
        message.setAttribute(
                "type", smsType);
        TextMessageBody txtBody = new TextMessageBody(msg);
        message.addBody(txtBody);
        message.setReceipt(to);
        final long id = ChatMsgUtil.saveSendPersonalCardMessage(
                ChatActivity.this, message, nick, mUserType, to, headUrl);
        MsgUtils.sendMsg(MyApp.getUserPhone(), to, msg,
                MyApp.getUserType(), isGroup, nick, headUrl, smsType,
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // 发送成功后 更新状态
                        new SmsProvider().updateStatus(id, 2);
                        soundPool.play(1, 0.5f, 0.5f, 0, 0, 1);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // 发送失败后 更新状态
                        new SmsProvider().updateStatus(id, 1);
                        if ("JOB".equals(smsType)) {
                            Utils.showToast("职位信息发送失败!");
                        } else {
                            Utils.showToast("简历信息发送失败!");
                        }
                    }
                });
    }

    /**
     * Sends the sender's default resume as a RECORD card for user type 1. The callback sends when
     * the record arrives; a record returned directly is appended and sent after the switch, and a
     * null return exits. Type 2 leaves the switch and reaches the same final send, and other types
     * get a prompt.
     */
    private void processSendPersonalCard() {
        final StringBuffer msg = new StringBuffer();
        switch (MyApp.getUserType()) {
            case 1: {
                // 普通的个人用户
                UserRecord userRecord = VitaeUtils.getDefUserRecordMsg(this, new OnQueryDefRecordCallback() {

                    @Override
                    public boolean onCallback(UserRecord data) {
                        if (data == null) {
                            Utils.showToast("请先创建您的个人简历!");
                        } else {
                            msg.append(JSON.toJSONString(data));
                            sendRecordMsg(msg.toString(), "RECORD");
                        }
                        return true;
                    }
                });
                if (userRecord != null) {
                    msg.append(JSON.toJSONString(userRecord));
                    break;
                }
                return;
            }
            case 2:
                break;
            default:
                Utils.showToast("请完善个人或企业信息!");
                return;
        }
        sendRecordMsg(msg.toString(), "RECORD");
    }

    /**
     * Removes the local receiver, the EventBus registration, the content observers and the group
     * listener, and releases the sound pool.
     */
    @Override
    protected void onDestroy() {
        // 隐藏键盘
        hideSoftInputView();
        isShowChat = false;
        // The receiver and manager are assigned in initData; the null checks skip the unregister
        // when they were never set.
        if (localReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        // The adapter gets its own teardown call before the observers that feed it are removed.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        ChatActivity.this.getContentResolver().unregisterContentObserver(
                mMyObserver);
        ChatActivity.this.getContentResolver().unregisterContentObserver(mFirendObserver);
        if (mSessionNameResolver != null) {
            getContentResolver().unregisterContentObserver(mSessionNameResolver);
        }
        if (mGroupChangeListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(mGroupChangeListener);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // super.onDestroy runs last, after this screen has removed its own registrations.
        super.onDestroy();
    }

    /**
     * Same check as hideKeyboard, but it looks up the input method manager on each call instead of
     * using the cached field.
     */
    @Override
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowChat = false;
        // The preference mirrors isShowChat in persistent storage; it is written false here and
        // true in onResume, so the same flag can also be read through SharePreferenceUtil.
        SharePreferenceUtil.putBoolean(getBaseContext(), "is_chat_window_visible", false);
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isShowChat = true;
            SharePreferenceUtil.putBoolean(getBaseContext(), "is_chat_window_visible", true);
            // 若用户刚点击聊天条目，不拉起键盘
            AppUtil.hideKeyBoard(this, et_input);
            // For a group, the title and nick are refreshed from the group manager on every
            // resume, so renames made while the screen was hidden show up; a failed lookup is
            // printed and the old values stay.
            if (isGroup) {
                tl_title.setTitle(EMGroupManager.getInstance().getGroup(to)
                        .getGroupName());
                nick = EMGroupManager.getInstance().getGroup(to).getGroupName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the keyboard each time the screen becomes visible.
        hideSoftInputView();
    }

    /**
     * 显示语音图标按钮
     */
    public void setModeVoice(View view) {
        // 若用户刚点击聊天条目，不拉起键盘
        AppUtil.hideKeyBoard(this, et_input);
        // Switches to press-to-talk: the text row, the extra panel, the emoticon panel and the
        // pressed button are hidden, the keyboard button and the recorder are shown, then the list
        // jumps to the last item.
        rl_type_text.setVisibility(View.GONE);
        ll_chat_add_container.setVisibility(View.GONE);// 底部工具栏
        view.setVisibility(View.GONE);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_send.setVisibility(View.GONE);
        btn_more.setVisibility(View.VISIBLE);
        btn_press_to_speak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        fl_emoticons_container.setVisibility(View.GONE);
        // 将聊天记录置于底部
        listview.setSelection(listview.getCount() - 1);
    }

    /**
     * 显示键盘图标
     */
    public void setModeKeyboard(View view) {
        // 若用户刚点击聊天条目，不拉起键盘
        AppUtil.hideKeyBoard(this, et_input);
        // Reverse of setModeVoice: btn_more or btn_send is shown depending on whether the input
        // already holds text, matching the text watcher.
        rl_type_text.setVisibility(View.VISIBLE);
        ll_chat_add_container.setVisibility(View.GONE);// 底部工具栏
        view.setVisibility(View.GONE);
        btn_set_mode_voice.setVisibility(View.VISIBLE);

        btn_press_to_speak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(et_input.getText())) {
            btn_more.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.GONE);
            btn_send.setVisibility(View.VISIBLE);
        }
        // 将聊天记录置于底部
        listview.setSelection(listview.getCount() - 1);
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        // Returns null, so the base class gets no request parameters from this screen.
        return null;
    }

    @Override
    protected void processClick(View v) {
        // Dispatches clicks by view id; branches that open a panel close the other panel and hide
        // the keyboard, so at most one bottom panel is open.
        switch (v.getId()) {
            case R.id.et_input: // 文本框
                ll_chat_add_container.setVisibility(View.GONE);
                fl_emoticons_container.setVisibility(View.GONE);
                if (listview.getCount() > 0) {
                    listview.setSelection(listview.getCount() - 1);
                }
                break;
            case R.id.id_btn_add:
                // Opens friend verification for the peer from the add-friend bar.
                VerifyFriendActivity.actionStart(this,to);
                break;
            case R.id.iv_emoticons_normal: // 显示笑脸图标
                ll_chat_add_container.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.GONE);
                showEmoticons();
                AppUtil.hideKeyBoard(this, et_input);
                break;
            case R.id.iv_emoticons_checked: // 隐藏笑脸图标
                hideEmoticons();
                ll_chat_add_container.setVisibility(View.GONE);
                AppUtil.hideKeyBoard(this, et_input);
                break;
            case R.id.btn_set_mode_voice: // 切换到语音模式
                // Toggles between press-to-talk and text input depending on whether the text row
                // is visible, and swaps the button icon to show the mode it switches to next.
                if (rl_type_text.getVisibility() == View.VISIBLE) {
                    btn_press_to_speak.setVisibility(View.VISIBLE);
                    btn_set_mode_voice.setBackgroundResource(R.drawable.ic_chat_edit_text);
                    rl_type_text.setVisibility(View.GONE);
                } else {
                    btn_press_to_speak.setVisibility(View.GONE);
                    btn_set_mode_voice.setBackgroundResource(R.drawable.icon_chat_voice);
                    rl_type_text.setVisibility(View.VISIBLE);
                }
                hideEmoticons();
                break;
            case R.id.btn_more: // 更多选项
                // The extra panel toggles, and the emoticon panel and keyboard are closed either
                // way.
                if (ll_chat_add_container.getVisibility() == View.VISIBLE) {
                    ll_chat_add_container.setVisibility(View.GONE);
                } else {
                    ll_chat_add_container.setVisibility(View.VISIBLE);
                }
                hideEmoticons();
                AppUtil.hideKeyBoard(this, et_input);
                break;
            case R.id.tv_mobile_photo: // 本地图片
                selectPicFromLocal();
                break;
            case R.id.tv_online_interview: // 在线面试
                startVideoCall();
                break;
            case R.id.tv_voice_chat: // 语音聊天
                startVoiceCall();
                break;

            default:
                break;
        }
    }


    /**
     * 语音通话
     */
    protected void startVoiceCall() {
        // Calls are one-to-one only: a group gets a toast, and without a server connection only a
        // toast is shown; otherwise the call screen opens as an outgoing call to the peer.
        if (isGroup) {
            Utils.showToast("暂不支持群语音聊天!");
            return;
        }
        if (!EMChatManager.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", to).putExtra("isComingCall", false));
        }
    }

    /**
     * 视频通话
     */
    protected void startVideoCall() {
        // Same checks as startVoiceCall, but it opens the video call screen.
        if (isGroup) {
            Utils.showToast("暂不支持群视频聊天!");
            return;
        }
        if (!EMChatManager.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, VideoCallActivity.class).putExtra("username", to).putExtra("isComingCall", false));
        }
    }

    /**
     * 调用系统照相机
     */
    public void selectPicFromCamera(View view) {
        // Requires external storage. The photo goes to a uniquely named png in the camera
        // directory, whose parent is created first so the camera app can write there. EXTRA_OUTPUT
        // makes the camera save the full image to that file, which onActivityResult then sends by
        // path. If no camera activity exists, starting it throws and a toast is shown.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(FileUtil.getCameraPathImageDir(this), "/camera_"
                + UUID.randomUUID() + ".png");
        cameraFile.getParentFile().mkdirs();
        try {
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                    REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            ToastUtil.showToast(this, "没有找到照相机");
            e.printStackTrace();
        }
    }

    /**
     * 点击图片图标 选择本地图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Before KitKat a generic content chooser limited to images is used, from KitKat on the
        // MediaStore image picker; either result arrives as a URI under
        // REQUEST_CODE_SELECT_PICTURE and goes to sendPicByUri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
    }

    /**
     * 发送文本消息
     */
    public void sendTxtMsg(String text) {
        // Text goes straight through the chat SDK, after it is added to the conversation and saved
        // locally. A successful send marks the row 2 and plays the send sound; a failure marks it
        // 1 and shows no toast.
        EMConversation conversation = EMChatManager.getInstance()
                .getConversation(to);
        // 创建一条文本消息
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) { // 群聊
            message.setChatType(ChatType.GroupChat);
            message.setAttribute("groupId", to);
            message.setAttribute("groupName", nick);
        }

        message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
        message.setAttribute("from_name", MyApp.getNick());
        message.setAttribute("from_avator", myHeadUrl);
        message.setAttribute(
                "type", "TEXT");

        TextMessageBody txtBody = new TextMessageBody(text);
        // 设置消息body
        message.addBody(txtBody);
        // 设置要发给谁,用户username或者群聊groupid
        message.setReceipt(to);
        conversation.addMessage(message);

        // 保存到本地数据库中
        final long id = ChatMsgUtil
                .saveSendTxtMessage(ChatActivity.this, message, nick, mUserType, to, headUrl);

        // 发送消息
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {

                // 发送成功后 更新状态
                new SmsProvider().updateStatus(id, 2);

                soundPool.play(1, 0.5f, 0.5f, 0, 0, 1);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "发送消息失败");
                // 发送失败后 更新状态
                new SmsProvider().updateStatus(id, 1);

            }
        });

    }

    /**
     * 通过Uri获取图片路径并发送
     */
    private void sendPicByUri(Uri selectedImage) {
        // Resolves a picked URI to a file path. A content URI is queried for its _data column; a
        // missing column, an empty cursor, or a null or "null" value means there is no path, and a
        // centered toast appears. When the query returns no cursor at all, the URI's own path is
        // treated as a file path, which suits file URIs.
        Cursor cursor = getContentResolver().query(selectedImage, null, null,
                null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_data");
            String picturePath = cursor.moveToFirst() && columnIndex != -1
                    ? cursor.getString(columnIndex) : null;
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(file.getAbsolutePath());
        }

    }

    public void sendBusinessCard(View view) {

        // Type 1 sends a resume card, type 2 a job card, type 0 gets a prompt, and any other type
        // does nothing.
        switch (MyApp.getUserType()) {
            case 0:
                Utils.showToast("请完善个人或企业信息!");
                break;
            case 1:
                processSendPersonalCard();
                break;
            case 2:
                processSendJobCard();
                break;
            default:
                break;
        }
    }

    /**
     * 发送图片
     */
    private void sendPicture(final String picturePath) {
        // Same save-upload-send flow as sendVideo with the IMG tag; the file path is passed twice
        // to the image save helper, and the upload URL goes out through MsgUtils.sendMsg.
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) { // 群聊
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setAttribute("groupId", to);
            msg.setAttribute("groupName", nick);
        }
        msg.setAttribute("SMSUSERTYPE", MyApp.getUserType());
        msg.setAttribute("from_name", MyApp.getNick());
        //当前用户的头像
        msg.setAttribute("from_avator", myHeadUrl);
        msg.setAttribute(
                "type",
                "IMG");
        TextMessageBody txtBody = new TextMessageBody("file://"
                + picturePath);
        msg.addBody(txtBody);
        msg.setReceipt(to);

        final long id = ChatMsgUtil.saveSendImageMessage(
                ChatActivity.this, msg, picturePath, picturePath, nick,
                mUserType, to, headUrl);

        UploadFileUtil.init(mContext, "market-img", FileType.CHATIMGTYPE, false)
                .uploadPicture(picturePath)
                .setOnUploadFileEvent(new OnUploadFileEvent() {

                    @Override
                    public void onUploadSuccess(String url) {
                        // 发送自定义消息到环信服务器
                        MsgUtils.sendMsg(MyApp.getUserPhone(),
                                to, url, MyApp.getUserType(), isGroup, nick,
                                headUrl, "IMG", new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // 发送成功后 更新状态
                                        new SmsProvider().updateStatus(id, 2);

                                    }

                                    @Override
                                    public void onProgress(int arg0,
                                                           String arg1) {
                                    }

                                    @Override
                                    public void onError(int arg0, String arg1) {
                                        new SmsProvider().updateStatus(id, 1);
                                        Utils.showToast("图片发送失败!");
                                    }
                                });
                    }

                    @Override
                    public void onUploadFailure(int arg0) {
                        Utils.showToast("图片发送失败!");
                        // 更新状态
                        new SmsProvider().updateStatus(id, 1);
                    }
                });
    }

    /**
     * 发送语音
     */
    private void sendVoice(final String voicePath) {
        // Same save-upload-send flow with the AUDIO tag; the recording is uploaded through
        // uploadPicture with the same init arguments as pictures.
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) { // 群聊
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setAttribute("groupId", to);
            msg.setAttribute("groupName", nick);
        }
        msg.setAttribute("SMSUSERTYPE", MyApp.getUserType());
        msg.setAttribute("from_name", MyApp.getNick());

        msg.setAttribute("from_avator", myHeadUrl);

        msg.setAttribute("type",
                "AUDIO");
        TextMessageBody txtBody = new TextMessageBody("file://" + voicePath);
        msg.addBody(txtBody);
        msg.setReceipt(to);

        final long id = ChatMsgUtil
                .saveSendAudioMessage(mContext, msg, voicePath, nick,
                        mUserType, to, headUrl);

        UploadFileUtil.init(mContext, "market-img", FileType.CHATIMGTYPE, false)
                .uploadPicture(voicePath)
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

                    @Override
                    public void onUploadSuccess(String url) {
                        MsgUtils.sendMsg(MyApp.getUserPhone(),
                                to, url, MyApp.getUserType(), isGroup, nick,
                                headUrl, "AUDIO",
                                new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // 发送成功后 更新状态
                                        new SmsProvider().updateStatus(id, 2);

                                    }

                                    @Override
                                    public void onProgress(int arg0,
                                                           String arg1) {
                                    }

                                    @Override
                                    public void onError(int arg0, String arg1) {
                                        new SmsProvider().updateStatus(id, 1);
                                        Utils.showToast("语音发送失败!");
                                    }
                                });
                    }

                    @Override
                    public void onUploadFailure(int arg0) {
                        new SmsProvider().updateStatus(id, 1);
                        Utils.showToast("语音发送失败!");
                    }
                });
    }

    /**
     * Loads history from the provider. The first call, with no adapter yet, builds ChatAdapter
     * from page 0, using an empty list when the provider returns null, and scrolls to the last
     * item. A pull-down call advances mPage, reverses the returned page, inserts it at the top and
     * selects index data.size(). With 10 rows inserted, for example, the list stays on the message
     * that was first before the load. With an adapter present and isMore false, only mDatas is
     * reassigned.
     */
    @SuppressLint("NewApi")
    private synchronized void setAdapterOrNotify(boolean isMore) {
        if (isMore) { // 下拉加载
            mPage++;
            listview.hideHeaderView();
        }
        if (mAdapter != null) { // 获取数据
            if (!isMore) {
                mDatas = new SmsProvider().querySMSMsg(to, mPage,
                        mLimit);
            } else {
                List<SMSMsg> data = new SmsProvider()
                        .querySMSMsg(to, mPage, mLimit);
                if (data != null && data.size() > 0) {
                    Collections.reverse(data);
                    mAdapter.add(0, data);
                    listview.setSelection(data.size());
                } else {
                    Utils.showToast("没有更多聊天记录了...");
                }
            }

        } else {
            mDatas = new SmsProvider()
                    .querySMSMsg(to, mPage, 10);
            if (mDatas == null) {
                mDatas = new ArrayList<SMSMsg>();
            }
            mAdapter = new ChatAdapter(mContext, mDatas);
            listview.setDividerHeight(0);
            listview.setAdapter(mAdapter);
            if (mAdapter.getCount() > 0) {
                listview.setSelection(mAdapter.getCount() - 1);
            }
            mAdapter.setOnMsgFreshSendListener(this);
        }
    }

    private void showEmoticons() {
        fl_emoticons_container.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.GONE);
        iv_emoticons_checked.setVisibility(View.VISIBLE);
    }

    /**
     * 点击拍摄小视频
     */
    public void takeSmallVideo(View view) {
        // The picker's result comes back under REQUEST_CODE_SELECT_VIDEO with the file in the
        // extra path.
        Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back closes one panel per press, the extra panel before the emoticon panel, and returns
        // false in those cases; only when both are closed does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ll_chat_add_container.getVisibility() == View.VISIBLE) {
                ll_chat_add_container.setVisibility(View.GONE);
            } else if (fl_emoticons_container.getVisibility() == View.VISIBLE) {
                fl_emoticons_container.setVisibility(View.GONE);
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onMsgFreshSend(int pos, SMSMsg smsMsg) {
        // Resend request from the adapter: the stored type tag picks the matching send path, which
        // runs in full again, including its local save step. Media resends use the stored local
        // path, location resends parse the JSON body back into MyPointMsg, and unknown tags are
        // ignored.
        final String chatType = smsMsg.getSession_chat_type();
        if ("VIDEO".equals(chatType)) {
            sendVideo(smsMsg.getLocalPath());
        } else if ("AUDIO".equals(chatType)) {
            // 发送自定义消息到环信服务器
            sendVoice(smsMsg.getLocalPath());
        } else if ("IMG".equals(chatType)) {
            sendPicture(smsMsg.getLocalPath());
        } else if ("TEXT".equals(chatType)) {
            sendTxtMsg(smsMsg.getBody());
        } else if ("LOCATION".equals(chatType)) { // 地理位置
            MyPointMsg pointMsg = JSON.parseObject(smsMsg.getBody(),
                    MyPointMsg.class);
            processLocationMessage(pointMsg);
        } else if ("RECORD".equals(chatType)) {
            sendRecordMsg(smsMsg.getBody(), "RECORD");
        } else if ("JOB".equals(chatType)) {
            sendRecordMsg(smsMsg.getBody(), "JOB");
        }
    }

    // 本地广播接收者
    LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in initData and unregistered in onDestroy when both it and the manager exist.
     */
    LocalReceiver localReceiver;

    /**
     * 广播接收器
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the chat when either the exit-group or the delete-friend action is received;
            // any other action is ignored.
            String action = intent.getAction();
            // 退群成功，关闭聊天页面
            if ("com.elmebex.zhilubaby:exit_group_success".equals(action)) {
                finish();
                // 删除好友成功后，关闭聊天页面
            } else if ("com.elmebex.zhilubaby:delete_friend_success".equals(action)) {
                finish();
            }
        }

    }

    /**
     * Runs setData for either callback form, so a friend table change can hide the add-friend bar
     * while the chat is open.
     */
    private class FirendObserver extends ContentObserver {

        public FirendObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            setData();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            setData();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the old and new bottom edges against keyHeight and ignores layouts where either
        // is 0. With keyHeight 640, a bottom going from 1800 to 1000 (a drop of 800) sets
        // isKeyShow; going back from 1000 to 1800 clears it and opens the emoticon panel. Shifts
        // of 640 or less change nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

            isKeyShow = true;
        } else if (oldBottom != 0 && bottom != 0
                && (bottom - oldBottom > keyHeight)) {

            isKeyShow = false;
            showEmoticons();
        }
    }
}
