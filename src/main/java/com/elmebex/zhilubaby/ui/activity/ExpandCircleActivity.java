/*
 * Shows the current user's friend-request records in a swipe list and offers a keyword search for
 * other users, switching between the records panel (newView) and a result list (mSearchView). The
 * no-argument searchFriend() POSTs the user's phone and refills mFriendMsg through mAdapter. It
 * runs from initView, from onRestart, from mMyObserver whenever the FriendRequestProvider URI
 * changes, and from FriendBroadcaseReceiver. searchFriend(View) fills mFriendAdapter, which wraps
 * mData, and hides the records panel. Registration is paired with teardown: the observer is
 * registered in initView and onRestart and unregistered in onStop and onDestroy, while EventBus
 * and the receiver live from initView to onDestroy.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.FriendAdapter;
import com.elmebex.zhilubaby.adapter.NewFriendAdapter;
import com.elmebex.zhilubaby.bean.ContactToAdd;
import com.elmebex.zhilubaby.bean.FriendMsg;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendRequestProvider;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.ClearEditText;
import com.elmebex.zhilubaby.widget.CustomSwipeListView;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pelroria.commonlibrary.activity.MipcaActivityCapture;

public class ExpandCircleActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private TitleLayout3 tl_title;
    private TextView tv_add_contact;
    private CustomSwipeListView mListView;
    private NewFriendAdapter mAdapter;
    private FriendAdapter mFriendAdapter;
    ArrayList<ContactToAdd> mContactToAddList = new ArrayList<ContactToAdd>();
    private LoadDialog mDialog = null;
    private List<FriendMsg> mFriendMsg = new ArrayList<>();
    private ClearEditText et_search_classmates_colleagues_friends;
    /**
     * Takes a phone number from msg.obj, builds a text message with a fixed body, records it in
     * that number's local conversation and sends it, logging the outcome.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            String phoneNO = (String) msg.obj;
            EMConversation conversation = EMChatManager.getInstance().getConversation(phoneNO);

            TextMessageBody txtBody = new TextMessageBody("[fqc]");
            // 设置消息body
            EMMessage.Type msgType = EMMessage.Type.TXT;
            EMMessage message = EMMessage.createSendMessage(msgType);
            message.addBody(txtBody);
            // The recipient of the message is the same phone number that keys the conversation.
            message.setReceipt(phoneNO);

            // The message is added to the conversation before sending so it already appears in the
            // local history while the send is pending.
            conversation.addMessage(message);

            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.ee(TAG, "发送[fqc]成功");
                }
                @Override
                public void onProgress(int progress, String status) {
                }
                @Override
                public void onError(int code, String error) {
                    LogUtil.ee(TAG,"code = " + code + ",error = " + error);
                }
            });
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_expand_circle);
        tl_title = (TitleLayout3)findViewById(R.id.tl_title);
        mListView = (CustomSwipeListView)findViewById(R.id.lv_contact_to_add_list);
        et_search_classmates_colleagues_friends = (ClearEditText)findViewById(R.id.et_search_classmates_colleagues_friends);
        et_search_classmates_colleagues_friends.clearFocus();
        mSearchView = (ListView) findViewById(R.id.id_search_view);
        // mData, declared further down, is already an empty list here because field initializers
        // run when the activity is constructed, before any lifecycle callback.
        mFriendAdapter = new FriendAdapter(this, mData, R.layout.item_adapter_contact_to_add);
        mSearchView.setAdapter(mFriendAdapter);
        newView = findViewById(R.id.id_new_fr_view);
        searchFriend();

        // Passing true also notifies on URIs beneath FRIEND_REQUEST_URI, so a change to any single
        // request reloads the list.
        getContentResolver().registerContentObserver(FriendRequestProvider.FRIEND_REQUEST_URI, true, mMyObserver);
        EventBus.getDefault().register(this);

        // Any broadcast carrying the custom action below triggers a reload of the records.
        mFriendBroadcaseReceiver = new FriendBroadcaseReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("FRIENDBROADCASEACTION");
        registerReceiver(mFriendBroadcaseReceiver, filter);

        FriendRequestProvider provider = new FriendRequestProvider();
        provider.updateAll();

        // mMyObserver is registered by this point, so this notification calls searchFriend again
        // right after the call above.
        getContentResolver().notifyChange(FriendRequestProvider.FRIEND_REQUEST_URI,null);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registration is repeated here because onStop removed the observer; the list is reloaded
        // to pick up changes made while stopped.
        getContentResolver().registerContentObserver(FriendRequestProvider.FRIEND_REQUEST_URI, true, mMyObserver);
        searchFriend();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContentResolver().unregisterContentObserver(mMyObserver);
    }

    @Override
    protected void initData() {
        tl_title.setTitle(R.string.expand_circle);

        tv_add_contact = (TextView)findViewById(R.id.tv_add_contact);
        // The activity itself is the listener; processClick handles this view's id.
        tv_add_contact.setOnClickListener(this);
        mAdapter = new NewFriendAdapter(this,mFriendMsg);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        et_search_classmates_colleagues_friends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchWord = s.toString().trim();
                // Only an empty query acts here: it restores the records panel and hides results,
                // while typing text starts no search.
                if (TextUtils.isEmpty(searchWord)) {
                    newView.setVisibility(View.VISIBLE);
                    mSearchView.setVisibility(View.GONE);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted; with
                // one header, position 1 maps to index 0.
                FriendMsg friendMsg = mFriendMsg.get(position - mListView.getHeaderViewsCount());
                searchMsg(friendMsg);
            }
        });
    }

    /**
     * Opens the contact detail for the other party in the record: when the user's phone equals the
     * sender's phone (both compared as strings), the recipient is shown, otherwise the sender is.
     */
    private void searchMsg(FriendMsg friendMsg) {
        boolean isSend;
        if (MyApp.getUserPhone().equals(String.valueOf(friendMsg.getFromPhoneNo()))) {
            isSend = true;
        }else{
            isSend = false;
        }
        if (isSend) {
            ContactDetailActivity.actionStart(this,String.valueOf(friendMsg.getToPhoneNo()),friendMsg.getToNickName(),"");
        }else{
            ContactDetailActivity.actionStart(this,String.valueOf(friendMsg.getFromPhoneNo()),friendMsg.getFromNickName(),"");
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_contact:
                AddMobilePhoneContactActivity.actionStart(this);
                break;
        }
    }

    /**
     * POSTs the user's phone and replaces the record list with the response.
     */
    public void searchFriend() {
        String urlString = "http://api.example/webapp/friendAnnals/findAnnalsMsg";
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo",MyApp.getUserPhone());
        HttpUtil.getInstance(this).sendRequest(RequestMethod.POST, urlString, paramters, new ObjectCallback<List<FriendMsg>>(new TypeToken<List<FriendMsg>>() {}.getType()) {
            @Override
            public void onSuccess(List<FriendMsg> data) {
                // The old rows are cleared first, so even a null or empty response leaves no stale
                // records; in that case the list's visibility is left unchanged.
                if (mFriendMsg != null) {
                    mFriendMsg.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (data != null && !data.isEmpty()) {
                    JSON.toJSONString(data);
                    mAdapter.add(data);
                    mListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // A failed request hides the records list.
                mListView.setVisibility(View.GONE);
            }
        });
    }

    private ListView mSearchView;
    private View newView;
    /**
     * Built at construction with a Handler on the constructing thread, so onChange and thus
     * searchFriend run on that thread.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());
    private FriendBroadcaseReceiver mFriendBroadcaseReceiver;

    public class FriendBroadcaseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            searchFriend();
        }
    }

    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Routes the old one-argument callback into the two-argument one, so either callback
            // form triggers a single reload.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            searchFriend();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(mMyObserver);
        // The receiver is only created in initView, so the check skips unregistering when that
        // never ran.
        if (mFriendBroadcaseReceiver != null) {
            unregisterReceiver(mFriendBroadcaseReceiver);
        }
    }

    /**
     * Searches users by the trimmed query; an empty query only shows a toast and sends no request.
     */
    public void searchFriend(View view){
        String searchWord = et_search_classmates_colleagues_friends.getText().toString().trim();
        if (TextUtils.isEmpty(searchWord)) {
            Utils.showToast("请输入贝贝号或手机号或昵称");
        }else {

            Map<String,String> paramters = new HashMap<String,String>();
            paramters.put("paramKey",searchWord);
            ObjectCallback<List<JSONObject>> callback = new ObjectCallback<List<JSONObject>>(new TypeToken<List<JSONObject>>() {}.getType()) {
                @Override
                public void onSuccess(List<JSONObject> datas) {
                    if (datas != null && !datas.isEmpty()) {
                        // Previous results are removed only once a non-empty response arrives, so
                        // an empty response keeps the old list in the adapter.
                        mFriendAdapter.removeAll();
                        for (JSONObject data : datas) {
                            String phone = String.valueOf(data.getLongValue("phoneNO"));
                            // The current user is filtered out by comparing their phone with each
                            // result's phoneNO rendered as a string; if every result is the user,
                            // an empty list is still shown.
                            if (!MyApp.getUserPhone().equals(phone)) {
                                mFriendAdapter.update(data);
                            }
                        }
                        newView.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.VISIBLE);
                    }else{
                        Utils.showToast("没有查到更多的用户啦!");
                        newView.setVisibility(View.VISIBLE);
                        mSearchView.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(String errorDesc) {
                    // One specific server message is shown as is and leaves the panels untouched;
                    // any other failure shows a network toast and returns to the records panel.
                    if ("没有符合条件的用户".equals(errorDesc)) {
                        Utils.showToast("没有符合条件的用户");
                    }else{
                        Utils.showToast("网络好像出小差了,请检查网络连接!");
                        newView.setVisibility(View.VISIBLE);
                        mSearchView.setVisibility(View.GONE);
                    }
                }
            };
            HttpUtil.getInstance(this).sendRequest(RequestMethod.POST, "http://api.example/webapp/friend/findFrendsSimpleByKey", paramters, callback);
        }
    }

    /**
     * Backing list for mFriendAdapter, handed to it in initView.
     */
    private List<JSONObject> mData = new ArrayList<>();

    /**
     * Subscriber method that the de.greenrobot EventBus finds by its name; it receives Boolean
     * events posted while this activity is registered.
     */
    public void onEvent(Boolean isOk) {
        isOk.booleanValue();
    }

    /**
     * Starts this activity from any Context.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ExpandCircleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler; opens the recommendation screen.
     */
    public void onRecommend(View v) {
        RecommendActivity.actionStart(this);
    }

    /**
     * Creates the loading dialog once, shows it if hidden and updates its text on every call, so
     * repeated calls only change the message.
     */
    public void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new LoadDialog(this).initLoad();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.setText(msg);
    }

    public void onScanQr(View v) {
        Intent capture = new Intent(this,MipcaActivityCapture.class);
        startActivity(capture);
    }

    /**
     * Caches row child views for list items that use the ids below.
     */
    static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name,tv_where_from;
        TextView tv_date,tv_add;

        public ViewHolder(View convertView) {
            iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_where_from = (TextView) convertView.findViewById(R.id.tv_where_from);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_add = (TextView) convertView.findViewById(R.id.tv_add);
        }

        /**
         * Stores the holder in the view's tag, so the findViewById lookups run once per row view
         * and later calls reuse it.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
