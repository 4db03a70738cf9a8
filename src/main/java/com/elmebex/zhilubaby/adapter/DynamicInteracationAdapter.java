/*
 * Fills an interaction notice row for a TbInteraction: the avatar first, then the name,
 * organisation and text according to the comment type, and the creation time last.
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

public class DynamicInteracationAdapter extends CommonAdapter<TbInteraction> {


    public DynamicInteracationAdapter(Context context, List<TbInteraction> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, TbInteraction t) {

        String type = t.getCommentType();
        // The avatar is read before the type check, so interTbUserInfo must be non-null for every
        // type, "102807" included.
        holder.setImgHead(R.id.headPic, t.getInterTbUserInfo().getHeadPic());

        // "102807" clears the name, org and comment text; any unlisted type sets none. Those views
        // are left untouched.
        if (type.equals("102803")) {
            //说出你的看法
            holder.setText(R.id.interUsername, t.getInterTbUserInfo().getUserName());
            holder.setText(R.id.lastOrgName, t.getInterTbUserInfo().getLastOrgName());
            holder.setText(R.id.commentInfo, FaceUtils.toSpannablePng(mContext,t.getCommentInfo()));
        } else if (type.equals("102807")){
            // 评论
            holder.setText(R.id.interUsername, "");
            holder.setText(R.id.lastOrgName, "");
            holder.setText(R.id.commentInfo, "");
        } else if (type.equals("102802")){
            //点赞
            holder.setText(R.id.interUsername, t.getInterTbUserInfo().getUserName());
            holder.setText(R.id.lastOrgName, t.getInterTbUserInfo().getLastOrgName());
            // A like ("102802") shows a fixed "liked your post" text in place of comment content.
            holder.setText(R.id.commentInfo,"赞了您的动态");
        }
        // The time is formatted by Utils.getStandardDate and set for every type, unlisted ones
        // included.
        holder.setText(R.id.createTime, Utils.getStandardDate(t.getCreateTime()));

    }
}
