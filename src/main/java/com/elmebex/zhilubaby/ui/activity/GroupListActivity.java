/*
 * Lists the chat groups returned by the Easemob group manager and opens a group chat when one is
 * tapped. setAdapterOrNotify rebuilds mGrouplist as JSONObject rows holding the name, the EMGroup
 * and a session URL. It then refreshes the adapter and toggles the empty-state text. It runs on
 * every onResume and on each GROUPCHANGEACTION broadcast; the receiver is registered in initData
 * and unregistered in onDestroy. The title's right text opens contact selection for creating a
 * group.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.GroupApdater;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity {

    private TitleLayout6 tl_title;

    private ListView lv_list;

    private TextView tv_no_group;

    private GroupApdater mAdapter;

    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<JSONObject> mGrouplist;

    private GroupChangeBroadCast mGroupChangeBroadCase;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_list);

        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setTitle("圈聊");
        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
            @Override
            public void onRightTextClick(TextView tv_right) {
                ChooseContactActivity2.actionStart(GroupListActivity.this);
            }
        });
        tl_title.setRightText("创建圈聊");

        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_no_group = (TextView) findViewById(R.id.tv_no_group);
    }

    @Override
    protected void initData() {
        mGrouplist = new ArrayList<JSONObject>();
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes mGrouplist directly, and the EMGroup is read back out
                // of the row map it was stored in.
                EMGroup group = (EMGroup) mGrouplist.get(position).get("emGroup");
                ChatActivity.actionStart(GroupListActivity.this,
                        group.getName(),
                        group.getId(),
                        "",
                        4,
                        true);
            }
        });

        mGroupChangeBroadCase = new GroupChangeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GROUPCHANGEACTION");
        // Registered here and removed in onDestroy, so any group-change broadcast refreshes the
        // list while the activity is alive.
        registerReceiver(mGroupChangeBroadCase, intentFilter);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapterOrNotify();
    }

    public void setAdapterOrNotify()
    {
        // The adapter is created on the first call only and bound to mGrouplist; later calls reuse
        // it.
        if (null == mAdapter)
        {
            mAdapter = new GroupApdater(GroupListActivity.this,mGrouplist);
            lv_list.setAdapter(mAdapter);
        }
        // Clearing first means each refresh mirrors the group manager's current list, with no
        // stale or doubled rows.
        mGrouplist.clear();
        List<EMGroup> grouplist = EMGroupManager.getInstance().getAllGroups();
        for (EMGroup emGroup : grouplist){
            JSONObject data = new JSONObject();
            data.put("groupName",emGroup.getGroupName());
            data.put("emGroup",emGroup);
            String sessionUrl = MyApp.getGroupUrl(emGroup.getGroupId());
            data.put("sessionUrl",sessionUrl);
            mGrouplist.add(data);
        }
        mAdapter.notifyDataSetChanged();

        // An empty group list shows the "no group" text; any group hides it.
        if (mGrouplist.size() == 0)
        {
            tv_no_group.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_no_group.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when initData never created the receiver.
        if (mGroupChangeBroadCase != null)
        {
            unregisterReceiver(mGroupChangeBroadCase);
        }
    }

    @Override
    protected void initContentResolver() {
        super.initContentResolver();
    }

    public class GroupChangeBroadCast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered through registerReceiver without a handler run onReceive on the
            // main thread, so the views can be updated here directly.
            setAdapterOrNotify();
        }
    }
}
