/*
 * Lists the user's team resumes, grouped by TbTeamGroup, in an expandable list that refreshes when
 * pulled down, and supports deleting resumes in bulk or sending them to contacts. initData posts
 * the user id once, and each pull-down refresh posts the same body again. onSuccess refills the
 * shared list and leaves edit mode. The top bar menu either opens department management or enters
 * edit mode with the send or the delete bottom bar. The adapter reports each change in the
 * selection through dataChanges, which updates the counts on the buttons. Before a delete, the
 * chosen resumes are copied to _TempResumes and removed from the groups locally only once the
 * server reports success.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ResumeTeamAdapter;
import com.elmebex.zhilubaby.entity.TbTeamGroup;
import com.elmebex.zhilubaby.entity.TbTeamResume;
import com.elmebex.zhilubaby.imp.BroadCastReceiveImp;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnRefreshListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshExpandListView;
import com.pelroria.commonlibrary.view.pull_refresh.base.PullToRefreshLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队档案
 * 
 * @ClassName: TeamArchiveActivity
 */
public class TeamArchiveActivity extends BaseActivity implements OnHttpListener, OnRefreshListener, ResumeTeamAdapter.DataChangesListener {

	@GetView(R.id.id_listview)
	PullToRefreshLayout mPullToRefreshLayout;

	@GetView(R.id.sizelayout)
	LinearLayout sizelayout;

	@GetView(R.id.moveSelectAll)
	Button moveSelectAll;

	@GetView(R.id.deleteSelectAll)
	Button deleteSelectAll;

	@GetView(R.id.sendSelectAll)
	Button sendSelectAll;

	@GetView(R.id.model_text)
	TextView model_text;

	@GetView(R.id.bottom_send_layout)
	LinearLayout bottom_send_layout;

	@GetView(R.id.bottom_move_layout)
	LinearLayout bottom_move_layout;

	@GetView(R.id.bottom_delete_layout)
	LinearLayout bottom_delete_layout;

	@GetView(R.id.model_text1)
	TextView tv_save1;

	@GetView(R.id.model_text2)
	TextView tv_save2;

	@GetView(R.id.btnSend)
	Button btnSend;

	@GetView(R.id.btnMove)
	Button btnMove;

	@GetView(R.id.btnDelete)
	Button btnDelete;

	/**
	 * The expandable list inside mPullToRefreshLayout, taken from it in initView.
	 */
	private PullToRefreshExpandListView mListView;
	/**
	 * The same list object is handed to the adapter in initData, so onSuccess refills it in place
	 * instead of replacing it.
	 */
	private List<TbTeamGroup> mDatas = new ArrayList<TbTeamGroup>();
	private TitilePopWindow popupWindow;
	/**
	 * Kept so that onDownPullRefresh can post the search request again on the same instance.
	 */
	private HttpUtils mHttpUtils;
	private ResumeTeamAdapter mAdapter;
	/**
	 * Receiver registered for "RESUMEACTION" in initView and unregistered in onDestroy.
	 */
	private BroadCastUtils register;
	/**
	 * Request body holding only userInfoId, built once in initData and reused for every refresh.
	 */
	private JSONObject mParam;
	/**
	 * The group list from the last successful response; its items are copied into mDatas.
	 */
	private List<TbTeamGroup> _Datas;
	/**
	 * State codes passed to the refresh and load-more finish calls in hideHeaderFooter.
	 */
	private int SUCCEED = 0;
	private int FAIL = 1;
	/**
	 * Resumes whose delete request is in progress; filled when the delete is confirmed and emptied
	 * after the server reports success.
	 */
	private List<TbTeamResume> _TempResumes = new ArrayList<TbTeamResume>();

	@Override
	protected void setView(Bundle stateBundle) {
		setContentView(R.layout.activity_team_archive);
	}

	@Override
	protected void initView() {
		// The right icon set here opens the menu built in onRightIconClick.
		initTitle(MyTopBarView.TopBarStyle.showAll, "团队档案");
		mtbView.setRightIcon(R.drawable.threepoint);
		Inject.init(this).initView().initClick();

		// The layout's main view has to be a PullToRefreshExpandListView, or this cast throws.
		mListView = (PullToRefreshExpandListView) mPullToRefreshLayout
				.getMainView();
		register = BroadCastUtils.getInstance(mContext)
				.register("RESUMEACTION")
				.setOnBroadcastReceiver(new BroadCastReceiveImp());
	}

	/**
	 * Switches the top bar into edit mode. On the first call model_text is still null, so the
	 * model_text layout is put into the right slot and Inject runs again to bind the field. Later
	 * calls only hide the right icon and show the existing text again.
	 */
	private void handlerCancel() {
		if (model_text == null) {
			mtbView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
			Inject.init(this).initView().initClick();
			model_text.setText("取消");
		} else {
			mtbView.getRightIv().setVisibility(View.GONE);
			model_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		mAdapter = new ResumeTeamAdapter(mContext, mDatas, "teamResumes",
				R.layout.item_adapter_teamgroup, R.layout.item_adapter_resume_team);
		mAdapter.setDataChangesListener(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setListView(mListView);
		// The refresh header is shown before the first request so the load is visible until
		// hideHeaderFooter finishes it.
		mPullToRefreshLayout.showHeader();
		mParam = new JSONObject();
		mParam.put("userInfoId", TbUserInfo.getUserId());
		mHttpUtils = HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/team/searchTeamResume",
				TbTeamGroup.class).postJSON(mParam.toJSONString())
				.setOnHttpListener(this);
		// The footer is hidden because this screen has no paging; onLoadingMore is empty.
		mPullToRefreshLayout.initHFType(PullToRefreshLayout.HeaderFooter.HideFooter);
	}

	@Override
	protected void setListener() {
		mPullToRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onSuccess(String funName, String msg, Object data) {
		// A response that is not a List<TbTeamGroup> fails inside this try; the stack trace is
		// printed and the rest of the block is skipped.
		try {
			mDatas.clear();
			_Datas = (List<TbTeamGroup>) data;
			for (TbTeamGroup tbTeamGroup : _Datas) {
				mDatas.add(tbTeamGroup);
			}
			mAdapter.notifyDataSetChanged();
			hideHeaderFooter(SUCCEED, "请求成功!");
			// Each successful load ends edit mode, sets the select-all buttons back to "全选" with
			// null tags and hides every bottom bar, so no selection survives a refresh.
			mAdapter.setEditStatus(false);
			sendSelectAll.setText("全选");
			moveSelectAll.setText("全选");
			deleteSelectAll.setText("全选");
			sendSelectAll.setTag(null);
			moveSelectAll.setTag(null);
			deleteSelectAll.setTag(null);
			bottom_move_layout.setVisibility(View.GONE);
			bottom_delete_layout.setVisibility(View.GONE);
			bottom_send_layout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String funName, int code, String msg) {
		// Shows the server message in a toast and closes the header and footer with the FAIL
		// state.
		showToast("查询企业档案失败:" + msg);
		hideHeaderFooter(FAIL, msg);
	}

	/**
	 * Both the load-more and the refresh indicators are finished, whichever of them started the
	 * request.
	 */
	public void hideHeaderFooter(int state, String msg) {
		mPullToRefreshLayout.loadmoreFinish(state, msg);
		mPullToRefreshLayout.refreshFinish(state, msg);
	}

	@Override
	public void onDownPullRefresh() {
		mPullToRefreshLayout.showHeader();
		// Re-sends the same body through the stored instance; the result arrives again in
		// onSuccess or onError.
		mHttpUtils.postJSON(mParam.toJSONString());
	}

	@Override
	public void onLoadingMore() {
	}

	@Override
	protected void onDestroy() {
		if (register != null) {
			register.unregisterReceiver();
		}
		super.onDestroy();
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
		// Menu positions are 0 department management, 1 send to contacts, 2 bulk delete.
		super.onRightIconClick(v);
		List<String> items = new ArrayList<String>();
		items.add("部门管理");
		items.add("发送给联系人");
		items.add("批量删除");
		popupWindow = new TitilePopWindow(mContext, items,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Every menu choice first clears the select-all state and hides all bottom
						// bars, so switching from send mode to delete mode does not keep the old
						// bar.
						sendSelectAll.setText("全选");
						moveSelectAll.setText("全选");
						deleteSelectAll.setText("全选");
						sendSelectAll.setTag(null);
						moveSelectAll.setTag(null);
						deleteSelectAll.setTag(null);
						bottom_move_layout.setVisibility(View.GONE);
						bottom_delete_layout.setVisibility(View.GONE);
						bottom_send_layout.setVisibility(View.GONE);
						// With no data only position 0 is allowed. For example, tapping "批量删除"
						// (position 2) on an empty list shows a toast and closes the menu without
						// entering edit mode.
						if (mDatas.isEmpty() && position != 0) {
							BaseUtils.showToast("没有可操作的数据");
							popupWindow.dismiss();
						} else {
							switch (position) {
								case 0:
									// Opens ListModelActivity with a raw resource describing the
									// list and the user id passed as a string.
									ActivityUtils
											.init(mContext, ListModelActivity.class)
											.putIntent("FILENAMEMODE",
													R.raw.team_list_listmodel)
											.putIntent("userId",
													String.valueOf(TbUserInfo
															.getUserId()))
											.start();
									break;
								case 1:
									// Positions 1 and 2 differ only in which bottom bar is shown;
									// both turn on selection in the adapter.
									handlerCancel();
									bottom_send_layout.setVisibility(View.VISIBLE);
									mAdapter.setEditStatus(true);
									break;
								case 2:
									handlerCancel();
									bottom_delete_layout.setVisibility(View.VISIBLE);
									mAdapter.setEditStatus(true);
									break;
								default:
									break;
							}
							popupWindow.dismiss();
						}
					}
				});
		popupWindow.showPopupWindow(mtbView);
	}

	/**
	 * Shows a loading dialog with the given text and posts param to Url. The callbacks pick their
	 * toast by comparing funName with the known request URLs and close the dialog on both success
	 * and error.
	 */
	public void sendHttp(String param, String Url, String notification, final int position) {

		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext,
				notification);
		HttpUtils
				.getInstance(Url)
				.postJSON(param)
				.setOnHttpListener(new OnHttpListener() {
					@Override
					public void onSuccess(String funName, String msg, Object data) {
						// A funName that matches none of the URLs shows no message, but the dialog
						// is still closed below.
						if ("http://203.0.113.10/com.elmebex.uba.webapp/job/removeJob".equals(funName)) {
							Toast.makeText(mContext, "移除职位成功" + msg,
									Toast.LENGTH_SHORT).show();

						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/publishJob".equals(funName)) {
							showToast("发布成功" + msg);

						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/defaultJob".equals(funName)) {
							showToast("设置主体职位成功" + msg);

						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/deleteTeamResu".equals(funName)) {
							try {
								showToast("删除成功");
								// On a successful delete, each pending resume is removed from
								// every group's list with List.remove, which uses TbTeamResume
								// equality. The pending list is then cleared and the view
								// refreshed, and cancel always leaves edit mode.
								if (BaseUtils.isListNotEmpty(_TempResumes)) {
									for (TbTeamGroup tbTeamGroup : mDatas) {
										if (null!=tbTeamGroup && BaseUtils.isListNotEmpty
												(tbTeamGroup.getTeamResumes())) {
											for (TbTeamResume tempResume : _TempResumes) {
												tbTeamGroup.getTeamResumes().remove(tempResume);
											}
										}
									}
									_TempResumes.clear();
									mAdapter.notifyDataSetChanged();
								}
								cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						loadingDialog.dismiss();
					}

					@Override
					public void onError(String funName, int code, String msg) {
						if ("http://203.0.113.10/com.elmebex.uba.webapp/job/removeJob".equals(funName)) {
							Toast.makeText(mContext, "移除职位失败" + msg,
									Toast.LENGTH_SHORT).show();
						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/publishJob".equals(funName)) {
							showToast("发布失败" + msg);
						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/defaultJob".equals(funName)) {
							showToast("设置主体职位失败" + msg);
						} else if ("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/deleteTeamResu".equals(funName)) {
							showToast("删除失败" + msg);
						}
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * 批量删除
	 */
	@OnClick(R.id.btnDelete)
	public void onClickDel() {

		final List<TbTeamResume> tempResumes = mAdapter
				.getSelectedTbTeamResumes();
		// An empty selection only shows a toast; no dialog and no request.
		if (tempResumes.isEmpty()) {
			showToast("请选择要删除的简历!");
			return;
		}else {
			DialogUtils.showMsgDialog(mContext, "提示", "是否删除选中的简历？", "确定",
					new DialogClickEvent() {
						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
											String btnText) {
							// Entries left from an earlier attempt, which onError does not clear,
							// are dropped so only the current selection is removed locally.
							if (BaseUtils.isListNotEmpty(_TempResumes)) {
								_TempResumes.clear();
							}
							dialog.dismiss();
							JSONObject param = new JSONObject();
							List<Integer> ids = new ArrayList<Integer>();
							// The selection is read again when the user confirms, so the ids and
							// _TempResumes match what is selected at that moment.
							for (TbTeamResume _tbTeamResume : mAdapter
									.getSelectedTbTeamResumes()) {
								ids.add(_tbTeamResume.getId());
								_TempResumes.add(_tbTeamResume);
							}
							// Body sent: idArray of team resume ids plus userInfoId. For example,
							// two selected resumes with ids 5 and 9 are sent as idArray [5, 9].
							param.put("idArray", ids);
							param.put("userInfoId", TbUserInfo.getUserId());
							sendHttp(param.toJSONString(),"http://203.0.113.10/com.elmebex.uba.webapp/teamResume/deleteTeamResu", "正在删除中...", 0);
						}
					});
		}
	}

	/**
	 * 批量发送给联系人
	 */
	@OnClick(R.id.btnSend)
	public void onClickSend() {
		if (!mAdapter.getSelectedTbTeamResumes().isEmpty()) {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (TbTeamResume _TbTeamResume : mAdapter.getSelectedTbTeamResumes()) {
				// The resume ids sent come from each selected item's job deliver, not from the
				// team resume's own id.
				ids.add(_TbTeamResume.getJobDeliver().getResumeId());
			}
			// Edit mode is left before the contact picker opens.
			cancel();
			SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, ids);
		} else {
			showToast("请选择要发送的简历!");
		}
	}

	@OnClick(R.id.moveSelectAll)
	public void moveSelectAll() {
		// A null tag means "not all selected" and true means all selected. Each of the three
		// select-all buttons keeps its own tag, and onSuccess and the menu set all three back to
		// null.
		if (moveSelectAll.getTag() == null) {
			moveSelectAll.setText("取消全选");
			moveSelectAll.setTag(true);
			mAdapter.selectAll();
		} else {
			moveSelectAll.setText("全选");
			moveSelectAll.setTag(null);
			mAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.deleteSelectAll)
	public void deleteSelectAll() {
		if (deleteSelectAll.getTag() == null) {
			deleteSelectAll.setText("取消全选");
			deleteSelectAll.setTag(true);
			mAdapter.selectAll();
		} else {
			deleteSelectAll.setText("全选");
			deleteSelectAll.setTag(null);
			mAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.sendSelectAll)
	public void sendSelectAll() {
		if (sendSelectAll.getTag() == null) {
			sendSelectAll.setText("取消全选");
			sendSelectAll.setTag(true);
			mAdapter.selectAll();
		} else {
			sendSelectAll.setText("全选");
			sendSelectAll.setTag(null);
			mAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.model_text)
	public void cancel() {
		bottom_send_layout.setVisibility(View.GONE);
		bottom_delete_layout.setVisibility(View.GONE);
		bottom_move_layout.setVisibility(View.GONE);
		model_text.setVisibility(View.GONE);
		mtbView.getRightIv().setVisibility(View.VISIBLE);
		mAdapter.setEditStatus(false);
	}

	@Override
	public void dataChanges(List<TbTeamResume> selectedTeamResumes) {
		// Called by the adapter when the selection changes; for example, three selected resumes
		// show "删除(3)".
		btnSend.setText("发送(" + selectedTeamResumes.size() + ")");
		btnMove.setText("移动(" + selectedTeamResumes.size() + ")");
		btnDelete.setText("删除(" + selectedTeamResumes.size() + ")");
	}

	/** Opens this screen (the older screens' way to start it). */
	public static void actionStart(Context context) {
		// Starts the screen with a plain intent that carries no extras.
		context.startActivity(new Intent(context, TeamArchiveActivity.class));
	}
}
