/*
 * Binds each JobInteraction row to its views and handles three gestures on it. The row shows its
 * creation date and its comment text with face images rendered in. A tap looks up the related job
 * by its job id and opens ModelActivity with the returned TbJob. A tap on the avatar opens the
 * poster's page, and a long press asks for confirmation before posting the interaction id for
 * deletion and dropping the row. The lookup and the delete share the mDialog field: each shows it
 * before posting and dismisses it in both callbacks.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.JobInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

/**
 * 职位互动信息adapter
 */
public class JobInteracationAdapter extends AutoIntoValAdapter {

    /**
     * Holds the loading dialog returned by DialogUtils.showLoadDialog, which is also given the
     * current value; both requests dismiss it in their success and error callbacks.
     */
    private LoadDialog mDialog;

    @Override
    public void conver(BaseViewHolder holder, final int position, int itemType, Object obj) {
        super.conver(holder, position, itemType, obj);
        final JobInteraction jobInteraction =(JobInteraction) obj;
        holder.setText(R.id.createTime, Utils.format2yyyyMMdd(jobInteraction.getCreateTime()));
        // The comment passes through FaceUtils.toSpannablePng, so the TextView gets a spannable
        // with face images, not the raw string.
        holder.setText(R.id.commentInfo,FaceUtils.toSpannablePng(mContext,jobInteraction.getCommentInfo()));
        /**条目点击*/
        holder.setClick(R.id.converView,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request is posted, and each callback dismisses
                // it.
                mDialog= DialogUtils.showLoadDialog(mDialog,"正在查询...",mContext);
                JSONObject jsonObject=new JSONObject();
                // The lookup sends the interaction's job id, while delinter sends the
                // interaction's own id.
                jsonObject.put("id",jobInteraction.getJobId());
                // TbJob.class is passed to the request, and the data given to onSuccess is
                // forwarded unchanged as the "tbJob" extra.
                HttpUtils.getInstance("http://203.0.113.10/com.example.uba.webapp/job/searchSingleJob",TbJob.class)
                        .postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        DialogUtils.dismissDialog(mDialog);
                        // Besides the job, ModelActivity gets the raw resource id
                        // myposition_detail_model under the "FILENAMEMODE" key.
                        ActivityUtils.init(mContext,ModelActivity.class).putIntent("tbJob",data).putIntent("FILENAMEMODE", R.raw.myposition_detail_model).start();
                    }

                    @Override
                    public void onError(String funName, int errorCode, String errorMsg) {
                        DialogUtils.dismissDialog(mDialog);
                        showToast(errorMsg);
                    }
                });
            }
        });
        /**头像点击*/
        holder.setClick(R.id.headPic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext,jobInteraction.getUserInfoId());
            }
        });
        /**长按删除*/
        holder.getView(R.id.converView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.showMsgDialog(mContext, "提示", "确定删除这条互动消息吗?", "确定", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                        // The position passed here is the one captured when the row was bound.
                        delinter(jobInteraction,position);
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so Android does not also fire the tap
                // listener on this view.
                return true;
            }
        });
    }

    /**
     * 删除这条互动消息
     */
    private void delinter(final JobInteraction jobInteraction, final int position) {
        // Posts the interaction id as {"id": ...}. On success it shows the server's message and
        // removes the row at the given position. On error it shows the error text and leaves the
        // list as it was.
        mDialog=DialogUtils.showLoadDialog(mDialog,"正在删除...",mContext);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("id",jobInteraction.getId());
        HttpUtils.getInstance("http://203.0.113.10/com.example.uba.webapp/job/delInter").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                showToast(msg);
                remove(position);
                DialogUtils.dismissDialog(mDialog);
            }

            @Override
            public void onError(String funName, int errorCode, String errorMsg) {
                showToast(errorMsg);
                DialogUtils.dismissDialog(mDialog);
            }
        });
    }

}
