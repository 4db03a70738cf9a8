/*
 * Shows the system notices of the current user. initView sets up the views and registers a content
 * observer, and initData then calls setAdapter, which rebuilds the shared mDatas list from
 * NoticeProvider with a welcome entry first. Any change under NoticeProvider.Notice_URI makes the
 * observer call setAdapter again, until onDestroy unregisters it. onActivity fetches activity
 * notices over HTTP, adds one combined message to the adapter and stores it through
 * SysNoticeUtils. The static isShowNotice flag is true only between onResume and onPause.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.NoticeMsgAdapter;
import com.elmebex.zhilubaby.bean.ActivityEntity;
import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.NoticeProvider;
import com.elmebex.zhilubaby.util.NetUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.SysNoticeUtils;
import com.elmebex.zhilubaby.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.pelroria.commonlibrary.activity.WebViewActivity;

/**
 * 此activity展示系统通知记录
 * 
 */
public class NoticeMsgActivity extends BaseActivity {
	/*
	 * 全局UI组件
	 */
	private TitleLayout1 tl_title;
	private ListView mListView;
	private View mTipView;
	private NoticeMsgAdapter mAdapter = null;
	/**
	 * Static, so other code can read it without a reference to the activity; it is set in onResume
	 * and cleared in both onPause and onDestroy.
	 */
	public static boolean isShowNotice = false;
	/**
	 * This is the backing list handed to the adapter, and setAdapter clears and refills this same
	 * instance so the adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<NoticeMsgCursor> mDatas = new ArrayList<NoticeMsgCursor>();
	/**
	 * The Handler is created while the activity instance is built, so onChange is delivered on
	 * that thread's looper, where setAdapter can touch the views.
	 */
	private MyObserver mMyObserver = new MyObserver(new Handler());

	@Override
	protected void initView() {
		new NoticeProvider().updateNotice("1");

		setContentView(R.layout.activity_notice_msg);

		tl_title = (TitleLayout1) findViewById(R.id.tl_title);
		tl_title.setTitle("系统通知");
		tl_title.getEditButton().setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setDividerHeight(0);

		mTipView = findViewById(R.id.tips_view);

		// Passing true also reports changes to URIs below Notice_URI; this registration must be
		// matched by the unregister in onDestroy.
		getContentResolver().registerContentObserver(NoticeProvider.Notice_URI,
				true, mMyObserver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowNotice = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isShowNotice = false;
		getContentResolver().unregisterContentObserver(mMyObserver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isShowNotice = false;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		setAdapter();
	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * No extras are passed, so the screen always shows the notices for MyApp.getUserPhone().
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, NoticeMsgActivity.class);
		context.startActivity(intent);
	}

	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			setAdapter();
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			setAdapter();
		}
	}

	/**
	 * 加载更新通知内容
	 */
	private synchronized void setAdapter() {
		// The adapter is created once, on the first call, and bound to mDatas; later calls only
		// refresh its content.
		if (mAdapter == null) {
			mAdapter = new NoticeMsgAdapter(this, mDatas,
					R.layout.item_notice_receive);
			mListView.setAdapter(mAdapter);
		}

		String selection = "PHONE_NO = ? and NOTICE_STATUS = ?";
		// Only rows for the current user's phone whose NOTICE_STATUS is "1" are selected.
		String[] selectionArgs = new String[] { MyApp.getUserPhone(), "1" };
		Cursor cursor = getContentResolver().query(NoticeProvider.Notice_URI,
				null, selection, selectionArgs, null);

		Long sysTime = 0L;

		// With no matching rows, the method returns before clearing mDatas or notifying the
		// adapter, so whatever was already shown stays on screen.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		} else {
			mDatas.clear();
			// 首条欢迎消息的时间,首次显示时记录
			sysTime = (Long) SharePreUtil.getInstance().get(
					MyApp.getUserPhone() + "SYSTIME", 0L);
			// On the first run for this phone, the current time is stored under phone + "SYSTIME",
			// so the welcome entry keeps the same timestamp on every later rebuild.
			if (sysTime == 0) {
				sysTime = System.currentTimeMillis();
				SharePreUtil.getInstance().put(MyApp.getUserPhone() + "SYSTIME",
						sysTime);
			}
			// The welcome entry is always first, so the list holds one more item than there are
			// cursor rows.
			mDatas.add(new NoticeMsgCursor("您好,欢迎加入我们!",
					"SYSTEXT", sysTime, 1, MyApp
							.getUserPhone()));
			while (cursor.moveToNext()) {
				NoticeMsgCursor noticeMsg = new NoticeMsgCursor();
				noticeMsg
						.setCreate_time(cursor.getLong(cursor
								.getColumnIndex("CREATE_TIME")));
				noticeMsg.setNotice_content(cursor.getString(cursor
						.getColumnIndex("NOTICE_CONTENT")));
				noticeMsg.setNotice_status(cursor.getInt(cursor
						.getColumnIndex("NOTICE_STATUS")));
				noticeMsg.setNotice_type(cursor.getString(cursor
						.getColumnIndex("NOTICE_TYPE")));
				noticeMsg.setPhone_no(cursor.getString(cursor.getColumnIndex("PHONE_NO")));
				mDatas.add(noticeMsg);
			}
			cursor.close();
		}
		mAdapter.notifyDataSetChanged();
		// Scrolls to the last item so the newest notice is visible.
		mListView.setSelection(mListView.getCount() - 1);
	}

	// 处理帮助点击事件
	public void onHelp(View v) {
		WebViewActivity
				.start(this,
						"http://app.service.example/webapp/app/help.jsp");
	}

	// 处理系统活动点击事件
	public void onActivity(View v) {
		// The tip view stays visible while the request runs, and both callbacks hide it.
		mTipView.setVisibility(View.VISIBLE);
		Type type = new TypeToken<List<ActivityEntity>>() {
		}.getType();
		ObjectCallback<List<ActivityEntity>> callback = new ObjectCallback<List<ActivityEntity>>(
				type) {
			@Override
			public void onSuccess(List<ActivityEntity> datas) {
				mTipView.setVisibility(View.GONE);
				if (datas != null && datas.size() > 0) {
					StringBuffer sb = new StringBuffer();
					Long publistTime = 0L;
					for (int i = 0; i < datas.size(); i++) {
						ActivityEntity data = datas.get(i);
						// Contents are numbered and joined with "<br>"; for example, entries "a"
						// and "b" give "1:a<br>2:b".
						sb.append((i + 1) + ":" + data.getContent());
						if (i + 1 < datas.size()) {
							sb.append("<br>");
						}
						// This is overwritten on each pass, so the combined message takes the
						// publish time of the last entry.
						publistTime = data.getPublistTime();
					}
					NoticeMsgCursor noticeMsg = new NoticeMsgCursor(
							sb.toString(), "SYSTEXT",
							publistTime.longValue(), 1, MyApp.getUserPhone());
					// The message is shown at once through the adapter and then stored through
					// SysNoticeUtils.
					mAdapter.update(noticeMsg);
					mListView.setSelection(mAdapter.getCount());
					SysNoticeUtils.saveNoticeMsg(noticeMsg);
				} else {
					Utils.showToast("官方暂无活动!");
				}
			}

			@Override
			public void onFailure(String errorDesc) {
				mTipView.setVisibility(View.GONE);
				// Without a network, a fixed message is shown; otherwise the error text from the
				// callback is shown.
				if (!NetUtils.isNetworkAvailable()) {
					Utils.showToast("网络连接失败,请检查网络连接!");
				} else {
					Utils.showToast(errorDesc);
				}
			}
		};

		HttpUtil.getInstance(this).sendRequest(RequestMethod.POST,
				"http://app.service.example/webapp/life/searchActivity", null, callback);

	}

}
