/*
 * Binds one interaction on a job posting from a typed list: first the head picture, then the user
 * name, org and text chosen by the interaction type, then the job's position name and a formatted
 * time. The context, the list and the row layout id all go straight to the CommonAdapter
 * constructor.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.utils.FaceUtils;

import java.util.List;

public class PositionInteracationAdapter extends CommonAdapter<TbInteraction> {

    public PositionInteracationAdapter(Context context, List<TbInteraction> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, TbInteraction t) {
        String type = t.getCommentType();
        // The head picture comes from the interacting user for every type, including the type
        // whose texts are cleared below.
        holder.setImgHead(R.id.headPic, t.getInterTbUserInfo().getHeadPic());

        // 102803: comment, 102807: ignored, 102802: praise
        if (type.equals("102803")) {
            holder.setText(R.id.userName, t.getInterTbUserInfo().getUserName());
            holder.setText(R.id.lastOrgName, t.getInterTbUserInfo().getLastOrgName());
            holder.setText(R.id.commentInfo, FaceUtils.toSpannablePng(mContext, t.getCommentInfo()));
        } else {
            // 102807 clears the user name, org and comment text; other types set none.
            if (type.equals("102807")) {
                holder.setText(R.id.userName, "");
                holder.setText(R.id.lastOrgName, "");
                holder.setText(R.id.commentInfo, "");
            } else {
                if (type.equals("102802")) {
                    holder.setText(R.id.userName, t.getInterTbUserInfo().getUserName());
                    holder.setText(R.id.lastOrgName, t.getInterTbUserInfo().getLastOrgName());
                    // A praise row shows a fixed text in place of any comment content.
                    holder.setText(R.id.commentInfo, "赞了您的职位");
                }
            }
        }
        // Position name and time are set for every type, so getTbJob must be non-null on each
        // item.
        holder.setText(R.id.positionName, t.getTbJob().getPositionName());
        holder.setText(R.id.createTime, Utils.getStandardDate(t.getCreateTime()));
    }
}
