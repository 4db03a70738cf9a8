/*
 * Lets the user change a contact's remark name and then refreshes the local friend data to match.
 * actionStart opens the screen with contactId and contactName extras, and initData puts that name
 * into the edit field. Tapping the title bar's right text sends the new name to the server. If
 * that succeeds, a second request fetches the user's whole friend list, and each entry is written
 * into FriendProvider and the SMS session is renamed. 1200 ms later the handler posts the name on
 * EventBus, returns it as the activity result and finishes. The one ProgressDialog is shown on
 * click and dismissed by whichever callback ends the chain.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.FriendInfo;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class SetNoteActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private TitleLayout5 tl_layout;        //标题
    private EditText et_contact_name;            //备注信息
    private final static String TAG = "SetNoteActivity";
    private String contactId;
    private String contactName;
    /**
     * Created in initView and shown when the right text is tapped; every success or failure
     * callback dismisses it, so it is never left spinning after a reply.
     */
    ProgressDialog dialog;

    /**
     * The only message code the handler acts on; any other what value is ignored.
     */
    private static final int MSG_FINISH_ACTIVITY = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_note);
        dialog = new ProgressDialog(this);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle("设置备注");
        tl_layout.setRightText("确定");

        et_contact_name = (EditText) findViewById(R.id.et_contact_name);


    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch views and call finish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_ACTIVITY:
                    // The name is read from the edit field at this moment, not taken from the
                    // value sent to the server.
                    EventBus.getDefault().post(et_contact_name.getText().toString());
                    Intent data = new Intent();
                    data.putExtra("contactName", et_contact_name.getText().toString());
                    // The caller receives this in onActivityResult with request code 0, because
                    // actionStart launches with startActivityForResult.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保存或更新联系人信息
     */
    private synchronized void saveOrUpdateFriendsInfo(FriendInfo friendsInfo) {

        // Upsert keyed on the (user_phone, friend_phone) pair: it tries an update first and
        // inserts only when no row matched.
        ContentValues recorder = new ContentValues();
        recorder.put("user_phone", friendsInfo.getUserPhone());
        recorder.put("user_phone_remark_name", friendsInfo.getUserPhoneRemarkName());
        recorder.put("friend_phone", friendsInfo.getFriendPhone());
        recorder.put("friend_phone_remark_name", friendsInfo.getFriendPhoneRemarkName());
        recorder.put("user_phone_delete", friendsInfo.getUserPhoneDelete());
        recorder.put("friend_phone_delete", friendsInfo.getFriendPhoneDelete());
        recorder.put("head_pic", friendsInfo.getHeadPic());
        // Always stored as 0, whatever the server sent.
        recorder.put("avatar", 0);
        // The sort key is the remark name as toneless upper-case pinyin with no separator, so a
        // remark of "张三" gives "ZHANGSAN".
        recorder.put("sort", getPinYinUpCase(friendsInfo.getFriendPhoneRemarkName()));

        int count = getContentResolver().update(FriendProvider.FRIEND_URI, recorder, "user_phone=? and friend_phone=?", new String[]{friendsInfo.getUserPhone(), friendsInfo.getFriendPhone()});
        LogUtil.e(TAG, "count = " + count);
        // A count of 0 means the pair is not stored yet, so the same values are inserted as a new
        // row.
        if (count < 1) {
            getContentResolver().insert(FriendProvider.FRIEND_URI, recorder);
        }

    }

    /**
     * 获取不带声调的大写拼音字符串
     */
    private String getPinYinUpCase(String nick) {

        return PinyinHelper.convertToPinyinString(nick, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the extras are missing, contactName stays null and setText(null) leaves the field
        // empty.
        if (null != intent) {
            contactId = intent.getStringExtra("contactId");
            contactName = intent.getStringExtra("contactName");
        }

        // Depends on et_contact_name having been found in initView.
        et_contact_name.setText(contactName);


    }

    @Override
    protected void initListener() {
        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                dialog.setMessage("正在操作，请稍后");
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
                Map<String, String> paramters = new HashMap<String, String>();
                paramters.put("userPhone", MyApp.getUserPhone());
                // The same contactId is sent here as the friend's phone and is later used to
                // rename the SMS session.
                paramters.put("friendsPhone", contactId);
                try {
                    // The text's bytes in the platform default charset are decoded as UTF-8. The
                    // catch only prints, so on that exception nickName is absent from the request.
                    paramters.put("nickName", new String(et_contact_name.getText().toString().getBytes(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
                }.getType()) {
                    @Override
                    public void onSuccess(String data) {
                        // Shows whatever string the server returned on success as the toast text.
                        ToastUtil.showToast(SetNoteActivity.this, data);

                        // This map shadows the outer one and carries only the user's phone, to
                        // fetch the full friend list.
                        Map<String, String> paramters = new HashMap<String, String>();

                        paramters.put("phoneNum", MyApp.getUserPhone());
                        ObjectCallback<ArrayList<FriendInfo>> callback = new ObjectCallback<ArrayList<FriendInfo>>(new TypeToken<ArrayList<FriendInfo>>() {
                        }.getType()) {
                            @Override
                            public void onSuccess(ArrayList<FriendInfo> data) {
                                dialog.dismiss();
                                // Every returned friend is written, not just the renamed one, so
                                // all local rows follow the server.
                                for (FriendInfo friendInfo : data) {
                                    saveOrUpdateFriendsInfo(friendInfo);
                                }
                                Message message = new Message();
                                message.what = MSG_FINISH_ACTIVITY;
                                // The session is renamed right away; only the finishing step is
                                // delayed.
                                new SmsProvider().updateSessionName(contactId, et_contact_name.getText().toString());
                                // The handler, not this callback, finishes the activity, 1200 ms
                                // after the data is saved.
                                handler.sendMessageDelayed(message, 1200);
                            }

                            @Override
                            public void onFailure(String errorDesc) {
                                // On failure the dialog closes and the screen stays open, so the
                                // user can retry.
                                dialog.dismiss();
                                ToastUtil.showToast(SetNoteActivity.this, errorDesc);
                            }
                        };
                        HttpUtil.getInstance(SetNoteActivity.this).sendRequest(RequestMethod.GET, "http://app.example/uba.webapp/friend/findFriendsInfoToApp", paramters, callback);
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        dialog.dismiss();
                        ToastUtil.showToast(SetNoteActivity.this, errorDesc);
                    }
                };
                // The first request in the chain; its success callback triggers the friend-list
                // fetch.
                HttpUtil.getInstance(SetNoteActivity.this).sendRequest(null, "http://app.example/uba.webapp/friend/updateFriendsNickNameToApp", paramters, callback);
            }
        });
    }

    @Override
    protected Map<String, String> prepareRequestParams() {

        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Needs an Activity, not just a Context, because the result is delivered back through
     * startActivityForResult.
     */
    public static void actionStart(Activity context, String contactId, String contactName) {
        Intent intent = new Intent(context, SetNoteActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("contactName", contactName);
        context.startActivityForResult(intent, 0);
    }

}
