/*
 * Shows one TbInteraction record in a list row, as a comment or as a reply depending on its
 * comment type code. For code "102803" the row shows the commenting user from getInterTbUserInfo
 * with the plain text. For any other code it shows the replying user from getReplyUserInfo, with a
 * "reply to the commented user:" prefix. Tapping the avatar opens that same user's profile.
 * Tapping the row either offers to delete the entry, when the shown user's id equals
 * TbUserInfo.getUserId(), or posts the record on the EventBus; which delete runs depends on the
 * type set through setType.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CircleImageView;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

public class InteractionAdapter extends AutoIntoValAdapter {

    /**
     * Picks the delete run after confirmation: 0 deletes a job comment and 1 a resume comment; the
     * initial -1 matches neither case, so until setType is called confirming only closes the
     * dialog.
     */
    private int type = -1;
    @SuppressLint("ResourceAsColor")
    @Override
    public void conver(BaseViewHolder holder, int position, int viewType,
                       Object obj) {
        // The cast requires every data item to be a TbInteraction; this final local is captured by
        // the click listeners below, so each listener acts on the record bound in this call.
        final TbInteraction tbInteraction = (TbInteraction) obj;
        JSON.toJSONString(tbInteraction);
        // Called before the view setup below, so any value it writes into these views is replaced
        // by the later setters.
        super.conver(holder, position, viewType, tbInteraction);

        CircleImageView headPic = (CircleImageView) holder.getView(R.id.headPic);
        LabelUser labelUser = (LabelUser) holder.getView(R.id.labeluser);
        TextView commentInfo = (TextView) holder.getView(R.id.commentInfo);
        TextView createTime = (TextView) holder.getView(R.id.createTime);
        TbUserInfo tbUserInfo;
        //102803:评论，其余为回复
        if (tbInteraction.getCommentType().equals("102803")) {
            tbUserInfo = tbInteraction.getInterTbUserInfo();
            if (tbInteraction.getCommentInfo() != null) {
                commentInfo.setText(FaceUtils.toSpannablePng(mContext,tbInteraction.getCommentInfo()));
            } else {
                commentInfo.setText("该条评论为空(数据异常)");
            }
            // getCreateTime must be non-null because longValue() unboxes it; both branches format
            // the time the same way.
            Long CreateTime = tbInteraction.getCreateTime();
            createTime.setText(DateUtil.getStandTime(CreateTime.longValue(), false));
        } else {
            tbUserInfo = tbInteraction.getReplyUserInfo();
            if (tbInteraction.getCommentInfo() != null) {
                // The prefix names the commented user, e.g. user "X" and text "ok" become "回复X:ok"
                // before conversion, so getInterTbUserInfo must be non-null on replies too.
                commentInfo.setText(FaceUtils.toSpannablePng(mContext,"回复" + tbInteraction.getInterTbUserInfo().getUserName() + ":"
                        + tbInteraction.getCommentInfo()));
            } else {
                commentInfo.setText("该条回复为空(数据异常)");
            }
            Long CreateTime = tbInteraction.getCreateTime();
            createTime.setText(DateUtil.getStandTime(CreateTime.longValue(), false));
        }
        // tbUserInfo comes from whichever branch ran, so the avatar, name, color, sex and
        // organization all describe the same user; the default avatar fills both drawable
        // arguments.
        ImgLoadUtils.setImage(headPic, tbUserInfo.getHeadPic(), R.drawable.default_useravatar, R.drawable.default_useravatar);
        labelUser.setName(tbUserInfo.getUserName());
        //设置不同颜色的主题样式。
        if ("100302".equals(tbUserInfo.getSex())) {
            labelUser.setNameColor(UIUtils.getColor(mContext,R.color.theme_blue));
        } else {
            labelUser.setNameColor(UIUtils.getColor(mContext,R.color.DF3585));
        }
        labelUser.setSex(tbUserInfo.getSex());
        // The extend slot is made visible on every row and filled with the user's last
        // organization name.
        labelUser.setExtendVisible(true);
        labelUser.setExtend(tbUserInfo.getLastOrgName());
        holder.setClick(R.id.headPic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbInteraction.getCommentType().equals("102803")) {
                    // Comments open the interacting user's profile, replies the reply user's,
                    // matching the avatar shown.
                    UserBusinessExtend.start(mContext, tbInteraction.getInteractUserId());
                } else {
                    UserBusinessExtend.start(mContext, tbInteraction.getReplyUserId());
                }
            }
        });
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbInteraction.getCommentType().equals("102803")) {
                    // Only the user shown on the row is offered deletion; for anyone else the tap
                    // posts the record instead.
                    if (tbInteraction.getInterTbUserInfo().getId()==TbUserInfo.getUserId()){
                        DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条评论？", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                                // The dialog closes first, before any delete is chosen from type.
                                dialog.dismiss();
                                switch (type){
                                    case 0:
                                        DataUtils.deleteJobComment(tbInteraction);
                                        break;
                                    case 1:
                                        DataUtils.deleteResumeComment(tbInteraction);
                                        break;
                                }
                            }
                        });
                    }else{
                        EventBus.getInstance().post(tbInteraction);
                    }

                } else {
                    if (tbInteraction.getReplyUserInfo().getId()==TbUserInfo.getUserId()){
                        DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条回复？", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                                dialog.dismiss();
                                switch (type){
                                    case 0:
                                        DataUtils.deleteJobComment(tbInteraction);
                                        break;
                                    case 1:
                                        DataUtils.deleteResumeComment(tbInteraction);
                                        break;
                                }
                            }
                        });
                    }else{
                        EventBus.getInstance().post(tbInteraction);
                    }
                }
            }
        });
    }

    /**
     * type is read when the confirm button is pressed, not at bind time, so a later change applies
     * to rows already shown.
     */
    public void setType(int type) {
        this.type = type;
    }
}
