/*
 * Binds one comment or reply row under a dynamic post. The parent adapter fills the row first,
 * then this method sets the comment text and time. Rows of type "102803" show the text as it is,
 * and every other type gets a reply prefix. Rows of type "102807" that carry a reply user also get
 * that user's avatar and name. Tapping the avatar opens a user page, and tapping the row either
 * asks to delete the entry when the current user wrote it or posts the interaction on the
 * EventBus.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

public class DynCommentAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, Object obj) {
        // The avatar is cleared before the parent binds, so a row whose data sets no picture does
        // not keep the one from the row this holder showed before.
        holder.setValue(R.id.picUrl, "");
        final TbInteraction tbInteraction = (TbInteraction) obj;
        super.conver(holder, position, viewType, tbInteraction);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView commentInfo = (TextView) holder.getView(R.id.tv_comment);
        TbUserInfo replyUserInfo = tbInteraction.getReplyUserInfo();
        // getCommentType must not be null because equals is called on it here, in the avatar click
        // and in the row click. A null comment text shows a fixed placeholder instead of being
        // passed to FaceUtils.
        if (tbInteraction.getCommentType().equals("102803")) {
            tbInteraction.getInterTbUserInfo();
            if (tbInteraction.getCommentInfo() != null) {
                commentInfo.setText(FaceUtils.toSpannablePng(mContext, tbInteraction.getCommentInfo()));
            } else {
                commentInfo.setText("该条评论为空(数据异常)");
            }
            Long CreateTime = tbInteraction.getCreateTime();
            tvTime.setText(DateUtil.getStandTime(CreateTime, false));
        } else {
            tbInteraction.getReplyUserInfo();
            if (tbInteraction.getCommentInfo() != null) {
                // Builds the text as "回复" plus the interacted user's name, a colon and the
                // comment, so name A and text hi give "回复A:hi". FaceUtils then turns any face
                // codes into images.
                commentInfo.setText(FaceUtils.toSpannablePng(mContext, "回复" + tbInteraction.getInterTbUserInfo().getUserName() + ":" + tbInteraction.getCommentInfo()));
            } else {
                commentInfo.setText("该条回复为空(数据异常)");
            }
            Long CreateTime = tbInteraction.getCreateTime();
            tvTime.setText(DateUtil.getStandTime(CreateTime, false));
        }
        // Only "102807" rows with a reply user override the avatar and name. Other rows keep what
        // the parent binding and the reset above left.
        if (replyUserInfo != null && tbInteraction.getCommentType().equals("102807")) {
            if (BaseUtils.isNotEmpty(replyUserInfo.getHeadPic())) {
                holder.setValue(R.id.picUrl, replyUserInfo.getHeadPic());
            } else {
                holder.setValue(R.id.picUrl, "");
            }
            if (BaseUtils.isNotEmpty(replyUserInfo.getUserName())) {
                holder.setValue(R.id.tv_name, replyUserInfo.getUserName());
            } else {
                holder.setValue(R.id.tv_name, "");
            }
        }
        // A "102803" row opens the page of the interacting user, and any other type opens the
        // reply user's page.
        holder.setClick(R.id.picUrl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tbInteraction.getCommentType().equals("102803")) {
                    UserBusinessExtend.start(mContext, tbInteraction.getInteractUserId());
                } else {
                    UserBusinessExtend.start(mContext, tbInteraction.getReplyUserId());
                }
            }
        });
        // The author is taken from interTbUserInfo for "102803" and from replyUserInfo otherwise,
        // and is compared with TbUserInfo.getUserId(). A match shows a confirm dialog that
        // dismisses itself and then calls DataUtils.deleteDynComment. Any other user's row is
        // posted on the EventBus for its subscribers.
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbInteraction.getCommentType().equals("102803")) {
                    if (tbInteraction.getInterTbUserInfo().getId() == TbUserInfo.getUserId()) {
                        DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条评论？", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder dialogBuilder, Dialog dialog, String which) {
                                dialog.dismiss();
                                DataUtils.deleteDynComment(tbInteraction);
                            }
                        });
                    }else {
                        EventBus.getInstance().post(tbInteraction);
                    }
                } else {
                    if (tbInteraction.getReplyUserInfo().getId() == TbUserInfo.getUserId()){
                        DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条回复？", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder dialogBuilder, Dialog dialog, String which) {
                                dialog.dismiss();
                                DataUtils.deleteDynComment(tbInteraction);
                            }
                        });
                    }else {
                        EventBus.getInstance().post(tbInteraction);
                    }
                }
            }
        });
    }
}
