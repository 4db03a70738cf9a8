/*
 * Lists the signed-in user's friend request records from the server and opens the other party's
 * contact details when a row is tapped. initListener starts the first load behind a progress
 * dialog. An empty or failed result hides the list and shows a placeholder that repeats the load
 * when tapped. Between onStart and onStop a ContentObserver watches the local friend request
 * provider, and on any change it re-queries the current account's rows, newest first.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.NewFriendAdapter;
import com.elmebex.zhilubaby.bean.FriendMsg;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendRequestProvider;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.CustomSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class NewFriendActivity extends BaseActivity {
    private CustomSwipeListView mListView;
    private View mNotFound;
    private NewFriendAdapter mAdapter;

    /**
     * Backing list given to NewFriendAdapter; onItemClick looks records up in it by list position.
     */
    private List<FriendMsg> mFriendMsg = new ArrayList<>();

    /**
     * Reused for each provider query and closed once its rows have been read.
     */
    Cursor mCursor;
    /**
     * The Handler is created along with the activity, so observer callbacks are posted to the
     * thread that built it.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());
    private TitleLayout3 tl_title;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_frient);

        mListView = (CustomSwipeListView) findViewById(R.id.id_frient_list);
        mNotFound = findViewById(R.id.fl_not_found);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
    }

    @Override
    protected void initData() {
        tl_title.setTitle("新的朋友");
        mAdapter = new NewFriendAdapter(this, mFriendMsg);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // The load starts here rather than in initData; both request callbacks dismiss mDialog, so
        // every call to searchFriend is preceded by showDialog.
        showDialog("正在加载...");
        searchFriend();
        mNotFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                searchFriend();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendMsg friendMsg = mFriendMsg.get(position);
                searchMsg(friendMsg);
            }
        });
    }

    private void searchMsg(FriendMsg friendMsg) {
        boolean isSend = false;
        // A record whose sender number equals the current user's number was sent by this user, so
        // the recipient's details are shown, otherwise the sender's; for example, if the user is
        // "12345" and fromPhoneNo is 12345, then toPhoneNo and toNickName are used.
        if (MyApp.getUserPhone().equals(String.valueOf(friendMsg.getFromPhoneNo()))) {
            isSend = true;
        }

        if (isSend) {
            //显示对方信息
            ContactDetailActivity.actionStart(NewFriendActivity.this, String.valueOf(friendMsg.getToPhoneNo()), friendMsg.getToNickName(), "");
        } else {
            ContactDetailActivity.actionStart(NewFriendActivity.this, String.valueOf(friendMsg.getFromPhoneNo()), friendMsg.getFromNickName(), "");
        }
    }

    public void searchFriend() {
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        HttpUtil.getInstance(NewFriendActivity.this)
                .sendRequest(
                        RequestMethod.POST,
                        "http://app.example/com.example.uba.webapp/friendAnnals/findAnnalsMsg",
                        paramters,
                        new ObjectCallback<List<FriendMsg>>(new TypeToken<List<FriendMsg>>() {
                        }.getType()) {
                            @Override
                            public void onSuccess(List<FriendMsg> data) {
                                // Null and empty results are treated the same way: the list is
                                // hidden and the placeholder offers a retry.
                                if (data == null || data.isEmpty()) {
                                    mListView.setVisibility(View.GONE);
                                    mNotFound.setVisibility(View.VISIBLE);
                                    Utils.showToast("点击重新加载...");
                                } else {
                                    // New records go through mAdapter.add, and the placeholder is
                                    // hidden only when something has arrived.
                                    mAdapter.add(data);
                                    mNotFound.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                }
                                mDialog.dismiss();
                            }

                            @Override
                            public void onFailure(String errorDesc) {
                                mNotFound.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                mDialog.dismiss();
                                Utils.showToast("点击重新加载...");
                            }
                        });
    }

    @Override
    protected void processClick(View v) {

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Queries FriendRequestProvider for rows whose belong_account is the current user's phone,
     * sorted by request_time with the newest first.
     */
    private void setAdapterOrNotify() {
        if (mAdapter != null) {
            if (mCursor != null) {
                mCursor.close();
            }
            mCursor = null;
            mCursor = getContentResolver().query(FriendRequestProvider.FRIEND_REQUEST_URI,
                    null,
                    "belong_account=?",
                    new String[]{MyApp.getUserPhone()},
                    "request_time DESC");
        }
        // Any cursor opened by the step above is closed here before the query that is actually
        // read.
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = getContentResolver().query(FriendRequestProvider.FRIEND_REQUEST_URI,
                null,
                "belong_account=?",
                new String[]{MyApp.getUserPhone()},
                "request_time DESC");
        if (mCursor != null) {
            if (mCursor.getCount() != 0) {
                // Each row's columns are read in turn, and the cursor is closed whether rows were
                // found or not.
                while (mCursor.moveToNext()) {
                    mCursor.getString(0);
                    mCursor.getInt(mCursor.getColumnIndex("is_added"));
                    mCursor.getString(mCursor.getColumnIndex("friend_phone_no"));
                    mCursor.getString(mCursor.getColumnIndex("friend_avatar"));
                    mCursor.getString(mCursor.getColumnIndex("verify_info"));
                }
                mCursor.close();

            } else {
                mCursor.close();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered with notifyForDescendants set to true, so changes to URIs below the request
        // URI also trigger it; the matching unregister in onStop stops callbacks while the screen
        // is stopped.
        getContentResolver().registerContentObserver(FriendRequestProvider.FRIEND_REQUEST_URI, true, mMyObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContentResolver().unregisterContentObserver(mMyObserver);
    }

    /**
     * Both onChange overloads lead to the same re-query, so it runs whichever overload the
     * platform calls.
     */
    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            setAdapterOrNotify();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            setAdapterOrNotify();
        }
    }


}
