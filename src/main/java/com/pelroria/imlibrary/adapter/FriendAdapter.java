/*
 * Binds friend rows in one of two modes, chosen by the row layout: the plain friend list layout
 * opens chats and offers a long-press menu, and any other layout turns rows into a multi-select
 * picker. Rows are grouped under letter headers by comparing each row's sort letter with the first
 * row that has that letter. In picker mode the checkbox listener is the only code that writes the
 * selection lists. Callers read those lists through the getters and get change events through
 * OnSelFriendListener.
 */
package com.pelroria.imlibrary.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.modelextend.RemarkFriendExtend;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends AutoIntoValAdapter {
	/**
	 * User ids of checked friends. The checkbox listener adds and removes ids here, and the getter
	 * hands out this same list.
	 */
	private List<Integer> _SelData = new ArrayList<>();
	/**
	 * Nicknames kept alongside _SelData. Unchecking removes the first equal nickname, so two
	 * friends with the same name share an entry.
	 */
	private List<String> _SelName = new ArrayList<>();
	private SelFriendType _Type;
	/**
	 * Long-press menu entries. The click handler reads only the index: 0 edits the remark, and any
	 * other index deletes the friend.
	 */
	private List<String> _Data = new ArrayList<>();
	private OnSelFriendListener _OnSelFriendListener;
	private LoadDialog _Dialog;

	public FriendAdapter() {
		super();
		_Data.add("修改备注");
		_Data.add("删除好友");
	}

	public void setType(SelFriendType _Type) {
		this._Type = _Type;
	}

	public List<Integer> getSelData() {
		return _SelData;
	}

	public List<String> getSelName() {
		return _SelName;
	}

	public void setOnSelFriendListener(OnSelFriendListener _OnSelFriendListener) {
		this._OnSelFriendListener = _OnSelFriendListener;
	}

	@Override
	public void conver(final BaseViewHolder holder, int position, int viewType, Object data) {
		holder.setImage(R.id.picUrl, "");
		super.conver(holder, position, viewType, data);
		final IMFriendMsg friendMsg = (IMFriendMsg) data;
		TextView tvAlpha = (TextView) holder.getView(R.id.id_friend_tips);
		// Section is the character code of the row's first sort letter. For rows with letters
		// "A","A","B", rows 0 and 1 give 65 and the first row with 65 is 0, so only row 0 shows
		// the "A" header.
		int section = getSectionForPosition(position);
		int con = getPositionForSection(section);
		if (position == con) {
			tvAlpha.setVisibility(View.VISIBLE);
			tvAlpha.setText(friendMsg.getSortLetters());
		} else {
			tvAlpha.setVisibility(View.GONE);
		}

		// Send-card and online modes show no checkbox. Their rows still bind the same click
		// handlers.
		if (_Type == SelFriendType.SENDCARD || _Type == SelFriendType.ONLINE) {
			holder.setVisibility(R.id.id_checkbox, View.GONE);
		} else {
			holder.setVisibility(R.id.id_checkbox, View.VISIBLE);

		}
		if (mLayoutId != R.layout.item_adapter_friend) {
			// A recycled row's checkbox still has the listener of the friend it showed before; it is
			// dropped so that resetting the box leaves the selection lists alone.
			((CheckBox) holder.getView(R.id.id_checkbox)).setOnCheckedChangeListener(null);
		}
		// The box is reset and then re-checked if this friend's id is already selected. Because
		// the old listener was detached first, this reset does not change the selection lists.
		holder.setChecked(R.id.id_checkbox, false);
		// 选中
		if (BaseUtils.isListNotEmpty(_SelData)) {
			for (Integer id : _SelData) {
				if (friendMsg.getUserInfoId() == id) {
					holder.setChecked(R.id.id_checkbox, true);
				}
			}
		}
		// 跳转聊天
		holder.setClick(R.id.id_friend_layout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In the friend list layout a tap opens a one-to-one chat. Otherwise the tap
				// toggles the checkbox, which fires the listener set below, and then onSelFriend
				// is reported.
				if (mLayoutId == R.layout.item_adapter_friend) {
					ChatMsg chatMsg = new ChatMsg(String.valueOf(friendMsg.getUserInfoId()), friendMsg.getNickName(), friendMsg.getPicUrl(),
							friendMsg.getLastOrgName(), friendMsg.getUserType(), EMMessage.ChatType.Chat);
					IMUtils.startChat(mContext, chatMsg);
				} else {
					if (holder.isChecked(R.id.id_checkbox)) {
						holder.setChecked(R.id.id_checkbox, false);
					} else {
						holder.setChecked(R.id.id_checkbox, true);
					}
					if (_OnSelFriendListener != null)
						_OnSelFriendListener.onSelFriend(friendMsg);
				}
			}
		});
		// 选中
		if (mLayoutId != R.layout.item_adapter_friend) {
			CheckBox checkBox = (CheckBox) holder.getView(R.id.id_checkbox);
			// Attached after the box state is restored, so only user or click toggles reach the
			// selection lists.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						_SelData.add(friendMsg.getUserInfoId());
						_SelName.add(friendMsg.getNickName());
					} else {
						// Boxed so that remove(Object) drops the id value; remove(int) would treat
						// the id as a list index.
						_SelData.remove(Integer.valueOf(friendMsg.getUserInfoId()));
						_SelName.remove(friendMsg.getNickName());
					}
					if (_OnSelFriendListener != null)
						_OnSelFriendListener.onCheckedFriend(isChecked);
				}
			});
		} else {
			// 修改备注和删除好友
			holder.getView(R.id.id_friend_layout).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Shows the menu built from _Data. The chosen entry either opens remark
					// editing or deletes through FriendMsgDao.
					ListViewUtils.newInstance(_Data, null, mContext).setOnListViewClick(new ListViewEvent() {

						@Override
						public void onItemLongClickEvent(int position, String item) {
						}

						@Override
						public void onItemClickEvent(int position, String item, ListView lv) {
							if (position == 0) {
								RemarkFriendExtend.start(mContext, friendMsg.getId(), friendMsg.getUserInfoId(), friendMsg.getNickName());
							} else {
								FriendMsgDao.removeFriend(mContext, friendMsg.getId(), friendMsg.getUserInfoId());
							}
						}
					}).show();
					// Returning true consumes the long press, so the row's tap handler does not
					// also run.
					return true;
				}
			});
			// In the friend list the avatar opens the user's business page instead of the chat.
			holder.setClick(R.id.picUrl, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserBusinessExtend.start(mContext, friendMsg.getUserInfoId());
				}
			});
		}
	}

	/**
	 * Callback for picker mode. onCheckedFriend fires on each checkbox change, and onSelFriend
	 * fires on each row tap.
	 */
	public interface OnSelFriendListener {
		public void onCheckedFriend(boolean isChecked);

		public void onSelFriend(IMFriendMsg friendMsg);
	}

	// 获取index首次出现的位置
	public int getPositionForSection(int position) {
		// 遍历
		for (int i = 0; i < getCount(); i++) {
			// 取出该项的排序字母
			String sortStr = ((IMFriendMsg) mDatas.get(i)).getSortLetters();
			// 将首字母转换成大写
			char firstChar = sortStr.toUpperCase().charAt(0);
			// 判断首字母是否与传入的值相等
			if (firstChar == position) {
				// Scans from the top and returns the first row whose uppercased first sort letter
				// has this code. Each bind repeats this linear scan over every row.
				return i;
			}
		}
		// No row starts with that letter. A bound row's own section normally matches at least
		// itself.
		return -1;
	}

	/**
	 * 根据ListView中的position获取其section姓名的第一个字母。
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, not uppercased. An empty sort string
		// would throw here.
		return ((IMFriendMsg) getItem(position)).getSortLetters().charAt(0);
	}
}
