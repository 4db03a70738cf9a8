/*
 * Binds one per-job summary row from a JSON object and shows its unviewed-resume count and a
 * marker. A tap clears the red point and opens that job's received-resume list.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BroadCastUtils;

public class ReceiveResumeAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int pos, int viewType, Object obj) {
        super.conver(holder, pos, viewType, obj);

        final JSONObject jsonobj = (JSONObject) obj;

        String num = jsonobj.getString("unLook");

        if (num != null) {

            holder.setValue(R.id.receice_resume_no_check_num, jsonobj.getString("unLook"));
        }

        // fastjson reads a missing or null unLook as 0, so the marker is hidden in that case. A
        // negative count matches neither branch and leaves the marker as it was.
        if (jsonobj.getString("unLook") != null && jsonobj.getIntValue("unLook") > 0) {
            holder.getView(R.id.receive_resume_TAG).setVisibility(View.VISIBLE);
        } else if (jsonobj.getIntValue("unLook") == 0) {
            holder.getView(R.id.receive_resume_TAG).setVisibility(View.GONE);
        }

        holder.setClick(R.id.item_receice_resume_click, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The REDPOINT broadcast with isShow false is sent before the list screen starts.
                // That screen receives the logged-in user's id and this row's jobId.
                BroadCastUtils.getInstance().putIntent("isShow", false).sendBroadCast("REDPOINT");
                ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.receive_resume_classify_listmodel).putIntent("userId", TbUserInfo.getUserId() + "").putIntent("jobId", jsonobj.getString("jobId")).start();
            }
        });
    }
}
