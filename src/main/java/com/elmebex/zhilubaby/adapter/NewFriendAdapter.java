/*
 * Shows the current user's friend-request messages as swipeable rows and carries out accept,
 * reject and delete against the server. getView sets each row's label, avatar and button text from
 * the message type and from whether the current user sent it. It wires the add button to
 * addFriend, and the slide-out button to either deleteMsg or noAddFriend, choosing by the button's
 * label. Accept and reject first post to the server, then send an instant message to the
 * requester, and only then change the row's type locally and refresh. All three actions share one
 * lazily created loading dialog, which every success and failure path dismisses.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.SwipeItemView;
import com.elmebex.zhilubaby.bean.FriendMsg;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.FriendUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.CustomSwipeListView;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends BaseAdapter{

	/**
	 * The caller's list is stored without copying, so add and deleteMsg change that same list.
	 */
	private List<FriendMsg> mMessageItems;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The row that is currently slid open; onSlide closes it when a different row opens, so at
	 * most one row stays open.
	 */
	private SwipeItemView mLastSlideViewWithStatusOn;
	/**
	 * Read once at construction and compared with each message's sender phone number to decide
	 * whether the current user sent it.
	 */
	private String userPhone;
	/**
	 * Created on first use by showDialog and shared by every row, so only one progress message
	 * shows at a time.
	 */
	protected LoadDialog mDialog;

	public NewFriendAdapter(Context context, List<FriendMsg> messageItems) {
		this.mInflater = LayoutInflater.from(context);
		this.mMessageItems = messageItems;
		mContext = context;
		userPhone=MyApp.getUserPhone();
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are always SwipeItemView instances created below, so the cast holds for
		// any non-null convertView.
		SwipeItemView slideView = (SwipeItemView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemLayout = mInflater.inflate(R.layout.item_adapter_contact_to_add, null);
			slideView = new SwipeItemView(mContext);
			slideView.setContentView(itemLayout);
			holder = new ViewHolder(slideView);
			// The listener is attached only when the row is created; it touches only adapter
			// fields, so it stays correct when the row is reused for another message.
			slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
				public void onSlide(View view, int status) {
					if ((mLastSlideViewWithStatusOn != null)
							&& (mLastSlideViewWithStatusOn != view)) {
						mLastSlideViewWithStatusOn.shrink();
					}

					// Only an opening slide is recorded; closing events leave the field pointing
					// at the last opened row.
					if (status == SwipeItemView.SLIDE_STATUS_ON) {
						mLastSlideViewWithStatusOn = (SwipeItemView) view;
					}
				}

			});
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}

		// Sliding is re-enabled each time a row is bound, including recycled rows.
		slideView.setMove(true);

		final FriendMsg item = mMessageItems.get(position);

		// Any row the list has marked as focused is collapsed on every bind, so a reused row never
		// shows up already open.
		if (CustomSwipeListView.mFocusedItemView != null) {
			CustomSwipeListView.mFocusedItemView.shrink();
		}

		// The phone number is converted to a string before comparing; with userPhone "100" and
		// fromPhoneNo 100, isSend becomes true.
		boolean isSend =false;
		if(userPhone.equals(String.valueOf(item.getFromPhoneNo()))){
			isSend=true;
		}
		
		// A default avatar and the raw content are set before the switch, so a recycled row never
		// keeps the previous message's values.
		holder.icon.setImgHead("drawable://2130837702");
		holder.tv_where_from.setText(item.getContent());
		holder.img_sex.setVisibility(View.GONE);
		holder.iv_is_vip.setVisibility(View.GONE);
		holder.tv_group_name.setVisibility(View.GONE);
		// Type 1 is a pending request, type 2 an accepted one and type 3 a rejected one; addFriend
		// and noAddFriend move a row to 2 or 3.
		switch (item.getMsgType()) {
		case 1:// 好友请求
			// For the sender the request cannot be accepted again, so the add button is disabled
			// and the other party is shown.
			if (isSend) {
				//发送
				holder.tv_add.setEnabled(false);
				holder.tv_add.setText("已邀请");
				slideView.setButtonText("删除");
				holder.tv_name.setText(item
						.getToNickName());
				holder.icon.setImgHead(item.getToHeadPic0());
			} else {
				//接受
				holder.tv_add.setEnabled(true);
				holder.tv_add.setText("添加");
				slideView.setButtonText("拒绝");
				holder.tv_name.setText(item
						.getFromNickName());
				holder.icon.setImgHead(item.getFromHeadPic0());
			}
			break;
		case 2:
			  if( isSend){
				    holder.tv_name.setText(item.getToNickName());
					holder.icon.setImgHead(item.getToHeadPic0());
					// Only the sender sees the "accepted your invitation" text; the receiver keeps
					// the stored content.
					holder.tv_where_from.setText(item.getToNickName()+"已接受您的邀请!");
				}else{
					holder.tv_name.setText(item
							.getFromNickName());
					holder.icon.setImgHead(item.getFromHeadPic0());
				}
				// Once a request is accepted, the button is disabled whichever side is viewing.
				holder.tv_add.setEnabled(false);
				holder.tv_add.setText("已添加");
				slideView.setButtonText("删除");
			break;
		case 3:
			  if( isSend){
				    holder.tv_name.setText(item.getToNickName());
					holder.icon.setImgHead(item.getToHeadPic0());
					holder.tv_where_from.setText(item.getToNickName()+"已拒绝您的邀请!");
				}else{
					holder.tv_name.setText(item
							.getFromNickName());
					holder.icon.setImgHead(item.getFromHeadPic0());
				}
				holder.tv_add.setEnabled(false);
				holder.tv_add.setText("已拒绝");
				slideView.setButtonText("删除");
			break;
		}
		// The label is captured after the switch so the click handler can tell delete from reject
		// without reading the row again.
		final String btnButton = slideView.getButtonText();
		holder.tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFriend(position,item);
			}
		});
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label "删除" deletes; the only other label set here, "拒绝", rejects.
				if (btnButton.equals("删除")) {
					deleteMsg(position, item);
				}else {
					noAddFriend(position, item);
				}
			}
		});
		return slideView;
	}
	/**
	 * Posts the message id to a removal endpoint and, on success, drops the row locally.
	 */
	private void deleteMsg(final int position,final FriendMsg item){
		showDialog("正在删除,请等待...");
		String url="http://app.example/uba.webapp/friendAnnals/removeFromMsg";
		// The endpoint depends on which side the current user is on: the receiver-side one if they
		// are the recipient, otherwise the sender-side one.
		if(MyApp.getUserPhone().equals(String.valueOf(item.getToPhoneNo()))){
			url="http://app.example/uba.webapp/friendAnnals/removeToMsg";
		}
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("id", String.valueOf(item.getId()));
		ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
		}.getType()) {
			@Override
			public void onSuccess(String data) {
				Utils.showToast("删除成功!");
				// The item is removed by object rather than by position, so earlier removals that
				// shift indexes do not remove the wrong row.
				mMessageItems.remove(item);
				notifyDataSetChanged();
				mDialog.dismiss();
			}

			@Override
			public void onFailure(String errorDesc) {
				Utils.showToast("删除失败:" + errorDesc);
				mDialog.dismiss();
			}
		};
		HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, url, paramters, callback);
	}
	
	/**
	 * Posts both parties' phone numbers and nicknames, with the sender as "Small" and the
	 * recipient as "Big". On server success it messages the requester, and only after that message
	 * succeeds is the row marked accepted.
	 */
	private void addFriend(final int position,final FriendMsg msg) {
		showDialog("正在添加,请等待...");
		String url="http://app.example/uba.webapp/friend/addFriendsInfo";
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNoSmall", String.valueOf(msg.getFromPhoneNo()));
		paramters.put("remarkNameSmall", String.valueOf(msg.getFromNickName()));
		paramters.put("remarkNameBig", String.valueOf(msg.getToNickName()));
		paramters.put("phoneNoBig", String.valueOf(msg.getToPhoneNo()));
		ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
		}.getType()) {
			@Override
			public void onSuccess(String data) {
				// The notice goes from the current user to the request's sender; the numeric flag
				// and "FRIENDAGREE" tag are passed through unchanged.
				MsgUtils.sendMsg(MyApp.getUserPhone(), String.valueOf(msg.getFromPhoneNo()), "您的请求被同意了!", 0, false, msg.getFromNickName(),msg.getToHeadPic(), "FRIENDAGREE", new EMCallBack() {

					@Override
					public void onSuccess() {
						// The messaging callbacks post to the UI thread, because the adapter
						// refresh and the dialog are view operations.
						ThreadUtil.runUIThread(new Runnable() {
							@Override
							public void run() {
								// Setting type 2 locally makes the next getView draw the row as
								// accepted, without a reload.
								msg.setMsgType(2);
								notifyDataSetChanged();
								Utils.showToast("您已经成功添加了好友!");
								mDialog.dismiss();
								FriendUtils.queryFriend();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
						
					}

					@Override
					public void onError(int code, final String error) {
						ThreadUtil.runUIThread(new Runnable() {
							@Override
							public void run() {
								Utils.showToast("失败了:"+error);
								mDialog.dismiss();
							}
						});
					}
				});
		}

			@Override
			public void onFailure(String errorDesc) {
				Utils.showToast("添加好友失败:" + errorDesc);
				mDialog.dismiss();
			}
		};
		HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, url, paramters, callback);
	}

	/**
	 * Asks the server to set the message to type 3, notifies the requester, then marks the row
	 * rejected locally.
	 */
	private void noAddFriend(final int position,final FriendMsg msg) {
		showDialog("正在拒绝,请等待...");
		String url="http://app.example/uba.webapp/friendAnnals/updateMsgType";
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("id", String.valueOf(msg.getId()));
		paramters.put("msgType", String.valueOf(3));
		ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
		}.getType()) {
			@Override
			public void onSuccess(String data) {
				MsgUtils.sendMsg(MyApp.getUserPhone(), String.valueOf(msg.getFromPhoneNo()), "您的请求被拒绝了!", 5, false, msg.getFromNickName(),msg.getToHeadPic() ,"FRIENDAGREE", new EMCallBack() {

					@Override
					public void onSuccess() {
						ThreadUtil.runUIThread(new Runnable() {
							@Override
							public void run() {
								// The local type matches the value just posted to the server, so
								// the row redraws as rejected.
								msg.setMsgType(3);
								notifyDataSetChanged();
								Utils.showToast("您已经成功拒绝了好友请求!");
								mDialog.dismiss();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
						
					}

					@Override
					public void onError(int code, final String error) {
						ThreadUtil.runUIThread(new Runnable() {
							@Override
							public void run() {
								Utils.showToast("失败了:"+error);
								mDialog.dismiss();
							}
						});
					}
				});
		}

			@Override
			public void onFailure(String errorDesc) {
				Utils.showToast("拒绝添加失败:" + errorDesc);
				mDialog.dismiss();
			}
		};
		HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, url, paramters, callback);
	}

	/**
	 * Appends every message, then refreshes the list once after the loop rather than once per
	 * item.
	 */
	public void add(List<FriendMsg> list) {
		for (FriendMsg friendMsg : list) {
			mMessageItems.add(friendMsg);
		}
		notifyDataSetChanged();
	}

	/**
	 * Looks up a row's child views once when the row is created; it is kept as the row's tag for
	 * reuse.
	 */
	private static class ViewHolder {
		public MyImageView icon;
		public TextView tv_add;
		public TextView tv_name;
		public TextView tv_where_from;
		public ImageView img_sex;
		public View iv_is_vip;
		public View tv_group_name;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			icon = (MyImageView) view.findViewById(R.id.iv_avatar);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_where_from = (TextView) view.findViewById(R.id.tv_where_from);
			tv_add = (TextView) view.findViewById(R.id.tv_add);
			// This container receives the slide-out button's click, which deletes or rejects.
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			img_sex = (ImageView) view.findViewById(R.id.id_sex);
			iv_is_vip=view.findViewById(R.id.iv_is_vip);
			tv_group_name=view.findViewById(R.id.tv_group_name);
		}
	}
    /**
     * Creates the dialog once, shows it only if it is hidden, and always updates its text, so
     * back-to-back actions reuse one dialog.
     */
    protected void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new LoadDialog(mContext).initLoad();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.setText(msg);
    }
}
