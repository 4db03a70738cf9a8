package com.pelroria.imlibrary.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendReqDao;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.entity.IMFriendReqMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;
import com.pelroria.imlibrary.util.IMResouceUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

public class FriendReqAdapter extends AutoIntoValAdapter {
	private int _UserId = TbUserInfo.getUserId();
	private LoadDialog mDialog;

	public FriendReqAdapter() {
		super();
	}

	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		holder.setValue(R.id.headPic, "");
		super.injectObj(holder, obj);
		final IMFriendReqMsg _FriendReqMsg = (IMFriendReqMsg) obj;
		final TextView btnState = (TextView) holder.getView(R.id.id_btn_state);
		btnState.setEnabled(true);

		String msgType = _FriendReqMsg.getMsgType();
		if (_FriendReqMsg.getFromUserId() == _UserId) {
			super.injectObj(holder, _FriendReqMsg.getToUserInfo());
			btnState.setEnabled(false);
			if ("105601".equals(msgType)) {
				btnState.setText("已邀请");
			} else if ("105602".equals(msgType)) {
				btnState.setText("已添加");
			} else if ("105603".equals(msgType)) {
				btnState.setText("已拒绝");
			}
		} else {
			super.injectObj(holder, _FriendReqMsg.getFromUserInfo());
			if ("105601".equals(msgType)) {
				btnState.setText("接受");
			} else if ("105602".equals(msgType)) {
				btnState.setEnabled(false);
				btnState.setText("已通过");
			} else if ("105603".equals(msgType)) {
				btnState.setEnabled(false);
				btnState.setText("已拒绝");
			}
		}
		TextView _CreateTime = (TextView) holder.getView(R.id.createTime);
		_CreateTime.setVisibility(View.VISIBLE);
		_CreateTime.setText(DateUtil.longToString(_FriendReqMsg.getCreateTime(), "HH:mm"));
		holder.setClick(R.id.id_btn_state, new OnClickEvent(_FriendReqMsg, btnState));
		holder.setClick(R.id.id_friend_layout, new OnClickEvent(_FriendReqMsg, btnState));
		holder.getView(R.id.id_friend_layout).setOnLongClickListener(new OnClickEvent(_FriendReqMsg, btnState));
	}

	class OnClickEvent implements View.OnClickListener, View.OnLongClickListener {
		private IMFriendReqMsg _IMReqMsg;
		private TextView _State;

		public OnClickEvent(IMFriendReqMsg _ReqMsg, TextView state) {
			this._IMReqMsg = _ReqMsg;
			this._State = state;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof RelativeLayout) {
				if (_IMReqMsg.getFromUserId() == _UserId) {
					UserBusinessExtend.start(mContext, _IMReqMsg.getToUserId());
				} else {
					UserBusinessExtend.start(mContext, _IMReqMsg.getFromUserId());
				}
			} else {
				String text = _State.getText().toString();
				if ("接受".equals(text)) {
					mDialog = DialogUtils.showLoadDialog(mDialog, "正在添加好友...", mContext);
					JSONObject data = new JSONObject();
					data.put("id", _IMReqMsg.getId());
					data.put("userInfoId", TbUserInfo.getUserId());
					HttpUtils.getInstance("http://203.0.113.10/webapp/annal/agreeAddFriends").setOnHttpListener(new OnHttpEvent(_IMReqMsg)).postJSON(data.toJSONString());
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			String text = _State.getText().toString();
			ListViewUtils _ListUtils;
			if ("接受".equals(text)) {
				_ListUtils = ListViewUtils.newInstance(mContext, "删除", "拒绝").setOnListViewClick(new OnListViewClick(_IMReqMsg));
			} else {
				_ListUtils = ListViewUtils.newInstance(mContext, "删除").setOnListViewClick(new OnListViewClick(_IMReqMsg));
			}
			_ListUtils.show();
			return true;
		}
	}

	class OnHttpEvent implements OnHttpListener {
		private IMFriendReqMsg _IMReqMsg;

		public OnHttpEvent(IMFriendReqMsg _ReqMsg) {
			this._IMReqMsg = _ReqMsg;
		}

		@Override
		public void onSuccess(String funName, String msg, Object data) {
			showToast(msg);
			if ("http://203.0.113.10/webapp/annal/agreeAddFriends".equals(funName)) {
				TbUserInfo _UserInfo = _IMReqMsg.getFromUserInfo();
				_IMReqMsg.setMsgType("105602");
				ContentValues values = new ContentValues();
				values.put("msgType", "105602");
				DataBaseUtil.update("IMFriendReqMsg", values, " id = ?", new String[] { String.valueOf(_IMReqMsg.getId()) });
				IMFriendMsg _FriendMsg = new IMFriendMsg();
				_FriendMsg.setNickName(_UserInfo.getUserName());
				_FriendMsg.setLastOrgName(_UserInfo.getLastOrgName());
				_FriendMsg.setPicUrl(_UserInfo.getHeadPic());
				_FriendMsg.setUserType(_UserInfo.getUserType());
				_FriendMsg.setUserTypeName(_UserInfo.getUserTypeName());
				_FriendMsg.setUserInfoId(_UserInfo.getId());
				_FriendMsg.setUserId(_UserId);
				DataBaseUtil.save(_FriendMsg, "IMFriendMsg");

				BroadCastUtils.getInstance().sendBroadCast("FRIENDACTION");
				IMResouceUtils.start();
				// 通知他人
				FriendReqDao.sendFriendCmd(String.valueOf(_IMReqMsg.getFromUserId()), TbUserInfo.getUserInfo().getUserName() + "通过了您的好友请求", ChatMsgUtil.MsgType.FRIENDAGREE);
				BaseUtils.showToast("添加成功");
			} else if ("http://203.0.113.10/webapp/annal/refuseAddFriends".equals(funName)) {
				_IMReqMsg.setMsgType("105603");
				ContentValues values = new ContentValues();
				values.put("msgType", "105603");
				DataBaseUtil.update("IMFriendReqMsg", values, " id = ?", new String[] { String.valueOf(_IMReqMsg.getId()) });
				// 通知他人
				FriendReqDao.sendFriendCmd(String.valueOf(_IMReqMsg.getFromUserId()), TbUserInfo.getUserInfo().getUserName() + "拒绝了您的好友请求", ChatMsgUtil.MsgType.refuseAddFriend);
			} else if ("http://203.0.113.10/webapp/annal/delAnnal".equals(funName)) {
				mDatas.remove(_IMReqMsg);
				DataBaseUtil.delete("IMFriendReqMsg", "id = ?", String.valueOf(_IMReqMsg.getId()));
			}
			notifyDataSetChanged();
			DialogUtils.dismissDialog(mDialog);
		}

		@Override
		public void onError(String funName, int code, String msg) {
			showToast(msg);
			DialogUtils.dismissDialog(mDialog);
		}
	}

	class OnListViewClick implements ListViewEvent {
		private IMFriendReqMsg _IMReqMsg;

		public OnListViewClick(IMFriendReqMsg _ReqMsg) {
			this._IMReqMsg = _ReqMsg;
		}

		@Override
		public void onItemLongClickEvent(int position, String item) {

		}

		@Override
		public void onItemClickEvent(int position, String item, ListView lv) {
			mDialog = DialogUtils.showLoadDialog(mDialog, "正在操作...", mContext);
			HttpUtils _HttpUtils = HttpUtils.getInstance();
			JSONObject data = new JSONObject();
			data.put("id", _IMReqMsg.getId());
			data.put("userInfoId", TbUserInfo.getUserId());

			if ("删除".equals(item)) {
				_HttpUtils.setUrl("http://203.0.113.10/webapp/annal/delAnnal");
			} else if ("拒绝".equals(item)) {
				_HttpUtils.setUrl("http://203.0.113.10/webapp/annal/refuseAddFriends");
			}
			_HttpUtils.setOnHttpListener(new OnHttpEvent(_IMReqMsg)).postJSON(data.toJSONString());
		}
	}
}
