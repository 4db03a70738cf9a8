/*
 * Shows a paged list of notices that also grows live from broadcasts. Each page from the server is
 * reversed. The first page is appended and scrolled to its end, and each later non-empty page is
 * inserted at the top, so pulling down brings older rows in above the visible ones. Notices
 * broadcast under NoticeMsg.ACTION are appended at the bottom. Resuming sets the static _IsNotice
 * flag, clears notification 1 and updates the current user's unread notices; pausing or destroying
 * clears the flag, and destroying also unregisters the receiver.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.db.SqlDataBaseDao;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.FROYO)
public class NoticeExtend extends AbstractListModelExtend implements com.pelroria.commonlibrary.utils.BroadCastUtils.OnBroadcastReceiver {

	@GetTag("help")
	private View _HelpView;
	private ListView mListView; // 数据显示列表对象
	private TitilePopWindow popwindow;
	private BroadCastUtils mBroadcast;
	/**
	 * True until the first page arrives. It picks append or prepend in onBeforeServerData and is
	 * passed to exec on each pull-down.
	 */
	private boolean isFirst = true;
	public static boolean _IsNotice = false;

	@Override
	protected void initData() {
		super.initData();
		// Injection fills _HelpView and wires the @OnTagClick methods against mListModelBaseView,
		// so onHelp depends on this having run first.
		Inject.init(this).initTagClick(mListModelBaseView).initTagView(mListModelBaseView);
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		mListView = (ListView) mMainView;
		mBroadcast = BroadCastUtils.getInstance(mContext).register(NoticeMsg.ACTION).setOnBroadcastReceiver(this);
	}

	@Override
	public boolean onBeforeServerData(List mDatas) {
		// 将list中的数据反转
		if (BaseUtils.isListNotEmpty(mDatas)) {
			// The reversal and the later prepend both run only when BaseUtils.isListNotEmpty(mDatas)
			// returns true.
			Collections.reverse(mDatas);
		}
		// First page: it is added even when empty, and the selection is set at the item count so
		// the list opens at its bottom.
		if (isFirst) {
			mAdapter.add(mDatas);
			mListView.setSelection(mDatas.size());
			isFirst = false;
		} else {
			if (BaseUtils.isListNotEmpty(mDatas)) {
				// Later page: a page of 5 items takes positions 0 to 4, and selection 4 keeps the
				// last inserted row, just above the old top row, in view.
				mAdapter.add(0, mDatas);
				mListView.setSelection(mDatas.size() - 1);
				mListView.smoothScrollToPosition(mDatas.size() - 1);
			} else {
				showToast("没有更多系统通知了...");
			}
		}

		return !super.onBeforeServerData(mDatas);
	}

	@Override
	public boolean onDownPullRefresh() {
		mListModelBaseView.exec(isFirst);
		return !super.onDownPullRefresh();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		if (action.equals(NoticeMsg.ACTION)) {
			NoticeMsg _NoticeMsg = (NoticeMsg) intent.getSerializableExtra("NoticeMsg");
			mAdapter.add(_NoticeMsg);
			// The position comes from the size of mDatas, which jumps the list to the notice just
			// appended at the end.
			mListView.setSelection(mDatas.size());
			mListView.smoothScrollToPosition(mDatas.size());
		}
	}

	@Override
	protected boolean onResume() {
		_IsNotice = true;
		// Each time the screen comes forward, this clears notification id 1 and updates the
		// unread-notice record for the current user id.
		NotifyUtil.getInstance().clear(1);
		SqlDataBaseDao.updateUnreadNotice(String.valueOf(TbUserInfo.getUserId()));
		return super.onResume();
	}

	@Override
	protected boolean onDestroy() {
		_IsNotice = false;
		mBroadcast.unregisterReceiver();
		return super.onDestroy();
	}

	@Override
	protected boolean onPause() {
		_IsNotice = false;
		return super.onPause();
	}

	@OnTagClick("activity")
	public void onActivity() {
		BaseUtils.showToast("暂无活动");
	}

	@OnTagClick("help")
	public void onHelp() {

		List<String> _List = new ArrayList<String>();
		_List.add("使用帮助");
		_List.add("意见反馈");
		// Builds a two-entry popup anchored on the injected help view. Position 0 opens the help
		// page in a web view, position 1 opens the feedback model, and the popup is dismissed
		// after the click.
		popwindow = new TitilePopWindow(mContext, _List, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					WebViewActivity.start(mContext,"http://203.0.113.10/sample.webapp/app/help.jsp");
					break;
				case 1:
					com.pelroria.commonlibrary.ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_idea_issue).start();
					popwindow.dismiss();
					break;
				default:
					break;
				}
				popwindow.dismiss();
			}
		}, R.layout.item_titlepopupwindow_notice);
		popwindow.setDivider(0xffc9c9c9);
		popwindow.setDividerHeight(1);
		popwindow.getListview().setBackgroundResource(R.drawable.leftlist_bg);
		popwindow.getListview().setPadding(1, 1, 1, 0);
		popwindow.showPopupWindow2(_HelpView);

	}
}
