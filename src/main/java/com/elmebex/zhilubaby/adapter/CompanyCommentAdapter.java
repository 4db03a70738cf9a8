/*
 * Binds company comment rows, choosing the displayed user by comment type and filling emoji text,
 * avatar, name, sex, company, position and time. Tapping a row whose author is the current user
 * opens a confirmation dialog that calls DataUtils.deleteEnterpriseComment; otherwise the
 * interaction is posted on EventBus for replying. Tapping the avatar opens the displayed user's
 * profile through UserBusinessExtend.start.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.UIUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

/**
 * 用户评论
 */
public class CompanyCommentAdapter extends AutoIntoValAdapter{

	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
      final TbInteraction tbInteraction = (TbInteraction) obj;
      super.conver(holder, position, viewType, tbInteraction);
      LabelUser labelUser =  holder.getView(R.id.labeluser);
      EmoTextView commentInfo = (EmoTextView) holder.getView(R.id.commentInfo);
      TextView createTime = (TextView) holder.getView(R.id.createTime);
      TbUserInfo tbUserInfo;
      //注意判断是否是回复
		if (tbInteraction.getCommentType().equals("102803")) {
			 tbUserInfo=tbInteraction.getInterTbUserInfo();
			commentInfo.setText(FaceUtils.
					toSpannablePng(mContext, tbInteraction.getCommentInfo()));
			createTime.setText(Utils.getStandardDate(tbInteraction.getCreateTime()));
		} else {
			tbUserInfo = tbInteraction.getReplyUserInfo();
			// Replies use setEmoText with an ASCII colon, e.g. "回复Li: thanks".
			commentInfo.setEmoText("回复" + tbInteraction.getInterTbUserInfo().getUserName() + ": " +tbInteraction.getCommentInfo());
			createTime.setText(Utils.getStandardDate(tbInteraction.getCreateTime()));
		}
		if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
			holder.setImgHead(R.id.headPic, tbUserInfo.getHeadPic());
		} else {
			holder.setImageResource(R.id.headPic, R.drawable.icon_useravatar);
		}
		// Captured as final so the avatar listener can use the displayed user's id after conver
		// returns.
		final Integer userId=tbUserInfo.getId();
		labelUser.setName(tbUserInfo.getUserName());
		labelUser.setNameColor(UIUtils.getColor(mContext, R.color.theme_blue));
		labelUser.setSex(tbUserInfo.getSex());
		String companyName = tbUserInfo.getLastOrgName()==null?"":tbUserInfo.getLastOrgName();
		String positionName = tbUserInfo.getPositionName()==null?"":tbUserInfo.getPositionName();
		String companyName_job = companyName + " " + positionName;
		holder.setValue(R.id.tv_company_name,companyName_job);
		createTime.setText(Utils.getStandardDate(tbInteraction.getCreateTime()));
        holder.setClick(R.id.converView, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each branch checks ownership against the same author chosen during binding, so
				// owners get a delete prompt and everyone else a reply event.
				if (tbInteraction.getCommentType().equals("102803")) {// 评论
					 if (tbInteraction.getInterTbUserInfo().getId()== TbUserInfo.getUserId()) {
						 DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条回复？", "确定",
									new DialogClickEvent() {
								@Override
								public void onClick(MyDialog.Builder builder,
										Dialog dialog, String btnText) {
									// The dialog closes before the delete request is issued.
									dialog.dismiss();
									DataUtils.deleteEnterpriseComment(tbInteraction);
								}
							});
					}else{
						EventBus.getInstance().post(tbInteraction);	
					}
				}else {// 回复
					// intValue unboxes the reply author's id for a numeric comparison with the
					// current user id.
					if (tbInteraction.getReplyUserInfo().getId().intValue()== TbUserInfo.getUserId()) {
						DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条回复？", "确定",
								new DialogClickEvent() {
							@Override
							public void onClick(MyDialog.Builder builder,
									Dialog dialog, String btnText) {
								dialog.dismiss();
								DataUtils.deleteEnterpriseComment(tbInteraction);
							}
						});
					}else{
						EventBus.getInstance().post(tbInteraction);	
					}
				}
			}
		}).setClick(R.id.headPic, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the profile of the user whose avatar this row shows.
				UserBusinessExtend.start(mContext, userId);
			}
		});
		
	}

}
