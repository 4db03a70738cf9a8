/*
 * Lists the interactions attached to the job records the server returns for the current user id,
 * and lets the user delete one by long press. initActivity injects the views, sets the list
 * listeners and calls requestData, whose success handler parses the jobs and has createList
 * flatten their interactions into tbInteractions for the adapter. A long press opens a confirm
 * dialog whose confirm button calls deleteInteracation, which removes the row only after the
 * server reports success. tbInteractions is the one list read by the adapter, the long-press
 * handler and the delete callback.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.PositionInteracationAdapter;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class PositionInteracationExtend extends AbstractModelExtend implements OnTopBarListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String OWNDYNAMIC_URL = "http://203.0.113.10/example.webapp/job/searchOwnDynamic";
    private static final String DELINTER_URL = "http://203.0.113.10/example.webapp/job/delInter";

    @GetView(R.id.list)
    ListView list;
    private MyTopBarView mTopBarView;
    private List<TbJob> tbJobs;
    private PositionInteracationAdapter positionInteracationAdapter;
    private List<TbInteraction> tbInteractions;
    /**
     * loadDialog covers a delete request and loadingDialog the initial load; each callback
     * dismisses the dialog its request opened.
     */
    private LoadDialog loadDialog;
    private LoadDialog loadingDialog;

    @Override
    public void initActivity(final ModelActivity _Activity) {
        super.initActivity(_Activity);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        // The list has no adapter until requestData succeeds with at least one job.
        requestData();
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    private void requestData() {
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "加载中");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance(OWNDYNAMIC_URL)
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        // Both callbacks dismiss the loading dialog first, whatever the outcome.
                        loadingDialog.dismiss();
                        // The job list is parsed from msg, not from data; a null or empty result
                        // skips createList, leaving the list without an adapter and tbInteractions
                        // null.
                        tbJobs = JSON.parseArray(msg, TbJob.class);
                        if (tbJobs != null && !tbJobs.isEmpty()) {
                            createList();
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadingDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }

    private void createList() {
        tbInteractions = new ArrayList<>();
        // For example, a first job with two interactions and a second with none yield a two-item
        // list whose items both point back to the first job.
        for (TbJob _tbJob : tbJobs) {
            List<TbInteraction> interactions = _tbJob.getInteractions();
            if (interactions != null && !interactions.isEmpty()) {
                for (TbInteraction _tbTbInteraction : interactions) {
                    _tbTbInteraction.setTbJob(_tbJob);
                    tbInteractions.add(_tbTbInteraction);
                }
            }
        }

        // A new adapter is built and set on each call, over the freshly built list.
        positionInteracationAdapter = new PositionInteracationAdapter(mContext, tbInteractions, R.layout.item_adapter_position_interaction);

        list.setAdapter(positionInteracationAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        DialogUtils.showMsgDialog(mContext, "提示", "是否删除该互动消息？", "取消", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
            }
        }, "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                // position is the row index, which is also the index into tbInteractions because
                // the adapter is built directly from that list.
                deleteInteracation(tbInteractions.get(position).getId(), position);
            }
        });
        // Returning true marks the long click as consumed, so no item click follows it.
        return true;
    }

    private void deleteInteracation(int id, final int position) {
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在删除");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        HttpUtils.getInstance(DELINTER_URL)
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        BaseUtils.showToast("删除成功");
                        // position is an int, so this is List.remove(int) and removes by index
                        // before the adapter is told to refresh.
                        tbInteractions.remove(position);
                        positionInteracationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }
}
