/*
 * Binds comment rows, picking the displayed user by comment type and rendering emoji text, avatar,
 * name, sex, company, position and relative time. Tapping a row posts the interaction on EventBus,
 * unless the displayed author is the current user, in which case a toast refuses the reply.
 */
package com.elmebex.zhilubaby.adapter;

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
import com.pelroria.commonlibrary.view.EmoTextView;

/**
 * 用户评论
 */
public class CommentAdapter extends AutoIntoValAdapter{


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
			Long CreateTime=tbInteraction.getCreateTime();
			createTime.setText(Utils.getStandardDate(CreateTime));
		} else {
			tbUserInfo = tbInteraction.getReplyUserInfo();
			commentInfo.setText(FaceUtils.toSpannablePng(mContext, "回复" + tbInteraction.getInterTbUserInfo().getUserName() + "：" +
					tbInteraction.getCommentInfo()));
			Long CreateTime=tbInteraction.getCreateTime();
			createTime.setText(Utils.getStandardDate(CreateTime));
		}
		// Falls back to the bundled default avatar when no head picture is set.
		if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
			holder.setImgHead(R.id.headPic, tbUserInfo.getHeadPic());
		} else {
			holder.setImageResource(R.id.headPic, R.drawable.icon_useravatar);
		}
		labelUser.setName(tbUserInfo.getUserName());
		labelUser.setNameColor(UIUtils.getColor(mContext, R.color.theme_blue));
		labelUser.setSex(tbUserInfo.getSex());
		// Null company or position becomes empty, e.g. company "Acme" and no position gives "Acme
		// ".
		String companyName = tbUserInfo.getLastOrgName()==null?"":tbUserInfo.getLastOrgName();
		String positionName = tbUserInfo.getPositionName()==null?"":tbUserInfo.getPositionName();
		String companyName_job = companyName + " " + positionName;
		holder.setValue(R.id.tv_company_name,companyName_job);
		//时间转换
		createTime.setText(Utils.getStandardDate(tbInteraction.getCreateTime()));

        holder.setClick(R.id.converView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the type rule from binding because the listener runs later, at click
				// time.
				TbUserInfo author = tbInteraction.getCommentType().equals("102803")
						? tbInteraction.getInterTbUserInfo() : tbInteraction.getReplyUserInfo();
				if (author.getId()==TbUserInfo.getUserId()) {
					BaseUtils.showToast("不能回复自己");
				}else{
					// The whole interaction is posted so a subscriber can start a reply to it.
					EventBus.getInstance().post(tbInteraction);	
				}
			}
		});
		
	}

}
