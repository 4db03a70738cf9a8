/*
 * Asks for a group name and then creates a private chat group through the EaseMob group manager,
 * using the member IDs passed in by actionStart. Group creation runs on a worker thread started by
 * ThreadUtil, while a spinner dialog is shown. Results return to the UI through a Handler. On
 * success, the dialog is dismissed, MyApp.queryGroupById is called with the new group's ID, and
 * the screen closes 500 ms later. On failure, the dialog is dismissed and a toast is shown. A
 * separate text watcher shows a toast once the name reaches the length threshold.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.Utils;

import java.util.Map;

public class SetGroupNameActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity{
	
	private TitleLayout5 tl_layout;
	private EditText et_group_name;
	private static final int MSG_DISMISS_DIALOG = 0;
	/**
	 * Member IDs read from the "members" extra in initData; they stay null if the activity was
	 * started without an intent.
	 */
	private String[] members;
	private static final int MSG_FINISH_CURRENT_ACTIVITY = 1;
	private static final String TAG = "SetGroupNameActivity";
	/**
	 * Created in initView and reused for every save attempt; the handler dismisses it from the
	 * main thread.
	 */
	ProgressDialog dialog;
	
	/**
	 * Created as a field while the activity is being built, so it uses the main looper. The worker
	 * thread sends its results here so that dialog and finish calls run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DISMISS_DIALOG:
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				case MSG_FINISH_CURRENT_ACTIVITY:
					finish();
					break;
			}
		}
	};
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_set_group_name);
		dialog = new ProgressDialog(this);
		tl_layout = (TitleLayout5)findViewById(R.id.tl_title);
		tl_layout.setTitle("设置圈聊名称");
		tl_layout.setRightText("确定");
		et_group_name = (EditText)findViewById(R.id.et_group_name);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			members = (String[]) intent.getCharSequenceArrayExtra("members");
		}
	}

	@Override
	protected void initListener() {
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			@Override
			public void onRightTextClick() {
				final String groupName = et_group_name.getText().toString().trim();
				// A blank or whitespace-only name is rejected with a toast before any dialog or
				// network work starts.
				if (TextUtils.isEmpty(groupName)) {
					ToastUtil.showToast(SetGroupNameActivity.this, "请输入组名称");
				} else {
					dialog.setMessage("正在操作，请稍候...");
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
					ThreadUtil.runInThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// Runs on a worker thread. On EaseMobException, the dialog is
								// dismissed and a message is shown; the screen stays open.
								EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupName, "", members, true);
								// The new group's ID is passed to the app-level query before the
								// dialog is dismissed.
								MyApp.queryGroupById(group.getGroupId());
								handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
								// The 500 ms delay lets the dismissal message be handled first,
								// before the activity finishes.
								handler.sendEmptyMessageDelayed(MSG_FINISH_CURRENT_ACTIVITY, 500);
							} catch (EaseMobException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
								// The toast is posted through the handler because this code runs
								// on the worker thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToast(SetGroupNameActivity.this, "创建失败，请稍后重试");
									}
								});
							}
						}
					});
				}
			}
		});
		
		et_group_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change checks the full current text. With max = 12, the toast appears when
				// the 12th character is typed and again on every later change while the length
				// stays at 12 or more.
				if (et_group_name.getText().length() >= max) {
					Utils.showToast("最大输入"+max+"个字");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Character count at which the length toast starts; the watcher only shows a message when it
	 * is reached.
	 */
	private int max = 12;
	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void processClick(View v) {

	}
	
	/**
	 * Stores the member array under "members", the extra that initData reads back.
	 */
	public static void actionStart(Context context, String[] members) {
		Intent intent = new Intent(context, SetGroupNameActivity.class); 
		intent.putExtra("members", members);
		context.startActivity(intent);
	}

}
