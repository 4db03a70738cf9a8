/*
 * Shows a list of recommended contacts loaded from one POST request with no parameters. initData
 * binds the adapter to an initially empty list. initListener shows a loading dialog, sends the
 * request, and on success adds each returned JSON object to the adapter, leaving out the entry
 * whose phone number matches the logged-in user. Both outcomes close the dialog, and an empty or
 * null result only shows a toast.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.FriendAdapter;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.Utils;

import java.util.ArrayList;
import java.util.List;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class RecommendActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Backing list handed to the adapter; rows are added through mAdapter.update, not by editing
     * this list directly.
     */
    private List<JSONObject> mData = new ArrayList<>();
    private FriendAdapter mAdapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recommend);
        TitleLayout1 mTopBar = (TitleLayout1) findViewById(R.id.tl_title);
        mTopBar.setTitle("推荐联系人");
        // The top bar's edit button is hidden because the list has no edit mode.
        mTopBar.getEditButton().setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        mAdapter = new FriendAdapter(this, mData, R.layout.item_adapter_contact_to_add);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // The query starts here, not in sendRequestAndHandleMsg, so it depends on initListener
        // running after initData has set mAdapter.
        showDialog("正在查询...");
        ObjectCallback<List<JSONObject>> callback = new ObjectCallback<List<JSONObject>>(new TypeToken<List<JSONObject>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<JSONObject> datas) {
                if (datas == null || datas.isEmpty())
                    Utils.showToast("没有查到更多的用户啦!");
                else {
                    for (JSONObject data : datas) {
                        // The phone field is read as a long and turned into a decimal string, for
                        // example 12345 becomes "12345", so it can be compared with the stored
                        // user phone string.
                        String phone = String.valueOf(data.getLongValue("phoneNO"));
                        // Skips the current user so they are never recommended to themselves;
                        // every other record is added one by one.
                        if (!MyApp.getUserPhone().equals(phone))
                            mAdapter.update(data);
                    }
                }
                // The dialog is closed on every success path, including an empty result.
                mDialog.dismiss();
            }

            @Override
            public void onFailure(String errorDesc) {
                Utils.showToast("网络好像出小差了,请检查网络连接!");
                mDialog.dismiss();
            }
        };
        HttpUtil.getInstance(this).sendRequest(RequestMethod.POST,
                "http://app.example/webapp/friend/findKarmaFriendsInfo", null, callback);
    }

    @Override
    protected void processClick(View v) {

    }
}
