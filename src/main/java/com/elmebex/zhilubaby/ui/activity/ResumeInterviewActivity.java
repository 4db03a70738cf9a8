/*
 * Shows the signed-in user's interview-stage resumes in a pull-to-refresh list and lets them move,
 * delete or forward those resumes. loadDataFromServer posts the user's phone number and stores the
 * returned list in mRIE. A Handler message then pushes that list into the adapter. Each successful
 * server action, each pull-down refresh and each EventBus UpdateResume event goes back through
 * this same reload. The title menu turns the adapter into multi-select mode and shows one bottom
 * action button. A long press opens a centred popup that acts on one row.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.Popupwindow_Adapter;
import com.elmebex.zhilubaby.adapter.ResumeInterviewAdapter;
import com.elmebex.zhilubaby.bean.ResumeInterviewEntity;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.ResumeInterviewPopWindow;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeInterviewActivity extends BaseActivity {

	private static final String TAG = "ResumeRecivedActivity";
	private ResumeInterviewAdapter mAdapter;
	private PullableListView lv_list;
	private Context mContext;
	/**
	 * Latest list from the server; null until the first success, or when the server returns null.
	 * Selection state lives on its entries (setSelected), and the click handlers and the adapter
	 * all read this same list.
	 */
	private ArrayList<ResumeInterviewEntity> mRIE;
	private PullToRefreshLayout pullToRefreshLayout;
	private TitleLayout1 tl_title;
	private View ll_pop;
	private Button btn_all ;
	private View btn_del;
	private View btn_move;
	private View btn_send;
	protected ResumeInterviewPopWindow popWindow;
	private boolean isDeleting;
	private boolean isMoving;
	/**
	 * Long-press popup, kept in a field so that request callbacks and the load handler can dismiss
	 * it.
	 */
	private PopupWindow popupWindow;
	private LoadDialog loadingDialog;
	
	@Override
	protected void initView() {
		// Registering lets onEvent(UpdateResume) trigger reloads; it is paired with the unregister
		// in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_resume_interview);
		mContext = this;
		tl_title = (TitleLayout1) findViewById(R.id.tl_title);
		tl_title.setEditBtnImage(R.drawable.threepoint);
		tl_title.setTitle("面试简历");
		lv_list = (PullableListView) findViewById(R.id.lv_list);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// Only pull-down refresh is used; pull-up load-more stays disabled here and again on each
		// refresh.
		lv_list.setCanPullUp(false);
		ll_pop = findViewById(R.id.ll_pop);
		btn_all = (Button) findViewById(R.id.btn_all);
		btn_del = findViewById(R.id.btn_del);
		btn_move=findViewById(R.id.btn_move);
		btn_send = findViewById(R.id.btn_send);
		
	}
	
	/**
	 * The loading dialog is shown only before the first response; both callbacks clear this flag,
	 * so later reloads rely on the pull-to-refresh indicator.
	 */
	private boolean isFirst = true;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls this by its onEvent name whenever an UpdateResume is posted, so other screens
	 * can force a reload.
	 */
	public void onEvent(UpdateResume event){
		loadDataFromServer();
	}
	
	@Override
	protected void initData() {
		// mRIE is still null here; the adapter receives the real list later through
		// setmRecordBursaryList in the handler.
		mAdapter = new ResumeInterviewAdapter(this, mRIE);
		lv_list.setAdapter(mAdapter);
		loadDataFromServer();
	}


	/**
	 * Empty marker event; only its type matters to EventBus dispatch.
	 */
	public static class UpdateResume {

	}

	public void loadDataFromServer(){
		if (isFirst) {
			loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
		}
		// Every reload hides the action bar and all three action buttons, so the screen leaves
		// selection mode whenever fresh data arrives.
		ll_pop.setVisibility(View.GONE);
		btn_del.setVisibility(View.GONE);
		btn_move.setVisibility(View.GONE);
		btn_send.setVisibility(View.GONE);
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNo", MyApp.getUserPhone());
		LogUtils.e(paramters.toString());
		// The TypeToken keeps the generic type so that ObjectCallback can parse the reply into
		// ArrayList<ResumeInterviewEntity>.
		Type type = new TypeToken<ArrayList<ResumeInterviewEntity>>() {}.getType();
		ObjectCallback<ArrayList<ResumeInterviewEntity>> callback = new ObjectCallback<ArrayList<ResumeInterviewEntity>>(type) {
			@Override
			public void onSuccess(final ArrayList<ResumeInterviewEntity> data) {
				isFirst = false;
				loadingDialog.dismiss();
				if (data!=null) {
					LogUtil.e(ResumeInterviewActivity.TAG,"数据列表的个数为 = "+data.size());
					
				}
				// A null reply replaces the list with null, and the handler then passes that null
				// on to the adapter.
				mRIE = data;
				handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
				// Both paths end the refresh animation; on failure mRIE keeps the previous list.
				pullToRefreshLayout.refreshFinish(0);
			}
			@Override
			public void onFailure(final String errorDesc) {
				isFirst = false;
				loadingDialog.dismiss();
				pullToRefreshLayout.refreshFinish(0);
			}
		};
		HttpUtil.getInstance(ResumeInterviewActivity.this)
		.sendRequest(null, "http://app.example/webapp/deliver/findInterviewResume", paramters, callback);
	}
	@Override
	protected void sendRequestAndHandleMsg() {

	}

	private static final int MSG_LOAD_SUCCESS = 0;

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, the
	 * main thread; adapter updates therefore run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				mAdapter.setmRecordBursaryList(mRIE);
				mAdapter.notifyDataSetChanged();
				// Closes any long-press popup once new data is shown and drops the reference, so
				// the next long press builds a fresh one.
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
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
				// Reload is delayed by one second through the same handler.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadDataFromServer();
						
					}
				}, 1000);
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ResumeInterviewEntity resumeEntity = mRIE.get(position);
				 
				 String code = resumeEntity.getResumesCode();
					// The code counts as missing when it is null, the literal text "null" or
					// empty. Otherwise Integer.valueOf parses it. A missing code gives a toast
					// with the position prepended, e.g. row 3 shows "3简历未找到".
					if(code!=null && !code.equals("null") && !code.equals("")){
						TalentDetailActivity.actionStart(mContext,
							Integer.valueOf(code), 2);
					}else{
						ToastUtil.showToast(mContext, new StringBuilder().append(position).append("简历未找到").toString());
					}
			}
		});
		lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				initShowPop(position);
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});
		tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener(){
			@Override
			public void OnEditBtnClick() {
				// The menu popup is built once and reused. Its listener checks mRIE at click time,
				// not at creation time.
				if (popWindow == null) {
					popWindow = new ResumeInterviewPopWindow(ResumeInterviewActivity.this, new OnClickListener() {
						@Override
						public void onClick(View v) {
							// All three guards show the same toast. Any menu action needs a
							// non-null, non-empty list and an adapter, and this also protects
							// ClearCheckbox, which iterates mRIE.
							if (mRIE == null) {
								ToastUtil.showToast(getApplicationContext(), "暂时没有简历");
							}else if (mRIE.size()==0) {
								ToastUtil.showToast(mContext, "暂时没有简历");
							}else if (mAdapter == null) {
								ToastUtil.showToast(mContext, "暂时没有简历");
							}else {
								switch (v.getId()) {
								case R.id.rl_download_resume:
									ClearCheckbox();
									break;
								case R.id.rl_join_team:
									ClearCheckbox();
									ll_pop.setVisibility(View.VISIBLE);
									btn_del.setVisibility(View.GONE);
									btn_move.setVisibility(View.VISIBLE);
									btn_send.setVisibility(View.GONE);
									isMoving = true;
									// duoxuan switches the adapter into multi-select rows; the
									// visible bottom button decides what the selection will be
									// used for.
									mAdapter.duoxuan = true;
									mAdapter.notifyDataSetChanged();
									popWindow.dismiss();
									break;
								case R.id.rl_batch_delete:
									ClearCheckbox();
									ll_pop.setVisibility(View.VISIBLE);
									btn_del.setVisibility(View.VISIBLE);
									btn_move.setVisibility(View.GONE);
									btn_send.setVisibility(View.GONE);
									isDeleting = true;
									mAdapter.duoxuan = true;
									mAdapter.notifyDataSetChanged();
									popWindow.dismiss();
									break;
								case R.id.rl_send_to_contact:
									ClearCheckbox();
									ll_pop.setVisibility(View.VISIBLE);
									btn_del.setVisibility(View.GONE);
									btn_move.setVisibility(View.GONE);
									btn_send.setVisibility(View.VISIBLE);
									isDeleting = true;
									mAdapter.duoxuan = true;
									mAdapter.notifyDataSetChanged();
									popWindow.dismiss();
									break;
								// Submits every entry in the list, not only selected ones, to the
								// delete endpoint, and on success sends the rejection notice to
								// every applicant.
								case R.id.rl_clear:
									Map<String, String> paramters = new HashMap<String, String>();
									int i = 0;
									for (ResumeInterviewEntity re : mRIE) {
										// The expression parses as i++ + "].id", so three entries
										// produce delivers[0].id, delivers[1].id and
										// delivers[2].id.
										paramters.put("delivers[" + i +++ "].id", re.getId() + "");
									}
									Type type = new TypeToken<String>(){}.getType();
									ObjectCallback<String> callback = new ObjectCallback<String>(type) {
										@Override
										public void onSuccess(String data) {
											for (ResumeInterviewEntity e : mRIE) {
									
												// A null nickname becomes an empty string, so the
												// notice then starts directly with the processing
												// text.
												MsgUtils.sendNoticeMsg(e.getPhoneNo()+"", (MyApp.getAccountInfo().getNickName() == null?"":MyApp.getAccountInfo().getNickName()) +"处理了您投递的简历，处理结果：暂不符合该职位要求，请再接再厉。", "SYSTEXT", 1, null);
											}
											loadDataFromServer();
										}
										@Override
										public void onFailure(String errorDesc) {
											ToastUtil.showToast(getApplicationContext(), "操作失败");
										}
									};
									HttpUtil.getInstance(getApplicationContext())
									.sendRequest(null, "http://app.example/webapp/deliver/delInterviewResume", paramters, callback);
									popWindow.dismiss();
									break;
								}
							}
						}
						 
					});
					
				}

				popWindow.showPopupWindow(tl_title.getEditButton());
			}
		});
		btn_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mRIE != null) {
					// The current label decides the direction, and the label toggles so that the
					// next click reverses the selection.
					if (btn_all.getText().equals("全选")) {
						for (ResumeInterviewEntity resumeEntity : mRIE) {
							resumeEntity.setSelected(true);
						}
						btn_all.setText("取消全选");
						mAdapter.notifyDataSetChanged();
					} else {
						for (ResumeInterviewEntity resumeEntity : mRIE) {

							resumeEntity.setSelected(false);
						}
						btn_all.setText("全选");
						mAdapter.notifyDataSetChanged();
					}
				}
				
			}
		});
		btn_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRIE != null) {
					Map<String, String> paramters = new HashMap<String, String>();
					int i = 0;
					// Only selected entries take an index, so indices stay contiguous. Selecting
					// rows 1 and 4 of five gives delivers[0].id and delivers[1].id, and i ends at
					// 2, the selection count.
					for (ResumeInterviewEntity re : mRIE) {
						if (re.isSelected()) {
							paramters.put("delivers[" + i +++ "].id", re.getId() + "");
						}
					}
					// With nothing selected, no request is sent and only a toast appears.
					if (i != 0) {
						Type type = new TypeToken<String>(){}.getType();
						ObjectCallback<String> callback = new ObjectCallback<String>(type) {
							@Override
							public void onSuccess(String data) {
								// Notices use the selection flags on the old list, which stays in
								// mRIE until the reload below replaces it.
								for (ResumeInterviewEntity e : mRIE) {
									if (e.isSelected()) {
										MsgUtils.sendNoticeMsg(e.getPhoneNo()+"", (MyApp.getAccountInfo().getNickName() == null?"":MyApp.getAccountInfo().getNickName()) +"处理了您投递的简历，处理结果：暂不符合该职位要求，请再接再厉。", "SYSTEXT", 1, null);									}
								}
								// Leaves multi-select before reloading; the reload also hides the
								// action bar.
								mAdapter.duoxuan = false;
								loadDataFromServer();
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
							}
						};
						HttpUtil.getInstance(getApplicationContext())
						.sendRequest(null, "http://app.example/webapp/deliver/delInterviewResume", paramters, callback);
					}else {
						ToastUtil.showToast(getApplicationContext(), "请选择");
					}
				}
				
			}
		});
		btn_move.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> paramters = new HashMap<String, String>();
				int i = 0;
				// No null check is made here; the button is visible only after the menu guard has
				// seen a non-empty list, and each reload hides it.
				for (ResumeInterviewEntity re : mRIE) {
					if (re.isSelected()) {
						paramters.put("delivers[" + i +++ "].id", re.getId() + "");
					}
				}
				if (i!=0) {
				Type type = new TypeToken<String>(){}.getType();
				ObjectCallback<String> callback = new ObjectCallback<String>(type) {
					@Override
					public void onSuccess(String data) {
						for (ResumeInterviewEntity e : mRIE) {
							if (e.isSelected()) {
								// A successful move to the team files sends each selected
								// applicant a congratulation notice.
								MsgUtils.sendNoticeMsg(e.getPhoneNo()+"", "恭喜您面试成功！祝您在新的公司工作顺利。", "SYSTEXT", 1, null);									}
						}
						mAdapter.duoxuan = false;
						loadDataFromServer();
					}
					@Override
					public void onFailure(String errorDesc) {
						ToastUtil.showToast(getApplicationContext(), "操作失败");
					}
				};
				HttpUtil.getInstance(getApplicationContext())
				.sendRequest(null, "http://app.example/webapp/deliver/addTeamFiles", paramters, callback);
			}else {
				ToastUtil.showToast(getApplicationContext(), "请选择");
			}
			}
		});
		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRIE != null) {
					int i = 0;
					// Builds a comma-joined list of resume codes, e.g. codes 12 and 15 give
					// "12,15". A null code is appended as the text "null".
					StringBuffer sb = new StringBuffer();
					for (ResumeInterviewEntity resumeEntity : mRIE) {
						if (resumeEntity.isSelected()) {
							i++;
							if (sb.length() > 0) {
								sb.append(",");
							}
							sb.append(resumeEntity.getResumesCode());
						}
					}
					if (i==0) {
						ToastUtil.showToast(getApplicationContext(), "请选择");
					}else {
					// Forwarding leaves selection mode without a reload, so the entries keep their
					// selected flags until ClearCheckbox runs on the next menu action.
					ChooseContactActivity1.actionStart(ResumeInterviewActivity.this, sb.toString());
					ll_pop.setVisibility(View.GONE);
					mAdapter.duoxuan = false;
					mAdapter.notifyDataSetChanged();}
				}
				
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void initShowPop(final int itemPos) {
		final int pos = itemPos;
		List<String> list = new ArrayList<String>();
		list.add("移到团队档案");
		list.add("删除");
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
		final ListView listview = (ListView) contentView.findViewById(R.id.popupwindow_list);
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		contentView.getMeasuredWidth();
		contentView.getMeasuredHeight();
		listview.setAdapter(new Popupwindow_Adapter(this, list));
		// A background drawable lets the popup be dismissed by outside touches and the back key on
		// older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());	
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 0.6 while the popup is open; the dismiss listener restores
		// it to 1.
		lp.alpha = 0.6f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (pos >= 0 ) {
					// Row 0 is the move-to-team-files entry and goes to addTeamFiles; the other
					// row deletes through delInterviewResume. Both send the single id as index 0
					// and send no notices.
					if (position == 0) {
						Map<String, String> paramters = new HashMap<String, String>();
						ResumeInterviewEntity r = mRIE.get(pos);
						paramters.put("delivers[" + 0 + "].id", r.getId() + "");
						Type type = new TypeToken<String>(){}.getType();
						ObjectCallback<String> callback = new ObjectCallback<String>(type) {
							@Override
							public void onSuccess(String data) {
								loadDataFromServer();
								if (popupWindow != null) {
									popupWindow.dismiss();
								}
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
								if (popupWindow != null) {
									popupWindow.dismiss();
								}
							}
						};
						HttpUtil.getInstance(getApplicationContext())
						.sendRequest(null, "http://app.example/webapp/deliver/addTeamFiles", paramters, callback);
					}else {
						if (mRIE != null) {
							Map<String, String> paramters = new HashMap<String, String>();
							ResumeInterviewEntity r = mRIE.get(pos);
							paramters.put("delivers[" + 0 + "].id", r.getId() + "");
							Type type = new TypeToken<String>(){}.getType();
							ObjectCallback<String> callback = new ObjectCallback<String>(type) {
								@Override
								public void onSuccess(String data) {
									loadDataFromServer();
									if (popupWindow != null) {
										popupWindow.dismiss();
									}
								}
								@Override
								public void onFailure(String errorDesc) {
									ToastUtil.showToast(getApplicationContext(), "操作失败");
									if (popupWindow != null) {
										popupWindow.dismiss();
									}
								}
							};
							HttpUtil.getInstance(getApplicationContext())
							.sendRequest(null, "http://app.example/webapp/deliver/delInterviewResume", paramters, callback);
						}
					}
				}
			}
		});
	}


	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}


	@Override
	protected void processClick(View v) {

	}

	/**
	 * 启动面试简历页面
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, ResumeInterviewActivity.class);
		context.startActivity(intent);
	}
	@SuppressLint("NewApi")
	public void downLoadApk(Context context, String filePath){
		Toast.makeText(mContext, "下载中,请稍等...", Toast.LENGTH_LONG).show();
		Uri uri=Uri.parse(filePath);
		DownloadManager dm=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		Request requestApk=new Request(uri);
		requestApk.setDestinationInExternalPublicDir("myDownLoad","My_Resume.doc");
		requestApk.setVisibleInDownloadsUi(true);
		requestApk.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		requestApk.setTitle("简历更新下载");
		requestApk.setDescription("简历更新下载");
		dm.enqueue(requestApk);
	}
	
	/**
	 * Resets the select-all label and clears every entry's selected flag. It iterates mRIE, so it
	 * needs a non-null list; the menu guard ensures this for its callers.
	 */
	public void ClearCheckbox(){
		Map<String, String> paramters = new HashMap<String, String>();
		btn_all.setText("全选");
			for (ResumeInterviewEntity re : mRIE) {
				if (re.isSelected()) {
					re.setSelected(false);
				}
			}
	
	}
}
