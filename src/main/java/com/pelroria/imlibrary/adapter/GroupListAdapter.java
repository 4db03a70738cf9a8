/*
 * Binds group rows. It shows the creation time and falls back to a bundled group icon when a group
 * has no picture. A row tap opens a group chat, and an avatar tap opens the group detail screen.
 */
package com.pelroria.imlibrary.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.im.IMUtils;

public class GroupListAdapter extends AutoIntoValAdapter {

	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		// The avatar value is cleared before the object's fields are injected. It is then replaced
		// by the default drawable below when the group has no picture.
		holder.setValue(R.id.picUrl, "");
		injectObj(holder, obj);
		final IMGroupMsg _GroupMsg = (IMGroupMsg) obj;
		// Only hour and minute are shown, so groups created on different days can show the same
		// time.
		String _CreateTime = DateUtil.longToString(_GroupMsg.getCreateTime(), "HH:mm");
		holder.setText(R.id.createTime, _CreateTime);
		if (!BaseUtils.isNotEmpty(_GroupMsg.getPicUrl())) {
			ImageView view = (ImageView) holder.getView(R.id.picUrl);
			view.setImageResource(R.drawable.group);
		}
		holder.setClick(R.id.id_group_layout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Group chats are addressed by the EaseMob group id. The organisation name is
				// empty and the user type is fixed at "0".
				ChatMsg chatMsg = new ChatMsg(_GroupMsg.getEaseMobGroupId(), _GroupMsg.getGroupName(), _GroupMsg.getPicUrl(), "", "0", EMMessage.ChatType.GroupChat);
				IMUtils.startChat(mContext, chatMsg);
			}
		}).setClick(R.id.picUrl, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the generic model screen configured by the group_detail raw resource,
				// passing the group id and the current user id as strings.
				ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.group_detail)
						.putIntent("id", String.valueOf(_GroupMsg.getId())).putIntent("userId", String.valueOf(TbUserInfo.getUserId())).start();
			}
		});
	}
}
