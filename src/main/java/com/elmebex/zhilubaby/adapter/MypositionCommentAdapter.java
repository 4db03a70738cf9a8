/*
 * Binds one comment row of type TbInteraction. It picks which user the row shows, builds the
 * comment text with emoticon image spans, and fills the head picture, name, sex and company line.
 * A plain comment shows the interacting user and its text. A reply shows the replying user and
 * prefixes the text with the name of the user being replied to. A tap on the row hands the whole
 * TbInteraction to EventBus unless the row's user is the logged-in user.
 */
package com.elmebex.zhilubaby.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.UIUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;

public class MypositionCommentAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int itemViewType, Object item) {

        final TbInteraction tbInteraction = (TbInteraction) item;
        super.conver(holder, position, itemViewType, tbInteraction);

        LabelUser labelUser = (LabelUser) holder.getView(R.id.labeluser);
        TextView postInfo = (TextView) holder.getView(R.id.commentInfo);
        TextView commentModel = (TextView) holder.getView(R.id.createTime);
        // Declared final so the click listener below can read it; it is assigned exactly once, in
        // whichever branch the comment type selects.
        final TbUserInfo tbUserInfo;

        // 102803: plain comment; otherwise a reply to another user
        if (tbInteraction.getCommentType().equals("102803")) {

            tbUserInfo = tbInteraction.getInterTbUserInfo();
            postInfo.setText(FaceUtils.toSpannablePng(mContext, tbInteraction.getCommentInfo()));
            commentModel.setText(Utils.format2yyyyMMdd(tbInteraction.getCreateTime()));

        } else {

            tbUserInfo = tbInteraction.getReplyUserInfo();
            // For an interacting user named A, the text starts with 回复A： and the comment follows,
            // with its emoticons turned into image spans.
            SpannableStringBuilder replyText = new SpannableStringBuilder("回复" + tbInteraction.getInterTbUserInfo().getUserName() + "：");
            replyText.append(FaceUtils.toSpannablePng(mContext, tbInteraction.getCommentInfo()));
            postInfo.setText(replyText);
            commentModel.setText(Utils.format2yyyyMMdd(tbInteraction.getCreateTime()));

        }

        // Org and position are joined by one space, with a null part shown as empty text. For
        // example, a null org and the position Engineer give " Engineer".
        holder.setValue(R.id.tv_company_name, (tbUserInfo.getLastOrgName() == null ? "" : tbUserInfo.getLastOrgName()) + " " + (tbUserInfo.getPositionName() == null ? "" : tbUserInfo.getPositionName()));

        // Without a head picture the default avatar is set explicitly, so a reused row never keeps
        // an earlier user's picture.
        if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
            holder.setImgHead(R.id.headPic, tbUserInfo.getHeadPic());
        } else {
            holder.setImageResource(R.id.headPic, R.drawable.icon_useravatar);
        }
        labelUser.setName(tbUserInfo.getUserName());
        labelUser.setNameColor(UIUtils.getColor(mContext, R.color.theme_blue));
        labelUser.setSex(tbUserInfo.getSex());
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the row author's id with the logged-in user's id, so a user is
                // never offered a reply to their own comment.
                if (tbUserInfo.getId().intValue() == TbUserInfo.getUserId()) {
                    BaseUtils.showToast("不能回复自己");
                } else {
                    // The interaction itself is the event, so a subscriber receives exactly which
                    // comment is being replied to.
                    EventBus.getInstance().post(tbInteraction);
                }

            }
        });
    }
}
