/*
 * Shows a paged list of hidden posts for the signed-in phone number and lets a long press delete
 * one through a dialog and a server call. initView registers on the EventBus, binds the adapter
 * and starts the first load. initData builds the delete dialog that the long-press handler shows.
 * A successful delete posts EventActiveDelete, which this fragment's own handler and any other
 * registered subscriber, such as GrowthDiary_friend, use to drop the item. Refresh resets pageNum3
 * to 1, load-more reuses it, and each non-empty page increments it.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveAdapterSelf;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.AsyncTask;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthDiary_secret extends BaseFragment {
    private XListView list_secret;
    private TextView tv_secret;
    private ActiveAdapterSelf activeAdapterSecret;
    /**
     * Backing list shared with the adapter. Page one replaces it with the server's list and later
     * pages append to it.
     */
    private List<ActivityModel> actiActivityModels = new ArrayList<>();
    private String update_time;

    private Button btn_delete;
    private AlertDialog deleteDialog;

    /**
     * Next page to request. It advances only after a non-empty page, so a failure lets the same
     * page be retried.
     */
    private int pageNum3 = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_growthdiary_secret, null);
        EventBus.getDefault().register(this);
        list_secret = (XListView) view.findViewById(R.id.id_refresh_listview);
        tv_secret = (TextView) view.findViewById(R.id.tv_growthdiary_secret);
        // Unlike the friend list, load-more is enabled from the start; it is switched off only
        // when a later page comes back empty.
        list_secret.setPullLoadEnable(true);
        list_secret.setPullRefreshEnable(true);

        tv_secret.setVisibility(View.GONE);
        list_secret.setVisibility(View.VISIBLE);

        activeAdapterSecret = new ActiveAdapterSelf(mContext, list_secret, actiActivityModels);
        list_secret.setAdapter(activeAdapterSecret);

        // The first load starts here, not in initData.
        loadSecretActive();

        return view;
    }

    /**
     * Same paging rules as the friend list. A non-empty page one replaces the list, later pages
     * append, an empty page one shows the empty-state text, and an empty later page disables
     * load-more.
     */
    private void loadSecretActive() {
        final HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("pageNum", String.valueOf(pageNum3));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        httpUtil.sendRequest(RequestMethod.GET, "http://api.example/webapp/life/findHideMsg",
                paramters, new ObjectCallback<List<ActivityModel>>(new TypeToken<List<ActivityModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityModel> data) {
                stopRefresh();
                if (data != null && !data.isEmpty()) {
                    tv_secret.setVisibility(View.GONE);
                    list_secret.setVisibility(View.VISIBLE);
                    //加载到的数据
                    if (pageNum3 == 1) {
                        actiActivityModels.clear();
                        actiActivityModels = data;
                    } else {
                        actiActivityModels.addAll(data);
                    }
                    activeAdapterSecret.update(actiActivityModels);
                    pageNum3++;
                } else {
                    if (pageNum3 == 1) {
                        tv_secret.setVisibility(View.VISIBLE);
                        list_secret.setVisibility(View.GONE);
                    } else {
                        UIHelper.toast(mContext, "没有更多了");
                        list_secret.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                stopRefresh();
            }
        });

    }

    @Override
    protected void initListener() {
        list_secret.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                list_secret.setPullLoadEnable(true);
                //这里是一次刷新的逻辑
                pageNum3 = 1;
                loadSecretActive();
            }

            @Override
            public void onLoadMore() {
                loadSecretActive();
            }
        });

        list_secret.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        list_secret.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 never opens the dialog. Returning true marks every long press as
                // handled, including position 0.
                if (position == 0) {
                } else {
                    final ActivityModel activityModel;
                    // The model is read from a view tag: from the row itself when the row is a
                    // TextView, otherwise from its tv_day child. A null tag opens no dialog.
                    if (view instanceof TextView) {
                        activityModel = (ActivityModel) view.getTag();
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.tv_day);
                        activityModel = (ActivityModel) textView.getTag();
                    }
                    if (activityModel != null) {
                        deleteDialog.show();
                        // Rebinds the shared delete button to this row's model, replacing the
                        // listener from any earlier long press.
                        btn_delete.setOnClickListener(new DeleteListener(activityModel));
                    }
                }
                return true;
            }
        });

        tv_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSecretActive();
                pageNum3 = 1;
            }
        });
    }

    private void initDeleteDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }

    private class DeleteListener implements View.OnClickListener {

        public ActivityModel activityModel;

        public DeleteListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View view) {
            deleteDialog.dismiss();
            deleteActive(activityModel);
        }
    }

    /**
     * Sends the post's id and the phone number. On success the item is not removed here directly;
     * removal goes through the EventActiveDelete post so that every subscriber updates.
     */
    private void deleteActive(final ActivityModel activityModel) {
        final HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("id", String.valueOf(activityModel.getId()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        httpUtil.sendRequest(RequestMethod.GET, "http://api.example/webapp/life/deleteLifeInfo",
                paramters, new ObjectCallback<AsyncTask.Status>(new TypeToken<AsyncTask.Status>() {
        }.getType()) {
            @Override
            public void onSuccess(AsyncTask.Status data) {
                EventActiveDelete eventActiveDelete = new EventActiveDelete();
                eventActiveDelete.id = activityModel.getId();
                // greenrobot onEvent handlers run on the posting thread, so this fragment's own
                // delete handler has already updated the list before the count check below.
                EventBus.getDefault().post(eventActiveDelete);
                // An empty adapter after the delete switches to the empty-state text; otherwise
                // the list stays visible.
                if (activeAdapterSecret.getCount() == 0) {
                    list_secret.setVisibility(View.GONE);
                    tv_secret.setVisibility(View.VISIBLE);
                } else {
                    list_secret.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure only a toast is shown; the list is left unchanged.
                UIHelper.toast(mContext, "删除失败");
            }
        });
    }

    public void onEvent(ActivityModel activityModel) {
    }

    /**
     * Resets to page one and reloads, replacing the current list.
     */
    public void onEvent(ActiveReloadEvenbus activeReloadEvenbus) {
        pageNum3 = 1;
        loadSecretActive();
    }

    @Override
    protected void initData() {
        // Only the dialog is built here, because the first load already ran in initView.
        initDeleteDialog();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void stopRefresh() {
        list_secret.stopRefresh();
        list_secret.stopLoadMore();
    }
    /**
     * Removes the first model whose id matches and refreshes the adapter; an empty list skips both
     * steps.
     */
    public void onEvent(EventActiveDelete eventActiveDelete) {
        if(actiActivityModels!=null&&!actiActivityModels.isEmpty()){
            int index =-1;
            for (int i = 0; i < actiActivityModels.size(); i++) {
                if (actiActivityModels.get(i).getId().intValue() == eventActiveDelete.id) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                actiActivityModels.remove(index);
            }
            activeAdapterSecret.update(actiActivityModels);
        }
    }
}
