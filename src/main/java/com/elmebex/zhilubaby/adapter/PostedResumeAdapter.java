/*
 * Binds one record of a resume delivered to a job: industry icon, enterprise logo, job name,
 * delivery time and feedback status. A tap opens the job detail model screen. A long press opens a
 * two-item menu that either forwards the job to a contact or deletes the delivery. Deleting shows
 * a loading dialog, posts the record id to the server and, on success, removes the record from the
 * adapter. One dialog field is shared by every delete.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.List;

public class PostedResumeAdapter extends AutoIntoValAdapter {
    /**
     * Passed back into showLoadDialog on each delete so the previous instance can be reused; it is
     * dismissed in both request callbacks.
     */
    private LoadDialog _Dialog = null;

    @Override
    public void conver(BaseViewHolder holder, int pos, int viewType, Object obj) {
        super.conver(holder, pos, viewType, obj);

        final TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;

        ImageView industry = (ImageView) holder.getView(R.id.industry);
        // Unlike the logo below, this chain has no guard, so the job and its enterprise must be
        // non-null here.
        industry.setImageResource(BaseDataUtils.getIndustryIcon(tbJobDeliver.getJob().getEnterprise().getIndustry()));

        // Any exception while reading the enterprise picture, such as a null on the path, is
        // logged and the default picture is shown.
        try {
            // Only the first entry of the semicolon-separated picture list is loaded, with the
            // default avatar passed for both fallback images.
            ImgLoadUtils.setImage((ImageView) holder.getView(R.id.iv_postedfeed_logo), tbJobDeliver.getJob().getEnterprise().getHeadPic().split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
        } catch (Exception e) {
            e.printStackTrace();
            ((ImageView) holder.getView(R.id.iv_postedfeed_logo)).setImageResource(R.drawable.default_useravatar);
        }

        holder.setValue(R.id.jobsName, "投递职位：" + tbJobDeliver.getJobsName());
        holder.setValue(R.id.posted_time, "投递时间：" + Utils.format2yyyyMMdd(tbJobDeliver.getCreateTime()));
        holder.setValue(R.id.resumeStatusName, "投递状态：" + tbJobDeliver.getFeedbackStatusName());
        // 点击查看投递职位详情
        holder.setClick(R.id.postedresume_item, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("tbJob", tbJobDeliver.getJob()).putIntent("FILENAMEMODE", R.raw.myposition_detail_model).start();
            }
        });
        /* 长按弹出转发/删除菜单 */
        holder.getView(R.id.postedresume_item).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ListViewUtils.newInstance("提示", mContext, "转发给联系人", "删除").setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemLongClickEvent(int pos, String item) {
                    }

                    @Override
                    public void onItemClickEvent(int pos, String item, ListView adapterView) {
                        // Menu items are matched by their label text, so these strings must stay
                        // identical to the ones passed to newInstance.
                        if ("删除".equals(item)) {
                            removeDeli(tbJobDeliver);
                        } else if ("转发给联系人".equals(item)) {
                            // Forwarding sends the job id, not the id of the delivery record.
                            SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, tbJobDeliver.getJobId());
                        }
                    }
                }).show();
                // Returning true consumes the long press, so the click does not also fire.
                return true;
            }
        });
    }

    private void removeDeli(final TbJobDeliver tbJobDeliver) {
        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在删除...", mContext);
        JSONObject param = new JSONObject();
        // The body holds the logged-in user's id and an idArray containing only this delivery's
        // id, for example {userInfoId: 7, idArray: [42]}.
        param.put("userInfoId", TbUserInfo.getUserId());
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(tbJobDeliver.getId());
        param.put("idArray", ids);
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/job/removeDeli").setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                DialogUtils.dismissDialog(_Dialog);
                // The row is removed only after the server reports success. On error it stays, and
                // only the error message is shown.
                remove(tbJobDeliver);
                showToast(msg);
            }

            @Override
            public void onError(String funName, int errorCode, String errorMsg) {
                DialogUtils.dismissDialog(_Dialog);
                showToast(errorMsg);
            }
        }).postJSON(param.toJSONString());
    }
}
