/*
 * Shows the signed-in user's stored resumes in a pull-to-refresh list fetched by a POST keyed on
 * the user's phone number. initView binds the views, shows a loading dialog and registers for
 * EventBus events; initData builds the adapter and starts the first load. The network callback
 * stores the result in mBursaryEntitieList and posts MSG_LOAD_SUCCESS, whose handler hands that
 * list to the adapter and dismisses the dialog. mBursaryEntitieList is shared by that handler, the
 * create-resume limit check and item clicks, so all three see the latest load.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.RecordBursaryAdapter;
import com.elmebex.zhilubaby.bean.RecordBursaryEntity;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 简历仓库
 */
public class ResumeStoreActivity extends BaseActivity {
	private static final String TAG = "ResumeStoreActivity";
	private TitleLayout6 tl_title;
	private PullableListView lv_list;
	private PullToRefreshLayout pullToRefreshLayout;
	private LinearLayout ll_container;

	private RecordBursaryAdapter mAdapter;
	private LoadDialog loadingDialog;

	/**
	 * Null until the first successful load and replaced wholesale on each load, so it can also
	 * become null if the server returns no data.
	 */
	private ArrayList<RecordBursaryEntity> mBursaryEntitieList;

	private Context mContext;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_resume_storage);
		mContext = this;
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		lv_list = (PullableListView) findViewById(R.id.lv_list);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		// The dialog is shown here and stays up until a load succeeds, a load fails, or the
		// activity is destroyed.
		loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
		// Pull-up loading stays off because onLoadMore does nothing; only pull-down refresh
		// reloads.
		lv_list.setCanPullUp(false);
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	/**
	 * Converts the incoming UserRecord to a RecordBursaryEntity by serializing it to JSON and
	 * parsing it back, which copies same-named fields. It uses mAdapter, so an event arriving
	 * before initData has built the adapter has nothing to update.
	 */
	public void onEvent(UserRecord msg) {
		RecordBursaryEntity data = JSON.parseObject(JSON.toJSONString(msg), RecordBursaryEntity.class);
		mAdapter.setmRecordBursary(data);
		LogUtil.i(TAG + "$VitaeMsg", msg.toString());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消EventBus注册
		EventBus.getDefault().unregister(this);
		// Null-checked because dismissal may already have happened, or initView may not have
		// created the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void initData() {
		// Uses views bound in initView, so initView must run before this method.
		tl_title.setTitle(R.string.text_resume_store);
		tl_title.setRightText(R.string.text_create_resume);
		tl_title.getRightText().setTextSize(14f);
		// 初始化适配器对象
		mAdapter = new RecordBursaryAdapter(mContext, mBursaryEntitieList);
		// 设置给ListView
		lv_list.setAdapter(mAdapter);
		// 向服务器请求数据列表
		loadResumeListFromServer();
	}

	/**
	 * 向服务器请求数据列表
	 */
	private void loadResumeListFromServer() {
		// 获取参数
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNo", MyApp.getUserPhone());

		// 回调数据
		ObjectCallback<ArrayList<RecordBursaryEntity>> callback = new ObjectCallback<ArrayList<RecordBursaryEntity>>(
				new TypeToken<ArrayList<RecordBursaryEntity>>() {
				}.getType()) {
			@Override
			public void onSuccess(ArrayList<RecordBursaryEntity> data) {
				// 请求成功
				if (data != null) {
					LogUtil.e(TAG, "数据列表的个数为 = " + data.size());
				}
				// Stored before the message is sent so the handler reads this result rather than
				// an older list.
				mBursaryEntitieList = data;
				handler.sendEmptyMessage(MSG_LOAD_SUCCESS);// 为适配器更新数据
				pullToRefreshLayout.refreshFinish(0);
			}

			@Override
			public void onFailure(String errorDesc) {
				// 请求失败
				loadingDialog.dismiss();
				ToastUtil.showToast(mContext, "加载失败");
				pullToRefreshLayout.refreshFinish(0);
			}
		};
		// 发送请求
		HttpUtil.getInstance(this).sendRequest(RequestMethod.POST,
				"https://app.example/uba.webapp/record/user/findRecordBursaryList", paramters, callback);
	}

	private static final int MSG_LOAD_SUCCESS = 0;
	/**
	 * Runs on the thread that created the activity, so adapter changes requested from the network
	 * callback happen there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				mAdapter.setmRecordBursaryList(mBursaryEntitieList);

				mAdapter.notifyDataSetChanged();
				loadingDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initListener() {
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				lv_list.setCanPullUp(false);
				// Waits 1000 ms before reloading; the refresh indicator stays active until the
				// callback calls refreshFinish.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadResumeListFromServer();
					}
				}, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
		tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {

			@Override
			public void onRightTextClick(TextView tv_right) {
				// 简历库最多3份简历
				if (mBursaryEntitieList == null || mBursaryEntitieList.size() != 3) {
					EditResumeActivity.actionStart(mContext);
				} else {
					ToastUtil.showToast(mContext, "你的简历库已满");
				}
			}
		});
		// 为条目添加监听器
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes this activity's list, so it assumes the adapter shows the
				// same list in the same order.
				Integer resumesCode = mBursaryEntitieList.get(position).getResumesCode();
				TalentDetailActivity.actionStart(mContext, resumesCode, 1);
			}
		});
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * Starts this screen from any Context with no extras, since everything is loaded from the
	 * server.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, ResumeStoreActivity.class);
		context.startActivity(intent);
	}

}
