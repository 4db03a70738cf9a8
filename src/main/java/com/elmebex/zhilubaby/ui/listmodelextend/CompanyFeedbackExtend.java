/*
 * Drives a list of job-delivery feedback records shown by a ListModelActivity. It adds a top-bar
 * menu that switches between send, batch-delete and clear modes, and sort and filter popups that
 * rewrite the request's "sorts" and "feedbackStatus" params and reload from the first page. The
 * static status picks the mode; changeLayoutByStatus turns it into bottom-bar visibility and
 * adapter edit state, and the adapter reports selection back through dataChanges to keep button
 * counts current. Send passes job ids to the friend picker, while delete and clear post record ids
 * through deleteRequest, with clear relying on onAfterServer to page through every row first.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.CompanyFeedbackAdapter;
import com.elmebex.zhilubaby.entity.SortableMode;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.ui.view.FeedbackScreenPopupWindow;
import com.elmebex.zhilubaby.ui.view.FeedbackSortPopupWindow;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyFeedbackExtend extends AbstractListModelExtend implements
		OnTopBarListener, CompanyFeedbackAdapter.DataChangesListener,
		FeedbackSortPopupWindow.OnSortItemSelectListener,
		FeedbackScreenPopupWindow.OnScreenItemSelectListener,
		BroadCastUtils.OnBroadcastReceiver {

	@GetView(R.id.bottom_send_layout)
	LinearLayout bottom_send_layout;
	@GetView(R.id.sendSelectAll)
	Button sendSelectAll;
	@GetView(R.id.btnSend)
	Button btnSend;
	@GetView(R.id.bottom_delete_layout)
	LinearLayout bottom_delete_layout;
	@GetView(R.id.deleteSelectAll)
	Button deleteSelectAll;
	@GetView(R.id.btnDelete)
	Button btnDelete;

	@GetView(R.id.sort)
	Button sort;// 排序
	@GetView(R.id.screen)
	Button screen;// 筛选

	private MyTopBarView _TopBarView;
	private CompanyFeedbackAdapter companyFeedbackAdapter;
	private LoadDialog loadDialog;
	private TitilePopWindow popupWindow;
	/**
	 * handlerCancel uses null here to tell whether the cancel text still has to be added to the
	 * top bar and bound.
	 */
	@GetView(R.id.model_text)
	TextView model_text;

	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		// Lets onEvent receive job updates; onDestroy unregisters it, and the receiver registered
		// below is released there too.
		EventBus.getInstance().register(this);
		// Two actions are registered, but onReceive only acts on SHAREOK.
		register = BroadCastUtils.getInstance(mContext)
				.register("RESUMEACTION", "SHAREOK")
				.setOnBroadcastReceiver(this);
		_TopBarView = _Activity.getTopBarView();

		_TopBarView.setRightIcon(R.drawable.threepoint);
		Inject.init(this).initView().initClick();
		_TopBarView.setOnTopbarListener(this);
		// The cast assumes the activity was built with a CompanyFeedbackAdapter; the listener is
		// what makes the adapter call dataChanges.
		companyFeedbackAdapter = (CompanyFeedbackAdapter) mAdapter;
		companyFeedbackAdapter.setDataChangesListener(this);
	}

	@Override
	protected void initView() {
		// Opening the list drops the stored red-point flag, whose key joins "REDPOINT" with the
		// current user id.
		SharePreUtil.getInstance().remove("REDPOINT" + TbUserInfo.getUserId());
	}

	@Override
	protected void initData() {
		super.initData();
		List<String> items = new ArrayList<String>();
		items.add("发送给联系人");
		items.add("批量删除");
		items.add("清空");

		// Menu positions map to modes: 0 send, 1 batch delete, 2 clear. Send and delete also swap
		// the right icon for the cancel text; clear does not, since it goes straight to a
		// confirmation dialog.
		popupWindow = new TitilePopWindow(mContext, items,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (position) {
						case 0:
							status = STATUS_SEND;
							handlerCancel();
							break;
						case 1:
							status = STATUS_DELETE;
							handlerCancel();
							break;
						case 2:
							status = STATUS_CLEAR;
							break;
						}
						// Runs after status is set so the bars, edit state and reset selection
						// match the chosen mode.
						changeLayoutByStatus();
						popupWindow.dismiss();
					}

				});

		feedbackSortPopupWindow = FeedbackSortPopupWindow.newInstance(mContext);
		feedbackSortPopupWindow.setOnSortItemSelectListener(this);
		feedbackScreenPopupWindow = FeedbackScreenPopupWindow
				.newInstance(mContext);
		feedbackScreenPopupWindow.setOnScreenItemSelectListener(this);
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
		// The menu is only offered once rows are loaded.
		if (mDatas == null || mDatas.isEmpty()) {
			BaseUtils.showToast("没有可操作的数据");
			return;
		}
		// Closes the sort and filter popups so they never overlap the menu.
		feedbackSortPopupWindow.dismiss();
		feedbackScreenPopupWindow.dismiss();
		popupWindow.showPopupWindow(_TopBarView);
	}

	@Override
	public void onCenterLayoutClick(View v) {

	}

	private static final int STATUS_NOMAL = 0;
	private static final int STATUS_SEND = 1;
	private static final int STATUS_DELETE = 2;
	private static final int STATUS_CLEAR = 3;
	/**
	 * Static, so one value is shared by the whole class; cancel leaves it unchanged, so
	 * dataChanges keeps updating the last mode's button.
	 */
	private static int status = STATUS_NOMAL;
	/** Set from the clear confirmation until every page is loaded and the delete is sent. */
	private boolean isClear;

	private FeedbackSortPopupWindow feedbackSortPopupWindow;

	private FeedbackScreenPopupWindow feedbackScreenPopupWindow;

	/**
	 * Every mode change starts from a clean selection: both select-all toggles return to their
	 * untoggled state (tag null) and the adapter selection is cleared.
	 */
	private void changeLayoutByStatus() {
		sendSelectAll.setTag(null);
		sendSelectAll.setText("全选");
		deleteSelectAll.setTag(null);
		deleteSelectAll.setText("全选");
		companyFeedbackAdapter.unSelectAll();

		switch (status) {
		case STATUS_NOMAL:

			break;
		case STATUS_SEND:
			companyFeedbackAdapter.setEditStatus(true);
			bottom_send_layout.setVisibility(View.VISIBLE);
			bottom_delete_layout.setVisibility(View.GONE);
			break;
		case STATUS_DELETE:
			companyFeedbackAdapter.setEditStatus(true);
			bottom_send_layout.setVisibility(View.GONE);
			bottom_delete_layout.setVisibility(View.VISIBLE);
			break;
		case STATUS_CLEAR:
			// Clear works on every row, so edit mode is off and neither bar is shown; nothing
			// happens until the dialog is confirmed.
			companyFeedbackAdapter.setEditStatus(false);
			bottom_send_layout.setVisibility(View.GONE);
			bottom_delete_layout.setVisibility(View.GONE);
			DialogUtils.showMsgDialog(mContext, "提示", "是否清空所有的反馈？", "取消",
					new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String btnText) {
							dialog.dismiss();
						}
					}, "确定", new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String btnText) {
							dialog.dismiss();
							// Clear covers every row, not the selection, and sends record ids. The
							// list is first loaded to its last page; onAfterServer then sends them.
							isClear = true;
							mListModelBaseView.exec(true);
						}
					});
			break;
		default:
			break;
		}

	}

	/**
	 * The first call adds the cancel text to the top bar's right side and reruns injection so
	 * model_text and its click handler get bound; later calls hide the right icon and show the
	 * existing text again.
	 */
	private void handlerCancel() {
		if (model_text == null) {
			_TopBarView.setLayout(R.layout.model_text,
					MyTopBarView.LayoutStyle.right);
			Inject.init(this).initView().initClick();
			model_text.setText("取消");
		} else {
			_TopBarView.getRightIv().setVisibility(View.GONE);
			model_text.setVisibility(View.VISIBLE);
		}
	}

	// 取消
	@OnClick(R.id.model_text)
	public void cancel() {
		// Any exception while resetting views is printed and not rethrown.
		try {
			feedbackSortPopupWindow.dismiss();
			feedbackScreenPopupWindow.dismiss();
			bottom_send_layout.setVisibility(View.GONE);
			bottom_delete_layout.setVisibility(View.GONE);
			if (model_text != null) {
				model_text.setVisibility(View.GONE);
			}
			_TopBarView.getRightIv().setVisibility(View.VISIBLE);
			companyFeedbackAdapter.setEditStatus(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearAll() {
		List<Integer> idArray = new ArrayList<Integer>();
		List<TbJobDeliver> selectedTbJobDeliver = companyFeedbackAdapter
				.getSelectedTbJobDeliver();
		for (TbJobDeliver _tbJobDeliver : selectedTbJobDeliver) {
			idArray.add(_tbJobDeliver.getId());
		}
		deleteRequest(idArray);
	}

	@Override
	public void dataChanges(List<TbJobDeliver> selectedTbJobDelivers) {
		switch (status) {
		case STATUS_NOMAL:

			break;
		case STATUS_SEND:
			if (selectedTbJobDelivers.isEmpty()) {
				sendSelectAll.setTag(null);
				sendSelectAll.setText("全选");
			}
			btnSend.setText("发送(" + selectedTbJobDelivers.size() + ")");
			break;
		case STATUS_DELETE:
			if (selectedTbJobDelivers.isEmpty()) {
				deleteSelectAll.setTag(null);
				deleteSelectAll.setText("全选");
			}
			btnDelete.setText("删除(" + selectedTbJobDelivers.size() + ")");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBeforeServerData(List datas) {
		// A null or empty first page empties the adapter, so a filter with no matches doesn't leave
		// old rows on screen. An empty later page only means that there are no more rows.
		if ((datas == null || datas.isEmpty()) && Integer.valueOf(0).equals(mListModelBaseView.getParam("page"))) {
			mAdapter.removeAll();
			mAdapter.notifyDataSetChanged();
		}
		return super.onBeforeServerData(datas);
	}

	@OnClick(R.id.btnSend)
	public void send() {
		List<TbJobDeliver> selectedTbJobDeliver = companyFeedbackAdapter
				.getSelectedTbJobDeliver();
		if (selectedTbJobDeliver.isEmpty()) {
			BaseUtils.showToast("请选择需要发送的反馈");
			return;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (TbJobDeliver _tbJobDeliver : selectedTbJobDeliver) {
			ids.add(_tbJobDeliver.getJobId());
		}
		SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, ids);
		cancel();
	}

	@OnClick(R.id.btnDelete)
	public void delete() {

		List<TbJobDeliver> selectedTbJobDeliver = companyFeedbackAdapter
				.getSelectedTbJobDeliver();
		if (selectedTbJobDeliver.isEmpty()) {
			BaseUtils.showToast("请选择需要删除的反馈");
			return;
		}
		DialogUtils.showMsgDialog(mContext, "提示", "是否删除选中的反馈？", "取消",
				new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog,
							String btnText) {
						dialog.dismiss();
					}
				}, "确定", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog,
							String btnText) {
						dialog.dismiss();
						List<Integer> idArray = new ArrayList<Integer>();
						List<TbJobDeliver> selectedTbJobDeliver = companyFeedbackAdapter
								.getSelectedTbJobDeliver();
						for (TbJobDeliver _tbJobDeliver : selectedTbJobDeliver) {
							idArray.add(_tbJobDeliver.getId());
						}
						deleteRequest(idArray);
					}
				});
	}

	/**
	 * Posts a body with "userInfoId" as an int and "idArray" as the id list; the loading dialog
	 * kept in the field is dismissed on both success and error.
	 */
	private void deleteRequest(final List<Integer> idArray) {
		loadDialog = DialogUtils.showLoadingDialog(mContext, "请稍等");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
		jsonObject.put("idArray", idArray);
		LogUtils.d(jsonObject.toJSONString());
		HttpUtils
				.getInstance("http://203.0.113.10/com.example.uba.webapp/job/removeDeli")
				.postJSON(jsonObject.toJSONString())
				.setOnHttpListener(new OnHttpListener() {
					@Override
					public void onSuccess(String funName, String msg,
							Object data) {
						loadDialog.dismiss();
						cancel();
						// If as many ids were sent as rows are loaded, the list is emptied locally
						// without a request; otherwise the first page is reloaded. Example: 20
						// loaded, 3 deleted, 3 ≠ 20, so exec(true) runs. A clear sends every
						// loaded id, so it takes the first branch.
						if (mDatas.size() == idArray.size()) {
							mDatas.clear();
							companyFeedbackAdapter.notifyDataSetChanged();
						} else {
							mListModelBaseView.exec(true);
							companyFeedbackAdapter.setEditStatus(false);
						}
					}

					@Override
					public void onError(String funName, int code, String msg) {
						loadDialog.dismiss();
						// On error the rows and the current edit state stay as they were.
						BaseUtils.showToast("删除失败");
					}
				});
	}

	@Override
	public void onAfterServer(boolean isFirst, List datas) {
		super.onAfterServer(isFirst, datas);
		companyFeedbackAdapter.setEditStatus(false);
		bottom_send_layout.setVisibility(View.GONE);
		bottom_delete_layout.setVisibility(View.GONE);
		// While clearing, a page with rows asks for the next one. The empty page after the last
		// means that every row is in mDatas.
		if (isClear && datas != null && !datas.isEmpty()) {
			mListModelBaseView.exec(false);
		} else if (isClear) {
			isClear = false;
			// By this point mDatas holds every page loaded during the clear, so all their record
			// ids go into one delete request.
			List<TbJobDeliver> all = mDatas;
			List<Integer> idArray = new ArrayList<Integer>();
			for (TbJobDeliver _tbJobDeliver : all) {
				idArray.add(_tbJobDeliver.getId());
			}
			deleteRequest(idArray);
		}
	}

	@OnClick(R.id.sendSelectAll)
	public void sendSelectAll() {
		if (sendSelectAll.getTag() == null) {
			sendSelectAll.setTag(true);
			sendSelectAll.setText("取消全选");
			companyFeedbackAdapter.selectAll();
		} else {
			sendSelectAll.setTag(null);
			sendSelectAll.setText("全选");
			companyFeedbackAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.deleteSelectAll)
	public void deleteSelectAll() {
		if (deleteSelectAll.getTag() == null) {
			deleteSelectAll.setTag(true);
			deleteSelectAll.setText("取消全选");
			companyFeedbackAdapter.selectAll();
		} else {
			deleteSelectAll.setTag(null);
			deleteSelectAll.setText("全选");
			companyFeedbackAdapter.unSelectAll();
		}
	}

	@OnClick(R.id.sort)
	public void onSort() {
		feedbackSortPopupWindow.show(sort);
	}

	@OnClick(R.id.screen)
	public void onScreen() {
		feedbackScreenPopupWindow.show(screen);
	}

	@Override
	public void screenItemSelect(int index) {
		LogUtils.d("screen item " + index);
		String feedbackStatus = null;
		switch (index) {
		case 0:
			mListModelBaseView.removeParam("feedbackStatus");
			break;
		case 1:// 面试邀请
			feedbackStatus = "101703";
			break;
		case 2:// 已储存
			feedbackStatus = "101702";
			break;
		case 3:// 暂不合适
			feedbackStatus = "101701";
			break;
		case 4:// 直接录用
			feedbackStatus = "101705";
			break;
		}
		screen(feedbackStatus);
	}

	@Override
	public void sortItemSelect(int index) {
		LogUtils.d("sort item " + index);
		SortableMode sortableMode = null;
		switch (index) {
		case 0:
			mListModelBaseView.removeParam("sorts");
			break;
		case 1: // 反馈时间
			sortableMode = new SortableMode();
			sortableMode.setFieldName("d_feedback_status_update_time");
			sortableMode.setOrderType("desc");
			break;
		case 2: // 反馈时间
			sortableMode = new SortableMode();
			sortableMode.setFieldName("d_feedback_status_update_time");
			sortableMode.setOrderType("asc");
			break;
		case 3: // 高低薪
			sortableMode = new SortableMode();
			sortableMode.setFieldName("j_salary");
			sortableMode.setOrderType("desc");
			break;
		case 4: // 低高薪
			sortableMode = new SortableMode();
			sortableMode.setFieldName("j_salary");
			sortableMode.setOrderType("asc");
			break;
		}
		sort(sortableMode);
	}

	/**
	 * A null mode puts a null list under "sorts"; otherwise a one-element list is sent. Either way
	 * the list reloads from the first page.
	 */
	public void sort(SortableMode sortableMode) {
		List<SortableMode> sortableModes = null;
		if (sortableMode != null) {
			sortableModes = new ArrayList<SortableMode>();
			sortableModes.add(sortableMode);
		}
		mListModelBaseView.putParam("sorts", sortableModes);
		mListModelBaseView.exec(true);
	}

	@Override
	public boolean exec(boolean isFirst, JSONObject param) {
		LogUtils.d(param.toJSONString());
		return super.exec(isFirst, param);
	}

	public void screen(String feedbackStatus) {
		mListModelBaseView.putParam("feedbackStatus", feedbackStatus);
		mListModelBaseView.exec(true);
	}

	private BroadCastUtils register;

	/**
	 * Receives job updates from the EventBus registered in initActivity. Ids are compared by int
	 * value; only the first row whose job matches gets the new TbJob, and the list redraws even
	 * when no row matches.
	 */
	public void onEvent(String what, TbJob tbJob) {
		List<TbJobDeliver> datas = mAdapter.getDatas();
		for (int i = 0; i < datas.size(); i++) {
			TbJobDeliver _tbJobdDeliver = datas.get(i);
			if (_tbJobdDeliver.getJob().getId().intValue() == tbJob.getId()
					.intValue()) {
				_tbJobdDeliver.setJob(tbJob);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean onDestroy() {
		// Releases the receiver and the EventBus registration made in initActivity.
		register.unregisterReceiver();
		EventBus.getInstance().unregister(CompanyFeedbackExtend.this);
		return super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		// A SHAREOK broadcast reloads from the first page; RESUMEACTION reaches here too but
		// causes no action.
		if ("SHAREOK".equals(action)) {
			mListModelBaseView.exec(true);
		}
	}
}
