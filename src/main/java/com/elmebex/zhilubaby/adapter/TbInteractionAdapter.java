/*
 * Lists comment and reply interactions in a ListView through a plain BaseAdapter that keeps its
 * own list and a private ViewHolder cache. For each item, getView uses the comment type: for
 * "102803" it shows the interacting user and the raw text, and otherwise it shows the reply user
 * and text prefixed with "回复<name>：". A separate conver method does the same binding through a
 * BaseViewHolder. It also adds a row tap: on your own comment it shows a confirm dialog, on your
 * own reply it shows a toast, and otherwise it posts the interaction on EventBus. Tapping an
 * avatar opens that user's business page.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CircleImageView;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

public class TbInteractionAdapter extends BaseAdapter {

	private List<TbInteraction> tbInteractions;
	private LayoutInflater inflater;
	private Context mContext;

	public TbInteractionAdapter(Context mContext,
			List<TbInteraction> tbInteractions) {
		super();
		this.mContext = mContext;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		this.tbInteractions = tbInteractions == null?new ArrayList<TbInteraction>():tbInteractions;
		inflater = LayoutInflater.from(mContext);
	}

	public void conver(BaseViewHolder holder, int position, int viewType,
			Object obj) {

		// Uses the item passed in rather than looking one up by position.
		final TbInteraction tbInteraction = (TbInteraction) obj;
		LabelUser labelUser = (LabelUser) holder.getView(R.id.labeluser);
		TextView commentInfo = (TextView) holder.getView(R.id.commentInfo);
		TextView createTime = (TextView) holder.getView(R.id.createTime);

		// 判断是评论还是回复
		TbUserInfo tbUserInfo = null;
		// The comment type decides whose profile and which text layout are shown; the same test is
		// repeated in both click listeners.
		if (tbInteraction.getCommentType().equals("102803")) {
			tbUserInfo = tbInteraction.getInterTbUserInfo();
			commentInfo.setText(FaceUtils.toSpannablePng(mContext, tbInteraction
					.getCommentInfo() + ""));
			createTime.setText(DateUtil.getStandTime(tbInteraction.getCreateTime(), false));
		} else {
			tbUserInfo = tbInteraction.getReplyUserInfo();
			// The name comes from the interacting user while the avatar comes from the reply user;
			// for example, user A and text "ok" give "回复A：ok".
			commentInfo.setText(FaceUtils.toSpannablePng(mContext,
					"回复" + tbInteraction.getInterTbUserInfo().getUserName() + "："
							+ tbInteraction.getCommentInfo()));
			createTime.setText(DateUtil.getStandTime(tbInteraction.getCreateTime(), false));
		}

		// Only the first segment of a ";"-separated avatar list is loaded, and a null value falls
		// back to the bundled icon.
		if (tbUserInfo.getHeadPic() != null) {

			holder.setImgHead(R.id.headPic, tbUserInfo.getHeadPic()
					.split(";")[0]);
		} else {
			holder.setImageResource(R.id.headPic,
					R.drawable.icon_useravatar);
		}

		labelUser.setName(tbUserInfo.getUserName());
		labelUser.setNameColor(UIUtils.getColor(mContext, R.color.theme_blue));
		labelUser.setSex(tbUserInfo.getSex());
		labelUser.setExtendVisible(true);
		labelUser.setExtend(tbUserInfo.getLastOrgName());

		holder.setClick(R.id.headPic, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tbInteraction.getCommentType().equals("102803")) {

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

					// Equal ids mean the current user wrote this comment, so a confirm dialog is
					// shown instead of starting a reply.
					if (tbInteraction.getInterTbUserInfo().getId().intValue() == TbUserInfo
							.getUserId()) {

						DialogUtils.showMsgDialog(mContext, "提示",
								"是否删除此条互动？", "确定", new DialogClickEvent() {

									@Override
									public void onClick(MyDialog.Builder builder,
											Dialog dialog, String btnText) {

										// The dialog button only closes the dialog.
										dialog.dismiss();
									}
								});
					} else {

						// Hands the interaction to EventBus subscribers so they can respond to it.
						EventBus.getInstance().post(tbInteraction);
					}
				} else {

					// For a reply, the reply user's id is compared with the current user's id to
					// block replying to oneself.
					if (tbInteraction.getReplyUserInfo().getId().intValue() == TbUserInfo
							.getUserId()) {

						BaseUtils.showToast("不能回复自己");
					} else {

						EventBus.getInstance().post(tbInteraction);
					}
				}
			}
		});
	}




	@Override
	public int getCount() {

		return tbInteractions.size();
	}

	@Override
	public Object getItem(int position) {

		return tbInteractions.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated and its views are cached in the tag; a recycled row reuses the
		// cached views.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_adapter_interaction, null);
			viewHolder.labelUser = (LabelUser) convertView
					.findViewById(R.id.labeluser);

			viewHolder.headPic = (CircleImageView) convertView
					.findViewById(R.id.headPic);

			viewHolder.commentInfo = (TextView) convertView
					.findViewById(R.id.commentInfo);

			viewHolder.createTime = (TextView) convertView
					.findViewById(R.id.createTime);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TbInteraction tbInteraction = tbInteractions.get(position);

		// 判断是评论还是回复
		TbUserInfo tbUserInfo;
		if (tbInteraction.getCommentType().equals("102803")) {
			tbUserInfo = tbInteraction.getInterTbUserInfo();
			// A null comment shows a fixed placeholder text instead of the string "null".
			if (tbInteraction.getCommentInfo() != null) {
				viewHolder.commentInfo.setText(FaceUtils.toSpannablePng(mContext,
						tbInteraction.getCommentInfo()));
			} else {
				viewHolder.commentInfo.setText("该条评论为空(数据异常)");
			}
			viewHolder.createTime.setText(DateUtil.getStandTime(tbInteraction.getCreateTime(), false));

		} else {
			tbUserInfo = tbInteraction.getReplyUserInfo();
			if (tbInteraction.getCommentInfo() != null) {
				// Same "回复<name>：" prefix as in conver, built from the interacting user's name.
				viewHolder.commentInfo.setText(FaceUtils.toSpannablePng(mContext,
						"回复" + tbInteraction.getInterTbUserInfo().getUserName()
								+ "：" + tbInteraction.getCommentInfo()));
			} else {
				viewHolder.commentInfo.setText("该条回复为空(数据异常)");
			}
			viewHolder.createTime.setText(DateUtil.getStandTime(tbInteraction.getCreateTime(), false));
		}
		// Any exception while loading the avatar, such as a null head picture string reaching
		// split, falls back to the default avatar.
		try {

			ImgLoadUtils.setImage(viewHolder.headPic,
					tbUserInfo.getHeadPic().split(";")[0],
					R.drawable.default_useravatar,
					R.drawable.default_useravatar);
		} catch (Exception e) {

			viewHolder.headPic.setImageResource(R.drawable.default_useravatar);
			e.printStackTrace();
		}

		viewHolder.labelUser.setName(tbUserInfo.getUserName());
		viewHolder.labelUser.setNameColor(UIUtils.getColor(mContext, R.color.theme_blue));
		viewHolder.labelUser.setSex(tbUserInfo.getSex());
		viewHolder.labelUser.setExtendVisible(true);
		viewHolder.labelUser.setExtend(tbUserInfo.getLastOrgName());


		// Set on every bind, so a recycled row opens the profile of the item it now shows.
		viewHolder.headPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tbInteraction.getCommentType().equals("102803")) {

					UserBusinessExtend.start(mContext, tbInteraction.getInteractUserId());

				} else {

					UserBusinessExtend.start(mContext, tbInteraction.getReplyUserId());
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {

		public LabelUser labelUser;
		public CircleImageView headPic;
		public TextView commentInfo;
		public TextView createTime;
	}
}
