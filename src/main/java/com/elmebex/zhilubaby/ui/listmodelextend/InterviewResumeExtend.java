/*
 * Manages a list of interview resumes with four batch actions opened from the top bar's three-dot
 * icon: move to a team archive, send to contacts, batch delete and clear all. The first three
 * actions put the adapter into edit mode and show one bottom bar, whose button acts on the
 * adapter's selected deliveries. Clear asks for confirmation and sends every row's id. All server
 * calls go through sendHttp, which branches on the callback's funName: a team lookup opens a group
 * picker that calls sendHttp again with the move request. The shared isClear flag decides whether
 * a successful delete removes the checked rows or every row.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.InterviewResumeAdapter;
import com.elmebex.zhilubaby.dao.FeedbackDao;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.imp.BroadCastReceiveImp;
import com.elmebex.zhilubaby.adapter.CompanyFeedbackAdapter.DataChangesListener;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterviewResumeExtend extends AbstractListModelExtend implements DataChangesListener, OnTopBarListener {
	/**
	 * Receiver handle registered in initData and released in onDestroy, which dereferences it
	 * without a check, so initData must run first.
	 */
	private BroadCastUtils register;
	/**
	 * Action buttons whose labels dataChanges rewrites with the current selection count.
	 */
	@GetView(R.id.btnSend)
	Button btnSend;
	@GetView(R.id.btnMove)
	Button btnMove;
	@GetView(R.id.btnDelete)
	Button btnDelete;
	/**
	 * Bottom bars for delete, send and move; the menu handler hides all three and then shows at
	 * most one.
	 */
	@GetView(R.id.bottom_send_layout)
	LinearLayout bottom_send_layout;
	@GetView(R.id.bottom_delete_layout)
	LinearLayout bottom_delete_layout;
	@GetView(R.id.bottom_move_layout)
	LinearLayout bottom_move_layout;
	/**
	 * Injected only once handlerCancel has inflated the model_text layout into the top bar;
	 * handlerCancel reads null as "not inflated yet".
	 */
	@GetView(R.id.model_text)
	TextView model_text;
	/**
	 * Select-all toggles: a null tag means the next tap selects all, and a tag of true means it
	 * clears the selection.
	 */
	@GetView(R.id.moveSelectAll)
	Button moveSelectAll;
	@GetView(R.id.deleteSelectAll)
	Button deleteSelectAll;
	@GetView(R.id.sendSelectAll)
	Button sendSelectAll;
	private InterviewResumeAdapter interviewResumeAdapter;
	private MyTopBarView _TopBarView;
	private TitilePopWindow popupWindow;

	@Override
	protected void initData() {
		super.initData();
		register = BroadCastUtils.getInstance(mContext).register("RESUMEACTION").setOnBroadcastReceiver(new BroadCastReceiveImp());
	}

	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		_TopBarView = _Activity.getTopBarView();
		_TopBarView.setRightIcon(R.drawable.threepoint);
		// Binds the @GetView fields and @OnClick methods; the button and layout fields are null
		// until this runs.
		Inject.init(this).initView().initClick();
		_TopBarView.setOnTopbarListener(this);
		if (_TopBarView != null)
			_TopBarView.setRightIcon(R.drawable.threepoint);
		// Requires the list model to be built with an InterviewResumeAdapter; any other adapter
		// fails this cast.
		this.interviewResumeAdapter = (InterviewResumeAdapter) mAdapter;
		// Selection changes now reach dataChanges, which keeps the button counts current.
		this.interviewResumeAdapter.setDataChangesListener(this);
		// Setting a click listener on the icon view replaces any earlier one, so the menu opens
		// here and onRightIconClick stays empty.
		_TopBarView.getRightIv().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				List<String> Lists = new ArrayList<String>();
				Lists.add("移到团队档案");
				Lists.add("发送给联系人");
				Lists.add("批量删除");
				Lists.add("清空");
				popupWindow = new TitilePopWindow(mContext, Lists, new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> listView, View arg1, int position, long id) {
						// Resets every toggle and hides every bar before acting, so switching from
						// one mode to another starts with no stale "select all" state.
						sendSelectAll.setText("全选");
						sendSelectAll.setTag(null);
						moveSelectAll.setText("全选");
						moveSelectAll.setTag(null);
						deleteSelectAll.setText("全选");
						deleteSelectAll.setTag(null);
						bottom_move_layout.setVisibility(View.GONE);
						bottom_delete_layout.setVisibility(View.GONE);
						bottom_send_layout.setVisibility(View.GONE);
						// With no rows, no edit mode is entered; the popup just closes with a
						// toast.
						if (mDatas.isEmpty()) {
							BaseUtils.showToast("没有可操作的数据");
							popupWindow.dismiss();
							return;
						}
						switch (position) {
							// Position 0 shows the move bar, 1 the send bar and 2 the delete bar;
							// 3 skips edit mode and only shows the clear dialog.
							case 0:
								handlerCancel();
								interviewResumeAdapter.setEditStatus(true);
								bottom_move_layout.setVisibility(View.VISIBLE);
								break;
							case 1:
								handlerCancel();
								interviewResumeAdapter.setEditStatus(true);
								bottom_send_layout.setVisibility(View.VISIBLE);
								break;
							case 2:
								handlerCancel();
								interviewResumeAdapter.setEditStatus(true);
								bottom_delete_layout.setVisibility(View.VISIBLE);
								break;
							case 3:
								DialogUtils.showMsgDialog(mContext, "提示", "是否清空所有面试简历？", "确定", new DialogClickEvent() {
									@Override
									public void onClick(MyDialog.Builder builder, Dialog dialog, String btnName) {
										dialog.dismiss();
										// Makes the refuToEmploy success branch empty the adapter
										// instead of removing only the checked rows.
										isClear = true;
										JSONObject param = new JSONObject();
										ArrayList<Integer> ids = new ArrayList<Integer>();
										List<TbUserInfo> userInfos = new ArrayList<TbUserInfo>();
										// Walks all of mDatas, not the selection, so every listed
										// delivery id goes into idArray.
										for (Object obj : mDatas) {
											TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;
											ids.add(tbJobDeliver.getId());
											userInfos.add(tbJobDeliver.getResumeUserInfo());
										}
										param.put("idArray", ids);
										param.put("userInfoId", TbUserInfo.getUserId());
										sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/refuToEmploy", "正在删除中...", 0, userInfos);
									}
								});
								break;
						}
						popupWindow.dismiss();
					}
				});
				popupWindow.showPopupWindow(_TopBarView);
			}
		});
	}

	@OnClick(R.id.btnMove)
	public void onClickMove() {
		// An empty selection only shows a toast and sends no request.
		if (!interviewResumeAdapter.getSelectedTbJobDelivers().isEmpty()) {
			JSONObject param = new JSONObject();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			List<TbUserInfo> userInfos = new ArrayList<TbUserInfo>();
			for (TbJobDeliver _tbJobDeliver : interviewResumeAdapter.getSelectedTbJobDelivers()) {
				ids.add(_tbJobDeliver.getId());
				userInfos.add(_tbJobDeliver.getResumeUserInfo());
			}
			param.put("idArray", ids);
			param.put("userInfoId", TbUserInfo.getUserId());
			// This first request only fetches team groups; the move itself is sent after a group
			// is picked in the success handler.
			sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/team/searchTeam", "正在查询团队档案分组...", 0, userInfos);
		} else {
			showToast("请选择要移动的简历!");
		}
	}

	@OnClick(R.id.btnDelete)
	public void onClickDel() {
		if (interviewResumeAdapter.getSelectedTbJobDelivers().isEmpty()) {
			showToast("请选择要删除的简历!");
		} else {
			DialogUtils.showMsgDialog(mContext, "提示", "是否删除选中的简历？", "确定", new DialogClickEvent() {
				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btnName) {
					dialog.dismiss();
					// Resets the flag so that success removes only the checked rows, even if an
					// earlier clear set it.
					isClear = false;
					JSONObject param = new JSONObject();
					ArrayList<Integer> ids = new ArrayList<Integer>();
					List<TbUserInfo> userInfos = new ArrayList<TbUserInfo>();
					for (TbJobDeliver _tbJobDeliver : interviewResumeAdapter.getSelectedTbJobDelivers()) {
						ids.add(_tbJobDeliver.getId());
						userInfos.add(_tbJobDeliver.getResumeUserInfo());
					}
					param.put("idArray", ids);
					param.put("userInfoId", TbUserInfo.getUserId());
					sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/refuToEmploy", "正在清空中...", 0, userInfos);
				}
			});
		}
	}

	@OnClick(R.id.btnSend)
	public void onClickSend() {
		if (!interviewResumeAdapter.getSelectedTbJobDelivers().isEmpty()) {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (TbJobDeliver _tbJobDeliver : interviewResumeAdapter.getSelectedTbJobDelivers())
				ids.add(_tbJobDeliver.getResumeId());
			SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, ids);
			// Leaves edit mode right after opening the contact picker, without waiting for the
			// send to finish.
			cancel();
		} else {
			showToast("请选择要发送的简历!");
		}
	}

	@OnClick(R.id.moveSelectAll)
	public void moveSelectAll() {
		if (this.moveSelectAll.getTag() == null) {
			this.moveSelectAll.setText("取消全选");
			this.moveSelectAll.setTag(true);
			this.interviewResumeAdapter.selectAll();
		} else {
			this.moveSelectAll.setText("全选");
			this.moveSelectAll.setTag(null);
			this.interviewResumeAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.deleteSelectAll)
	public void deleteSelectAll() {
		if (this.deleteSelectAll.getTag() == null) {
			this.deleteSelectAll.setText("取消全选");
			this.deleteSelectAll.setTag(true);
			this.interviewResumeAdapter.selectAll();
		} else {
			this.deleteSelectAll.setText("全选");
			this.deleteSelectAll.setTag(null);
			this.interviewResumeAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.sendSelectAll)
	public void sendSelectAll() {
		if (this.sendSelectAll.getTag() == null) {
			this.sendSelectAll.setText("取消全选");
			this.sendSelectAll.setTag(true);
			this.interviewResumeAdapter.selectAll();
		} else {
			this.sendSelectAll.setText("全选");
			this.sendSelectAll.setTag(null);
			this.interviewResumeAdapter.unSelectAll();
		}
	}

	/**
	 * 移到团队档案、查询团队分组、批量删除及清空的网络请求
	 */
	public void sendHttp(String param, String Url, String notification, final int position, final List<TbUserInfo> userInfos) {
		// Shown before the request; each branch of both callbacks closes it.
		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, notification);
		HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
			public void onSuccess(String funName, String msg, Object data) {
				if ("http://203.0.113.10/webapp/job/moveTeam".equals(funName)) {
					showToast("移动到团队档案成功");
					// Removes rows through the iterator so the list can shrink during the loop
					// without a ConcurrentModificationException.
					Iterator<Object> iterator = interviewResumeAdapter.getDatas().iterator();
					while (iterator.hasNext()) {
						TbJobDeliver next = (TbJobDeliver) iterator.next();
						if (next.isChecked())
							iterator.remove();
					}
					mAdapter.notifyDataSetChanged();
					cancel();
				} else if ("http://203.0.113.10/webapp/job/refuToEmploy".equals(funName)) {
					if (!isClear) {
						Iterator<Object> iterator = interviewResumeAdapter.getDatas().iterator();
						while (iterator.hasNext()) {
							TbJobDeliver next = (TbJobDeliver) iterator.next();
							if (next.isChecked())
								iterator.remove();
						}
						showToast("已删除选中的简历");
					} else {
						interviewResumeAdapter.removeAll();
						showToast("已清空所有面试简历");
					}
					mAdapter.notifyDataSetChanged();
					cancel();
				} else if ("http://203.0.113.10/webapp/team/searchTeam".equals(funName)) {
					List<String> teams = new ArrayList<String>();
					// msg is read as an array of group objects; for [{"id":"7","groupName":"A"}]
					// the picker lists "A", and tapping row 0 sends teamId "7".
					JSONArray Jarray = JSON.parseArray(msg);
					for (int i = 0; i < Jarray.size(); i++)
						teams.add(Jarray.getJSONObject(i).getString("groupName"));
					ListViewUtils _ListViewUtils = ListViewUtils.newInstance(teams, "部门分组", mContext);
					_ListViewUtils.setOnListViewClick(new ListViewEvent() {
						public void onItemLongClickEvent(int position, String item) {

						}

						@Override
						public void onItemClickEvent(int position, String item, ListView lv) {
							JSONObject param = new JSONObject();
							ArrayList<Integer> ids = new ArrayList<Integer>();
							List<TbUserInfo> userInfos = new ArrayList<TbUserInfo>();
							// The selection is checked again because it may have changed while the
							// picker was open.
							if (interviewResumeAdapter.getSelectedTbJobDelivers().isEmpty()) {
								showToast("请选择要移动的简历!");
								return;
							}
							for (TbJobDeliver _tbJobDeliver : interviewResumeAdapter.getSelectedTbJobDelivers()) {
								ids.add(_tbJobDeliver.getId());
								userInfos.add(_tbJobDeliver.getResumeUserInfo());
							}
							param.put("idArray", ids);
							param.put("teamId", Jarray.getJSONObject(position).getString("id"));
							// Calls sendHttp again; its success then takes the moveTeam branch
							// above and removes the checked rows.
							sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/moveTeam", "正在移动到企业档案中...", 0, userInfos);
						}
					}).show();
				}
				// Runs after the branch, so in the lookup case the group picker is already shown
				// when the loading dialog closes.
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
				// Feedback goes out for each success except the team lookup, carrying the user
				// infos collected by the caller.
				if (!"http://203.0.113.10/webapp/team/searchTeam".equals(funName)) {
					FeedbackDao.sendFeedback(userInfos);
				}
			}

			public void onError(String funName, int code, String msg) {
				// The failed call's funName picks the toast; the list and the edit state stay
				// unchanged.
				if ("http://203.0.113.10/webapp/job/moveTeam".equals(funName))
					showToast("移动到团队档案失败" + msg);
				else if ("http://203.0.113.10/webapp/job/moveTointe".equals(funName))
					;
				else if ("http://203.0.113.10/webapp/job/refuToEmploy".equals(funName)) {
					if (isClear)
						showToast("清空面试简历失败");
					else
						showToast("面试简历失败");
				} else if ("http://203.0.113.10/webapp/team/searchTeam".equals(funName)) {
					showToast("查询团队档案分组失败!");
				}
				// Unlike onSuccess, the dialog is dismissed without checking isShowing.
				loadingDialog.dismiss();
			}
		});
	}

	protected boolean onDestroy() {
		this.register.unregisterReceiver();
		return super.onDestroy();
	}

	/**
	 * 实现数据变化监听
	 */
	@Override
	public void dataChanges(List<TbJobDeliver> selectedTbJobDelivers) {
		// With three rows selected, the buttons read "发送(3)", "移动(3)" and "删除(3)".
		btnSend.setText("发送(" + selectedTbJobDelivers.size() + ")");
		btnMove.setText("移动(" + selectedTbJobDelivers.size() + ")");
		btnDelete.setText("删除(" + selectedTbJobDelivers.size() + ")");
	}

	/**
	 * Set just before each delete or clear request and read in that request's success and error
	 * callbacks.
	 */
	private boolean isClear;

	/**
	 * 进入编辑状态：显示取消按钮
	 */
	private void handlerCancel() {
		// The first edit entry inflates the cancel text into the top bar and injects again to bind
		// it; later entries just toggle visibility.
		if (model_text == null) {
			_TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
			Inject.init(this).initView().initClick();
			model_text.setText("取消");
		} else {
			// Hides the three-dot icon so the cancel text takes its place while edit mode lasts.
			_TopBarView.getRightIv().setVisibility(View.GONE);
			model_text.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.model_text)
	public void cancel() {
		bottom_send_layout.setVisibility(View.GONE);
		bottom_delete_layout.setVisibility(View.GONE);
		bottom_move_layout.setVisibility(View.GONE);
		model_text.setVisibility(View.GONE);
		_TopBarView.getRightIv().setVisibility(View.VISIBLE);
		interviewResumeAdapter.setEditStatus(false);
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}
}
