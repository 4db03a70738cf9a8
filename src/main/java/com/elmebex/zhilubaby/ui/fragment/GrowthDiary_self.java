/*
 * Shows the signed-in user's own activity posts in a pull-to-refresh XListView, fetched page by
 * page from the server with pageNum2 as the page cursor. initView builds the list and registers
 * with EventBus. initData creates the delete dialog and loads page 1, and initListener wires up
 * refresh, load-more and long-press. A long press opens the shared delete dialog, and a confirmed
 * delete calls the server and then posts EventActiveDelete, which this fragment's own onEvent
 * receives to drop the item from actiActivityModels. An ActiveReloadEvenbus event restarts from
 * page 1, and an empty first page hides the list and shows tv_self instead.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveAdapterSelf;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.common.util.LogUtil;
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

/**
 * 自我的活动列表
 */
public class GrowthDiary_self extends BaseFragment {
    private static final String TAG = GrowthDiary_self.class.getSimpleName();
    private ActiveAdapterSelf activeAdapterSelf;
    private XListView list_self;
    private TextView tv_self;
    /**
     * Next page to request. It starts at 1, grows by one after each non-empty page, and is reset
     * to 1 by refresh and by the reload event; e.g. after pages 1 and 2 have loaded it is 3, so
     * the next load-more asks for page 3.
     */
    private int pageNum2 = 1;
    private String update_time;
    /**
     * Backing list for the adapter: a first-page result replaces this reference with the server's
     * list, and later pages are appended to it.
     */
    private List<ActivityModel> actiActivityModels = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Built once in initDeleteDialog; btn_delete is its confirm button, and that button's click
     * listener is swapped on every long press.
     */
    private AlertDialog deleteDialog;
    private Button btn_delete;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_growthdiary_self, null);
        // Paired with unregister in onDestroy; subscribes both onEvent methods of this class.
        EventBus.getDefault().register(this);
        list_self = (XListView) view.findViewById(R.id.id_refresh_listview);
        tv_self = (TextView) view.findViewById(R.id.tv_growthdiary_self);

        // Both pull directions start enabled; load-more is switched off when a later page comes
        // back empty and switched back on by refresh.
        list_self.setPullLoadEnable(true);
        list_self.setPullRefreshEnable(true);
        list_self.setVisibility(View.VISIBLE);
        tv_self.setVisibility(View.GONE);

        // The adapter starts from the empty list; each successful load passes the current list to
        // it through update.
        activeAdapterSelf = new ActiveAdapterSelf(mContext, list_self, actiActivityModels);
        list_self.setAdapter(activeAdapterSelf);
        return view;
    }

    /**
     * 加载自己的活动列表
     */
    private void loadSelfActive() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // The page number and the account's phone number are the only query parameters, so
        // MyApp.getAccountInfo() must return an account when this runs.
        paramters.put("pageNum", String.valueOf(pageNum2));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        LogUtil.e(TAG, new GsonBuilder().serializeNulls().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.GET, "http://app.example/webapp/life/findOwnLife", paramters, new ObjectCallback<List<ActivityModel>>(new TypeToken<List<ActivityModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityModel> data) {
                // Ends both the header and footer spinners, whichever gesture started this
                // request, including when the result is empty.
                stopRefresh();
                // Empty or null result: on page 1 there is nothing at all, so the empty-state text
                // replaces the list; on a later page it marks the end, so load-more is disabled
                // and pageNum2 stays as it is.
                if (data == null || data.isEmpty()) {
                    if (pageNum2 == 1) {
                        list_self.setVisibility(View.GONE);
                        tv_self.setVisibility(View.VISIBLE);
                    } else {
                        UIHelper.toast(mContext, "没有更多了");
                        list_self.setPullLoadEnable(false);
                    }
                } else {
                    list_self.setVisibility(View.VISIBLE);
                    tv_self.setVisibility(View.GONE);

                    // Page 1 drops earlier rows by switching to the fresh list; later pages
                    // append, e.g. 10 rows plus a page of 10 give 20.
                    if (pageNum2 == 1) {
                        actiActivityModels.clear();
                        actiActivityModels = data;
                    } else {
                        actiActivityModels.addAll(data);
                    }
                    activeAdapterSelf.update(actiActivityModels);
                    // Advanced only after rows arrive, so a page that came back empty or failed is
                    // requested again on the next load-more.
                    pageNum2++;
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // A failure only stops the spinners; the rows, the empty-state view and pageNum2
                // stay as they were.
                stopRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        list_self.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset before the call because loadSelfActive reads pageNum2 when it builds its
                // parameters.
                pageNum2 = 1;
                loadSelfActive();
                // Re-enables load-more after an earlier empty page turned it off.
                list_self.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore() {
                loadSelfActive();
            }
        });
        list_self.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        list_self.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 returns false, so that long press is not consumed; every other
                // position returns true, so no item click follows it.
                boolean result = true;
                if (position == 0) {
                    result = false;
                    return result;
                }
                ActivityModel activityModel;
                // The ActivityModel comes from a view tag: the row itself if it is a TextView,
                // otherwise its tv_motch child. A row without a tag does not open the dialog.
                if (view instanceof TextView) {
                    activityModel = (ActivityModel) view.getTag();
                } else {
                    TextView tv = (TextView) view.findViewById(R.id.tv_motch);
                    activityModel = (ActivityModel) tv.getTag();
                }
                if (activityModel != null) {
                    // Rebinds the shared button to this item each time, so the dialog deletes the
                    // most recently long-pressed entry; deleteDialog and btn_delete must already
                    // exist from initData.
                    btn_delete.setOnClickListener(new DeleteListener(activityModel));
                    deleteDialog.show();
                }
                return result;
            }
        });

        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text requests the list again.
                loadSelfActive();
                pageNum2 = 1;
            }
        });
    }

    /**
     * Carries the item chosen by a long press to the dialog's button; a click closes the dialog
     * before the delete request is sent.
     */
    private class DeleteListener implements View.OnClickListener {
        public ActivityModel activityModel;

        public DeleteListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View v) {
            deleteDialog.dismiss();
            deleteActive(activityModel);
        }
    }

    /**
     * 删除自己的活动
     */
    private void deleteActive(final ActivityModel activityModel) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // The server identifies the entry by its id together with the owner's phone number.
        paramters.put("id", String.valueOf(activityModel.getId()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        httpUtil.sendRequest(RequestMethod.GET, "http://app.example/webapp/life/deleteLifeInfo", paramters, new ObjectCallback<AsyncTask.Status>(new TypeToken<AsyncTask.Status>() {
        }.getType()) {
            @Override
            public void onSuccess(AsyncTask.Status data) {
                // The row is removed through this event. greenrobot EventBus runs onEvent methods
                // on the posting thread inside post, so onEvent(EventActiveDelete) here has
                // already updated the adapter when the count check below runs. Any other
                // registered subscriber gets the event too, and the parsed response body is not
                // used.
                EventActiveDelete eventActiveDelete = new EventActiveDelete();
                eventActiveDelete.id = activityModel.getId();
                EventBus.getDefault().post(eventActiveDelete);
                //判断适配器是否有数据
                if (activeAdapterSelf.getCount() == 0) {
                    list_self.setVisibility(View.GONE);
                    tv_self.setVisibility(View.VISIBLE);
                } else {
                    list_self.setVisibility(View.VISIBLE);
                    tv_self.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Nothing is removed on failure, and the dialog is already closed.
                UIHelper.toast(mContext, "删除失败");
            }
        });
    }

    /**
     * Dialog setup runs before the first load, so btn_delete and deleteDialog exist by the time
     * any row can be long-pressed.
     */
    @Override
    protected void initData() {
        //初始化删除弹窗
        initDeleteDialog();
        //加载自己的活动列表
        loadSelfActive();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Inflates dialog_delete and keeps its button. No listener is set here because onItemLongClick
     * sets one for each item, and touching outside the dialog cancels it without deleting.
     */
    private void initDeleteDialog() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_delete, null);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Both XListView animations are stopped because the callbacks do not record which gesture
     * started the request.
     */
    private void stopRefresh() {
        list_self.stopRefresh();
        list_self.stopLoadMore();
    }

    /**
     * A reload request from elsewhere restarts paging at 1; on success the current rows are
     * replaced.
     */
    public void onEvent(ActiveReloadEvenbus event) {
        //加载自己的活动列表
        pageNum2 = 1;
        loadSelfActive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; without it the bus would keep this fragment as a
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the first entry whose id matches, comparing the ids' int values; e.g. ids 5, 8, 9
     * and event id 8 give index 1, leaving 5, 9. An id that is not found still refreshes the
     * adapter unchanged, and an empty list returns at once.
     */
    public void onEvent(EventActiveDelete eventActiveDelete) {
        if (actiActivityModels == null || actiActivityModels.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < actiActivityModels.size(); i++) {
            ActivityModel activityModel_in = actiActivityModels.get(i);
            if (activityModel_in.getId().intValue() == eventActiveDelete.id.intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            actiActivityModels.remove(index);
        }
        activeAdapterSelf.update(actiActivityModels);
    }

}
