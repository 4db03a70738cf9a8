/*
 * Shows the résumés received for the signed-in user's phone number and lets the user refresh,
 * sort, filter and act on entries one at a time or in batches. initView binds the views and
 * registers with EventBus, initData creates the adapter and starts the first load, and
 * initListener wires the pull-to-refresh, the title menu, the list and the bottom buttons. Every
 * load passes through the seven-argument loadDataFromServer. Its callback stores the result in
 * mFEE and posts MSG_LOAD_SUCCESS, and the handler then gives that list to the adapter. Batch
 * actions read the selected flag on each entry of mFEE, while the sort and filter popups keep
 * their choices in the pop_select counters and in the filter String fields that initSelectBtns
 * fills.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.Popupwindow_Adapter;
import com.elmebex.zhilubaby.adapter.ResumeReceiveAdapter;
import com.elmebex.zhilubaby.bean.ResumeReceiveEntity;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.ResumeReceivePopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 收到的简历
 */
public class ResumeRecivedActivity extends BaseActivity {
	private static final String TAG = ResumeRecivedActivity.class.getSimpleName();
	/**
	 * Title-bar action menu, built on the first edit-button click and reused afterwards. Its click
	 * listener reads mFEE and mAdapter at click time, not when the menu was built.
	 */
	protected ResumeReceivePopWindow popWindow;
	private Context mContext;
	private PullToRefreshLayout pullToRefreshLayout;
	private PullableListView lv_list;
	private TitleLayout1 tl_title;
	private ResumeReceiveAdapter mAdapter;
	/**
	 * Latest list returned by the server, replaced as a whole on each successful load. It is null
	 * until then, or when the server returns null. Batch actions and ClearCheckbox read and write
	 * the selected flag on these entries.
	 */
	private ArrayList<ResumeReceiveEntity> mFEE;
	private boolean isMoving = false;
	private boolean isDeleting = false;
	private boolean isSend = false;
	private View ll_pop;
	private Button btn_all;
	private View btn_del;
	private View btn_move;
	private View btn_send;
	private Button btn_order;
	private Button btn_select;
	private LinearLayout order_select_layout;
	private LinearLayout order_default;
	private LinearLayout order_addtime;
	private LinearLayout order_addtime2;
	private LinearLayout order_money;
	private LinearLayout order_money2;
	private LinearLayout order_work;
	private LinearLayout order_work2;
	private TextView pop_select_all;
	private TextView pop_select_sex0;
	private TextView pop_select_sex1;
	private TextView pop_select_sex2;
	private TextView pop_select_city_local;
	private TextView pop_select_city_all;
	private TextView pop_select_xueli1;
	private TextView pop_select_xueli2;
	private TextView pop_select_xueli3;
	private TextView pop_select_nianxian1;
	private TextView pop_select_nianxian2;
	private TextView pop_select_nianxian3;
	private CheckBox order_default_checkbox;
	private CheckBox order_addtime_checkbox;
	private CheckBox order_addtime2_checkbox;
	private CheckBox order_money_checkbox;
	private CheckBox order_money2_checkbox;
	private CheckBox order_work_checkbox;
	private CheckBox order_work2_checkbox;
	/**
	 * Popup currently shown over the sort/filter bar, or the long-press menu. The bar buttons and
	 * sort rows set it to null whenever they dismiss it, so a null check tells them whether a
	 * popup is open.
	 */
	private PopupWindow popupWindow;
	/**
	 * Which bar popup was built last, "order" or "select". Both bar buttons compare against it to
	 * choose between closing the open popup and switching to the other one.
	 */
	private String showPopWindow = "";
	/**
	 * Counters behind the filter popup. pop_select 1 highlights "all" and clears every filter. For
	 * sex, 2 is the neutral choice that loadDataFromServer drops. For city, 2 means neither option
	 * is highlighted and position is left alone. For degree and experience, 0 means no range is
	 * set. initPopWindow resets all of them to these values.
	 */
	private int pop_select = 1;
	private int pop_select_sex = 2;
	private int pop_select_city = 2;
	private int pop_select_xueli = 0;
	private int pop_select_nianxian = 0;
	/**
	 * Last sort code passed to loadDataFromServer. Confirming a filter reloads with it, so the
	 * sort survives filtering. The position through endExperienceId fields below are written only
	 * by initSelectBtns and initPopWindow.
	 */
	private String orderType;
	private String position;
	private String sexId;
	private String startDegreeId;
	private String endDegreeId;
	private String startExperienceId;
	private String endExperienceId;
	/**
	 * Written by the two move items of the title menu and read by btn_move to choose the target
	 * service. It keeps the last choice until another move item is picked.
	 */
	private String moveState;
	private LoadDialog loadingDialog;
	/**
	 * True until the first load finishes, with either outcome. The loading dialog is shown only
	 * while it is true, so later reloads show only the pull-to-refresh indicator.
	 */
	private boolean isFirst = true;
	// UI加载，各种提醒声明
	private static final int MSG_LOAD_SUCCESS = -0x002F;
	/**
	 * Created while the activity is constructed, so it runs on the main thread. The load callback
	 * posts MSG_LOAD_SUCCESS here and does not touch the adapter directly. If a bar popup is still
	 * open when data arrives, it is closed and the bar button styles are restored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_LOAD_SUCCESS:
				mAdapter.setmRecordBursaryList(mFEE);
				mAdapter.notifyDataSetChanged();
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
					SetButton_Bg();
				}
				break;
			}
		};
	};
	/**
	 * EventBus delivers UpdateResume posts here, because initView registers the activity. The
	 * result is an unfiltered, unsorted reload.
	 */
	public void onEvent(UpdateResume event) {
		loadDataFromServer();
	}
	@Override
	protected void initView() {
		// Registration happens at view setup, and onDestroy unregisters, so the bus stops calling
		// the activity once it is destroyed.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_resume_recived);
		mContext = this;

		tl_title = (TitleLayout1) findViewById(R.id.tl_title);
		tl_title.setTitle(R.string.text_recived_resume);
		tl_title.setEditBtnImage(R.drawable.threepoint);

		lv_list = (PullableListView) findViewById(R.id.lv_list);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// Only pull-down refresh is used. The refresh handler switches pull-up off again on every
		// refresh.
		lv_list.setCanPullUp(false);
		ll_pop = findViewById(R.id.ll_pop);
		btn_all = (Button) findViewById(R.id.btn_all);
		btn_del = findViewById(R.id.btn_del);
		btn_move = findViewById(R.id.btn_move);
		btn_send = findViewById(R.id.btn_send);

		btn_order = (Button) findViewById(R.id.btn_show_pop_1);
		btn_select = (Button) findViewById(R.id.btn_show_pop_2);
		order_select_layout = (LinearLayout) findViewById(R.id.order_select_layout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initData() {
		// The dialog must exist before the first load, because loadDataFromServer calls show on it
		// while isFirst is true.
		loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
		// mFEE is still null here, so the list stays empty until the handler passes the adapter
		// the first result.
		mAdapter = new ResumeReceiveAdapter(this, mFEE);
		lv_list.setAdapter(mAdapter);
		loadDataFromServer();
	}

	@Override
	protected void initListener() {
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				lv_list.setCanPullUp(false);
				// The reload is delayed by one second through the same handler.
				// loadDataFromServer's callback calls refreshFinish on either outcome, which ends
				// the pull animation.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadDataFromServer();
					}
				}, 1000);
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
			}
		});

		tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener() {
			@Override
			public void OnEditBtnClick() {
				// The menu is created once and shown again on later clicks, anchored each time to
				// the title's edit button.
				if(popWindow == null) {
					popWindow = new ResumeReceivePopWindow(ResumeRecivedActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Every action in the menu needs a non-empty list. A null list and an
							// empty list both show the same "no résumés" toast, and the menu stays
							// open.
							if(mFEE == null) {
								ToastUtil.showToast(getApplicationContext(), "暂时没有简历");
								return;
							} else if(mFEE.size() == 0) {
								ToastUtil.showToast(mContext, "暂时没有简历");
								return;
							} else if(mAdapter == null) {
								ToastUtil.showToast(mContext, "暂时没有简历");
								return;
							}
							switch(v.getId()) {
							// Clearing sends every entry's id in a single request to the delete
							// service, with keys numbered from zero. Three entries, for example,
							// give delivers[0].id, delivers[1].id and delivers[2].id. On success
							// the list reloads. Unlike batch delete, no notice messages are sent.
							case R.id.rl_clear:
								// 清空列表
								Map<String, String> paramters = new HashMap<String, String>();
								int ii = 0;
								if(mFEE != null) {
									for(ResumeReceiveEntity item : mFEE) {
										paramters.put("delivers[" + (ii++) +"].id", item.getId() + "");
									}
									ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {
										@Override
										public void onSuccess(String data) {
											loadDataFromServer();
										}
										@Override
										public void onFailure(String errorDesc) {
											ToastUtil.showToast(getApplicationContext(), "操作失败");
										}
									};
									HttpUtil.getInstance(ResumeRecivedActivity.this.getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/delReceiveResume", paramters, callback);
									popWindow.dismiss();
								}
								break;
							// Enters selection mode with only the send button on the bar.
							// ClearCheckbox runs first, so only entries ticked after this point
							// are sent.
							case R.id.rl_sent_to_contact:
								//发送给联系人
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
							// Both move items show the same move button. moveState records which
							// target btn_move will call, here the interview list.
							case R.id.rl_move_to_interview_resume:
								//移到邀请面试简历
								ClearCheckbox();
								moveState = "rl_move_to_interview_resume";
								ll_pop.setVisibility(View.VISIBLE);
								btn_del.setVisibility(View.GONE);
								btn_move.setVisibility(View.VISIBLE);
								btn_send.setVisibility(View.GONE);
								isMoving = true;
								mAdapter.duoxuan = true;
								mAdapter.notifyDataSetChanged();
								popWindow.dismiss();
								break;
							// Same selection mode as the interview move, but with moveState set so
							// that btn_move calls the collection service.
							case R.id.rl_move_to_storageresume:
								ClearCheckbox();
								moveState = "rl_move_to_storageresume";
								ll_pop.setVisibility(View.VISIBLE);
								btn_del.setVisibility(View.GONE);
								btn_move.setVisibility(View.VISIBLE);
								btn_send.setVisibility(View.GONE);
								isMoving = true;
								mAdapter.duoxuan = true;
								mAdapter.notifyDataSetChanged();
								popWindow.dismiss();
								break;
							// Selection mode with only the delete button visible. The request is
							// sent later, by btn_del.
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
							}
						}
					}, "ResumeRecivedActivity");
				}
				popWindow.showPopupWindow(tl_title.getEditButton());
			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The résumé code is parsed as an int. A null code shows a toast instead, and a
				// non-numeric code makes Integer.valueOf throw NumberFormatException.
				String code = mFEE.get(position).getResumesCode();
				if(code == null) {
					ToastUtil.showToast(getApplicationContext(), "简历code未找到");
				} else {
					TalentDetailActivity.actionStart(ResumeRecivedActivity.this, Integer.valueOf(code), 2);
				}
			}
		});
		lv_list.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so the normal item click does not also
				// open the detail screen.
				initLongItemShowPop(position);
				return true;
			}
		});

		btn_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mFEE != null) {
					// The button's own label holds the toggle state. "全选" marks every entry
					// selected and changes the label to "取消全选", and the other label clears every
					// entry and changes it back.
					if(btn_all.getText().equals("全选")) {
						for(ResumeReceiveEntity entity : mFEE) {
							entity.setSelected(true);
						}
						btn_all.setText("取消全选");
						mAdapter.notifyDataSetChanged();
					} else {
						for(ResumeReceiveEntity entity : mFEE) {
							entity.setSelected(false);
						}
						btn_all.setText("全选");
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only selected entries are numbered, so ii both produces consecutive indexes and
				// counts them. If the first and third of five entries are selected, the keys are
				// delivers[0].id and delivers[1].id. With nothing selected, a prompt is shown and
				// no request is sent.
				Map<String, String> paramters = new HashMap<String, String>();
				int ii = 0;
				for(ResumeReceiveEntity item : mFEE) {
					if(item.isSelected()) {
						paramters.put("delivers[" + (ii++) +"].id", item.getId() + "");
					}
				}
				if(ii == 0) {
					ToastUtil.showToast(ResumeRecivedActivity.this.getApplicationContext(), "请选择");
				} else {
					ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {
						@Override
						public void onSuccess(String data) {
							// The notice loop runs over mFEE as it is when the response arrives,
							// before the reload replaces it, so it reaches the entries that are
							// still marked selected. A null nickname becomes an empty prefix.
							for(ResumeReceiveEntity item : mFEE) {
								if(item.isSelected()) {
									MsgUtils.sendNoticeMsg(String.valueOf(item.getPhoneNo()), (MyApp.getAccountInfo().getNickName() == null ? "" : MyApp.getAccountInfo().getNickName()) + "处理了您投递的简历，处理结果：暂不符合该职位要求，请再接再厉。", "SYSTEXT", 1, null);
								}
							}
							// Besides fetching the list, the reload ends selection mode, because
							// loadDataFromServer hides the bar and clears the adapter's duoxuan
							// flag.
							loadDataFromServer();
						}
						@Override
						public void onFailure(String errorDesc) {
							ToastUtil.showToast(getApplicationContext(), "操作失败：");
						}
					};
					HttpUtil.getInstance(ResumeRecivedActivity.this.getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/delReceiveResume", paramters, callback);
				}
			}
		});
		btn_move.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The interview tag sends the selected ids to the interview service. Any other
				// moveState takes the else branch, which uses the collection service. Both
				// branches build the keys the same way as btn_del.
				if(moveState.equals("rl_move_to_interview_resume")) {
					Map<String, String> paramters = new HashMap<String, String>();
					int ii = 0;
					for(ResumeReceiveEntity item : mFEE) {
						if(item.isSelected()) {
							paramters.put("delivers[" + (ii++) + "].id", item.getId() + "");
						}
					}
					if(ii == 0) {
						ToastUtil.showToast(ResumeRecivedActivity.this.getApplicationContext(), "请选择");
					} else {
						ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
						}.getType()) {
							@Override
							public void onSuccess(String data) {
									for(ResumeReceiveEntity item : mFEE) {
										if(item.isSelected()) {
											// When the nickname is null, the notice drops the name
											// instead of printing "null"; otherwise the name is
											// embedded in the text.
											MsgUtils.sendNoticeMsg(String.valueOf(item.getPhoneNo()), MyApp.getAccountInfo().getNickName() == null ? "您投递的简历已被邀请面试，请前往ICM管理->企业反馈中查看。" : "您投递的简历已被" + MyApp.getAccountInfo().getNickName() + " 邀请面试，请前往ICM管理->企业反馈中查看。", "SYSTEXT", 1, null);
										}
									}
								loadDataFromServer();
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
							}
						};
						// This is the only request in the class that passes RequestMethod.POST.
						// Every other call passes null as the method and leaves the choice to
						// HttpUtil.
						HttpUtil.getInstance(ResumeRecivedActivity.this.getApplicationContext()).sendRequest(RequestMethod.POST, "https://api.recruit.example/webapp/deliver/addInterviewResume", paramters, callback);
					}
				} else {
					Map<String, String> paramters = new HashMap<String, String>();
					int ii = 0;
					for(ResumeReceiveEntity item : mFEE) {
						if(item.isSelected()) {
							paramters.put("delivers[" + (ii++) + "].id", item.getId() + "");
						}
					}
					if(ii == 0) {
						ToastUtil.showToast(ResumeRecivedActivity.this.getApplicationContext(), "请选择");
					} else {
						ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
						}.getType()) {
							@Override
							public void onSuccess(String data) {
								for (ResumeReceiveEntity item : mFEE) {
									if (item.isSelected()) {
										// Unlike the other notices, this text concatenates the
										// nickname without a null check.
										MsgUtils.sendNoticeMsg(String.valueOf(item.getPhoneNo()), "您投递的简历已被 " + MyApp.getAccountInfo().getNickName() + " 收储", "SYSTEXT", 1, null);
									}
								}
								loadDataFromServer();
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
							}
						};
						HttpUtil.getInstance(ResumeRecivedActivity.this.getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/addCollectionResume", paramters, callback);
					}
				}
			}
		});
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the résumé codes of the selected entries with commas, so codes 12 and 15
				// become "12,15", and passes the string to the contact chooser. No reload follows,
				// so selection mode is ended here by hiding the bar and clearing duoxuan.
				StringBuffer sb = new StringBuffer();
				int ii = 0;
				for(ResumeReceiveEntity item : mFEE) {
					if(item.isSelected()) {
						++ii;
						// Adding the separator only when sb already holds text keeps a single
						// selection free of commas.
						if(sb.length() > 0) {
							sb.append(",");
						}
						sb.append(item.getResumesCode());
					}
				}
				if(ii == 0) {
					ToastUtil.showToast(ResumeRecivedActivity.this.getApplicationContext(), "请选择");
				} else {
					ChooseContactActivity1.actionStart(ResumeRecivedActivity.this, sb.toString());
					ll_pop.setVisibility(View.GONE);
					mAdapter.duoxuan = false;
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		// There are three cases. With no popup open, the sort popup opens and the sort button is
		// highlighted. With the sort popup open, it closes and the styles are restored. With the
		// filter popup open, it closes and the sort popup opens instead.
		btn_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
					if(showPopWindow.equals("order")) {
						SetButton_Bg();
					} else {
						initPopWindow("order");
						btn_order.setBackgroundColor(getResources().getColor(R.color.white));
						btn_select.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
						btn_order.setTextColor(getResources().getColor(R.color.bottom_click_bule));
						btn_select.setTextColor(getResources().getColor(R.color.white));
						btn_select.setText("更多筛选");
					}
				} else {
					initPopWindow("order");
					btn_order.setBackgroundColor(getResources().getColor(R.color.white));
					btn_select.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
					btn_order.setTextColor(getResources().getColor(R.color.bottom_click_bule));
					btn_select.setTextColor(getResources().getColor(R.color.white));
					btn_select.setText("更多筛选");
				}
			}
		});
		// This works like btn_order, except that closing an open filter popup with this button
		// also confirms the filter. isSelect marks that case. Because the label still reads
		// "确认筛选", initSelectBtns(true) then reloads with the chosen filters, and the label returns
		// to "更多筛选".
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSelect = false;
				if(popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
					if(showPopWindow.equals("select")) {
						SetButton_Bg();
						isSelect = true;
					} else {
						initPopWindow("select");
						btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
						btn_select.setBackgroundColor(getResources().getColor(R.color.white));
						btn_order.setTextColor(getResources().getColor(R.color.white));
						btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
						btn_select.setText("确认筛选");
					}
				} else {
					initPopWindow("select");
					btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
					btn_select.setBackgroundColor(getResources().getColor(R.color.white));
					btn_order.setTextColor(getResources().getColor(R.color.white));
					btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
					btn_select.setText("确认筛选");
				}

				// Both conditions are needed. Opening the popup also sets the label to "确认筛选", but
				// isSelect is true only on the closing click.
				if(btn_select.getText().toString().trim().equals("确认筛选") && isSelect) {
					initSelectBtns(true);
					btn_select.setText("更多筛选");
				}
			}
		});
	}

	public void loadDataFromServer() {
		// Passing all nulls also clears the stored orderType, so after this reload, confirming a
		// filter uses no sort.
		loadDataFromServer(null, null, null, null, null, null, null);
	}
	public void loadDataFromServer(String orderType, String position, String sexId, String startDegreeId, String endDegreeId, String startExperienceId, String endExperienceId) {
		// Each call first returns the screen to browse mode by hiding the batch bar and its
		// buttons and clearing the adapter's multi-select flag. The adapter redraws when the
		// handler refreshes it. Only orderType is stored back into a field, so the sort rows pass
		// the current filter fields in explicitly.
		if(isFirst) {
			loadingDialog.show();
		}
		this.orderType = orderType;

		ll_pop.setVisibility(View.GONE);
		btn_del.setVisibility(View.GONE);
		btn_move.setVisibility(View.GONE);
		btn_send.setVisibility(View.GONE);
		isMoving = false;
		isDeleting = false;
		mAdapter.duoxuan = false;

		Map<String, String> paramters = new HashMap<String, String>();
		// The map always holds all eight keys. Null arguments are put in as null values, and how
		// they are sent is left to HttpUtil.
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("orderType", orderType);
		paramters.put("position", position);
		// sexId "2" is the neutral choice that initSelectBtns writes by default. It is turned into
		// null, so only other sex values reach the request as values.
		paramters.put("sexId", (sexId == null || sexId.equals("2") ? null : sexId));
		paramters.put("startDegreeId", startDegreeId);
		paramters.put("endDegreeId", endDegreeId);
		paramters.put("startExperienceId", startExperienceId);
		paramters.put("endExperienceId", endExperienceId);
		LogUtil.e("paramters", paramters.toString());
		ObjectCallback<ArrayList<ResumeReceiveEntity>> callback = new ObjectCallback<ArrayList<ResumeReceiveEntity>>(new TypeToken<ArrayList<ResumeReceiveEntity>>(){}.getType()) {
			@Override
			public void onSuccess(ArrayList<ResumeReceiveEntity> data) {
				isFirst = false;
				loadingDialog.dismiss();
				if(data != null) {
					LogUtil.e(TAG, "数据列表的个数为 = " + data.size());
				}
				mFEE = data;
				handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
				// Called on both outcomes, so a pull refresh never keeps spinning after its
				// request ends.
				pullToRefreshLayout.refreshFinish(0);
			}
			@Override
			public void onFailure(String errorDesc) {
				isFirst = false;
				loadingDialog.dismiss();
				pullToRefreshLayout.refreshFinish(0);
			}
		};
		HttpUtil.getInstance(this).sendRequest(null, "https://api.recruit.example/webapp/deliver/findReceiveResume", paramters, callback);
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
		// 下拉弹出框
			switch(v.getId()) {
			// "All" reloads with no filter and no sort, then closes the popup. It does not touch
			// the counters, because initPopWindow resets them the next time the filter popup
			// opens.
			case R.id.pop_select_all:
				loadDataFromServer();
				if(popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}

				break;

			// Filter rows only update a counter and restyle the options through
			// initSelectBtns(false); nothing loads until the filter button is pressed again.
			// Picking a specific value sets pop_select to 0, which switches off the "all"
			// highlight. The all-cities row and sex row 2 leave pop_select unchanged.
			case R.id.pop_select_city_local:
				pop_select = 0;
				pop_select_city = 0;
				initSelectBtns(false);
				break;
			case R.id.pop_select_city_all:
				pop_select_city = 1;
				initSelectBtns(false);
				break;
			case R.id.pop_select_sex0:
				pop_select = 0;
				pop_select_sex = 0;
				initSelectBtns(false);
				break;
			case R.id.pop_select_sex1:
				pop_select = 0;
				pop_select_sex = 1;
				initSelectBtns(false);
				break;
			case R.id.pop_select_sex2:
				pop_select_sex = 2;
				initSelectBtns(false);
				break;
			case R.id.pop_select_xueli1:
				pop_select = 0;
				pop_select_xueli = 1;
				initSelectBtns(false);
				break;
			case R.id.pop_select_xueli2:
				pop_select = 0;
				pop_select_xueli = 2;
				initSelectBtns(false);
				break;
			case R.id.pop_select_xueli3:
				pop_select = 0;
				pop_select_xueli = 3;
				initSelectBtns(false);
				break;
			case R.id.pop_select_nianxian1:
				pop_select = 0;
				pop_select_nianxian = 1;
				initSelectBtns(false);
				break;
			case R.id.pop_select_nianxian2:
				pop_select = 0;
				pop_select_nianxian = 2;
				initSelectBtns(false);
				break;
			case R.id.pop_select_nianxian3:
				pop_select = 0;
				pop_select_nianxian = 3;
				initSelectBtns(false);
				break;
			// Each sort row closes the popup and restores the bar styles, then reloads with a
			// fixed orderType (null for default, "5" to "10" for the other rows) and the current
			// filter fields. The checkbox drawable is set on a view of the dismissed popup, and
			// the next opening inflates fresh views.
			case R.id.order_default:
				order_default_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				loadDataFromServer(null, position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_addtime:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_addtime_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("5", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_addtime2:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_addtime2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("6", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_money:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_money_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("7", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_money2:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_money2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("8", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_work:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_work_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("9", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			case R.id.order_work2:
				popupWindow.dismiss();
				popupWindow = null;
				SetButton_Bg();
				order_work2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
				loadDataFromServer("10", position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
				break;
			}
	}
	/**
	 * Static entry point. It needs only a Context and passes no extras.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, ResumeRecivedActivity.class);
		context.startActivity(intent);
	}

	public void initPopWindow(String popupwindow) {
		// "order" inflates the sort layout, and any other value inflates the filter layout.
		// Opening the filter popup always resets every counter and filter field to "all", so
		// earlier filter choices are forgotten; orderType is kept.
		showPopWindow = popupwindow;
		View view = null;
		if(popupwindow.equals("order")) {
			view = getLayoutInflater().inflate(R.layout.hrmanage_order_popupwindow, null);
			order_default = (LinearLayout) view.findViewById(R.id.order_default);
			order_addtime = (LinearLayout) view.findViewById(R.id.order_addtime);
			order_addtime2 = (LinearLayout) view.findViewById(R.id.order_addtime2);
			order_money = (LinearLayout) view.findViewById(R.id.order_money);
			order_money2 = (LinearLayout) view.findViewById(R.id.order_money2);
			order_work = (LinearLayout) view.findViewById(R.id.order_work);
			order_work2 = (LinearLayout) view.findViewById(R.id.order_work2);

			order_default_checkbox = (CheckBox)view.findViewById(R.id.order_default_checkbox);
			order_addtime_checkbox = (CheckBox)view.findViewById(R.id.order_addtime_checkbox);
			order_addtime2_checkbox = (CheckBox)view.findViewById(R.id.order_addtime2_checkbox);
			order_money_checkbox = (CheckBox)view.findViewById(R.id.order_money_checkbox);
			order_money2_checkbox = (CheckBox)view.findViewById(R.id.order_money2_checkbox);
			order_work_checkbox = (CheckBox)view.findViewById(R.id.order_work_checkbox);
			order_work2_checkbox = (CheckBox)view.findViewById(R.id.order_work2_checkbox);

			order_default.setOnClickListener(this);
			order_addtime.setOnClickListener(this);
			order_addtime2.setOnClickListener(this);
			order_money.setOnClickListener(this);
			order_money2.setOnClickListener(this);
			order_work.setOnClickListener(this);
			order_work2.setOnClickListener(this);
		} else {
			view = getLayoutInflater().inflate(R.layout.hrmanage_moreselect_popupwindow, null);

			pop_select_all = (TextView) view.findViewById(R.id.pop_select_all);
			pop_select_sex0 = (TextView) view.findViewById(R.id.pop_select_sex0);
			pop_select_sex1 = (TextView) view.findViewById(R.id.pop_select_sex1);
			pop_select_sex2 = (TextView) view.findViewById(R.id.pop_select_sex2);
			pop_select_city_local = (TextView) view.findViewById(R.id.pop_select_city_local);
			pop_select_city_all = (TextView) view.findViewById(R.id.pop_select_city_all);
			pop_select_xueli1 = (TextView) view.findViewById(R.id.pop_select_xueli1);
			pop_select_xueli2 = (TextView) view.findViewById(R.id.pop_select_xueli2);
			pop_select_xueli3 = (TextView) view.findViewById(R.id.pop_select_xueli3);
			pop_select_nianxian1 = (TextView) view.findViewById(R.id.pop_select_nianxian1);
			pop_select_nianxian2 = (TextView) view.findViewById(R.id.pop_select_nianxian2);
			pop_select_nianxian3 = (TextView) view.findViewById(R.id.pop_select_nianxian3);
			pop_select_all.setOnClickListener(this);
			pop_select_sex0.setOnClickListener(this);
			pop_select_sex1.setOnClickListener(this);
			pop_select_sex2.setOnClickListener(this);
			pop_select_city_local.setOnClickListener(this);
			pop_select_city_all.setOnClickListener(this);
			pop_select_xueli1.setOnClickListener(this);
			pop_select_xueli2.setOnClickListener(this);
			pop_select_xueli3.setOnClickListener(this);
			pop_select_nianxian1.setOnClickListener(this);
			pop_select_nianxian2.setOnClickListener(this);
			pop_select_nianxian3.setOnClickListener(this);

			// These reset values match the field initializers. initSelectBtns(false) then
			// highlights only the "all" and neutral-sex options.
			pop_select = 1;
			pop_select_sex = 2;
			pop_select_city = 2;
			pop_select_xueli = 0;
			pop_select_nianxian = 0;
			position = null;
			sexId = null;
			startDegreeId = null;
			endDegreeId = null;
			startExperienceId = null;
			endExperienceId = null;

			initSelectBtns(false);
		}
		// The popup is full width and wraps its content. measure(0, 0) uses unspecified specs, so
		// the measured size is the content's natural size.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.measure(0, 0);
		int popupWidth = view.getMeasuredWidth();
		int popupHeight = view.getMeasuredHeight();

		int[] location = new int[2];
		order_select_layout.getLocationOnScreen(location);

		// The popup is centred over the bar and ends at the bar's top edge. With the bar at (0,
		// 1700), 1080 wide, and a popup measured at 1000 by 600, x = 0 + 540 - 500 = 40 and y =
		// 1700 - 600 = 1100.
		popupWindow.showAtLocation(order_select_layout, Gravity.NO_GRAVITY, location[0] + (order_select_layout.getWidth() / 2 - popupWidth / 2),
				location[1] - popupHeight);

		// Dims the window to 0.8 alpha while the popup is up. The dismiss listener below restores
		// 1.0.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.8f;
		getWindow().setAttributes(lp);
		// mutate() gives each button its own drawable state before the alpha is set, so the change
		// does not reach other users of the same drawable. SetButton_Bg later replaces these
		// backgrounds with fresh resources.
		btn_order.getBackground().mutate().setAlpha(0);
		btn_select.getBackground().mutate().setAlpha(0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 初始化高级筛选中按钮状态
	 */
	private void initSelectBtns(boolean load) {
		// First every option is reset to the default style. The counters then decide which options
		// to highlight and which filter fields to set. The blocks run in order, so a city, sex,
		// degree or experience choice after the "all" block overwrites the nulls it wrote. For
		// example, pop_select 0, city 0 and degree 2 give the located city as position, sexId "2",
		// and "100203" for both degree ids.
		pop_select_all.setTextAppearance(this, R.style.pop_select_def);
		pop_select_all.setBackgroundResource(android.R.color.transparent);

		pop_select_sex0.setTextAppearance(this, R.style.pop_select_def);
		pop_select_sex0.setBackgroundResource(android.R.color.transparent);
		pop_select_sex1.setTextAppearance(this, R.style.pop_select_def);
		pop_select_sex1.setBackgroundResource(android.R.color.transparent);
		pop_select_sex2.setTextAppearance(this, R.style.pop_select_def);
		pop_select_sex2.setBackgroundResource(android.R.color.transparent);

		pop_select_city_local.setTextAppearance(this, R.style.pop_select_def);
		pop_select_city_local.setBackgroundResource(android.R.color.transparent);
		pop_select_city_all.setTextAppearance(this, R.style.pop_select_def);
		pop_select_city_all.setBackgroundResource(android.R.color.transparent);
		pop_select_xueli1.setTextAppearance(this, R.style.pop_select_def);
		pop_select_xueli1.setBackgroundResource(android.R.color.transparent);
		pop_select_xueli2.setTextAppearance(this, R.style.pop_select_def);
		pop_select_xueli2.setBackgroundResource(android.R.color.transparent);
		pop_select_xueli3.setTextAppearance(this, R.style.pop_select_def);
		pop_select_xueli3.setBackgroundResource(android.R.color.transparent);
		pop_select_nianxian1.setTextAppearance(this, R.style.pop_select_def);
		pop_select_nianxian1.setBackgroundResource(android.R.color.transparent);
		pop_select_nianxian2.setTextAppearance(this, R.style.pop_select_def);
		pop_select_nianxian2.setBackgroundResource(android.R.color.transparent);
		pop_select_nianxian3.setTextAppearance(this, R.style.pop_select_def);
		pop_select_nianxian3.setBackgroundResource(android.R.color.transparent);


		if(pop_select == 1) {
			position = null;
			sexId = null;
			startDegreeId = null;
			endDegreeId = null;
			startExperienceId = null;
			endExperienceId = null;
			pop_select_all.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_all.setBackgroundResource(R.drawable.shape_pop_selected);
		}

		// City 0 reads the city from the application's location data. City 2, the initial value,
		// changes neither position nor the city highlights.
		if(pop_select_city == 0) {
			DemoApplication myApplication = (DemoApplication) getApplication();
			position = myApplication.getPointMsg().getCity();
			pop_select_city_local.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_city_local.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_city == 1) {
			position = null;
			pop_select_city_all.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_city_all.setBackgroundResource(R.drawable.shape_pop_selected);
		}

		if(pop_select_sex == 0) {
			sexId = "0";
			pop_select_sex0.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_sex0.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_sex == 1) {
			sexId = "1";
			pop_select_sex1.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_sex1.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_sex == 2) {
			sexId = "2";
			pop_select_sex2.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_sex2.setBackgroundResource(R.drawable.shape_pop_selected);
		}

		// Each option writes a start and end id that are sent as a range. Option 2 uses the same
		// id at both ends. Counter 0 leaves the fields as they were, which is null after a reset.
		if(pop_select_xueli == 1) {
			startDegreeId = "100201";
			endDegreeId = "100202";
			pop_select_xueli1.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_xueli1.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_xueli == 2) {
			startDegreeId = "100203";
			endDegreeId = "100203";
			pop_select_xueli2.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_xueli2.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_xueli == 3) {
			startDegreeId = "100204";
			endDegreeId = "100205";
			pop_select_xueli3.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_xueli3.setBackgroundResource(R.drawable.shape_pop_selected);
		}

		// Experience follows the same scheme as degree, with its own id pairs. Option 2 also uses
		// one id for both ends.
		if(pop_select_nianxian == 1) {
			startExperienceId = "100502";
			endExperienceId = "100503";
			pop_select_nianxian1.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_nianxian1.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_nianxian == 2) {
			startExperienceId = "100504";
			endExperienceId = "100504";
			pop_select_nianxian2.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_nianxian2.setBackgroundResource(R.drawable.shape_pop_selected);
		} else if(pop_select_nianxian == 3) {
			startExperienceId = "100505";
			endExperienceId = "100507";
			pop_select_nianxian3.setTextAppearance(this, R.style.pop_select_selected);
			pop_select_nianxian3.setBackgroundResource(R.drawable.shape_pop_selected);
		}
		// Only the filter-confirm path in btn_select passes true. The reload uses the stored
		// orderType, and any popup still open is closed.
		if(load) {
			loadDataFromServer(orderType, position, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
			if(popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	protected void SetButton_Bg() {
		// Restores both bar buttons to their normal drawable and white text. This undoes the
		// highlight colours and the zero-alpha backgrounds set when a popup opened.
		btn_order.setBackgroundResource(R.drawable.bottom_click);
		btn_select.setBackgroundResource(R.drawable.bottom_click);
		btn_order.setTextColor(getResources().getColor(R.color.white));
		btn_select.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 长按显示菜单
	 * @param pos1
	 */
	private void initLongItemShowPop(final int pos1) {
		// Shows a centred three-item menu for the long-pressed row and runs the chosen action on
		// that single entry. The menu is kept in the same popupWindow field as the bar popups.
		// After the reload, the handler dismisses it again, clears the field and resets the bar
		// buttons.
		final int pos = pos1;
		List lists = new ArrayList();

		lists.add("移到收储简历");
		lists.add("移到面试简历");
		lists.add("删除");

		View view = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
		ListView listView = (ListView) view.findViewById(R.id.popupwindow_list);
		// A background drawable combined with outside-touchable and focusable lets a tap outside
		// the menu, or Back, close it.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.measure(0, 0);
		view.getMeasuredWidth();
		view.getMeasuredHeight();

		listView.setAdapter(new Popupwindow_Adapter(this, lists));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window more than the bar popups do, at 0.6. The dismiss listener restores full
		// opacity.
		lp.alpha = 0.6f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Menu rows match the labels added above by index: 0 moves the entry to
				// collection, 1 invites it to interview, 2 deletes it. Reordering the labels
				// requires reordering these branches. The entry at pos is used.
					if(position == 1) {
						Map<String, String> paramters = new HashMap<String, String>();
						// The single entry is sent as delivers[0].id, the same key shape the batch
						// actions use, to the interview service.
						paramters.put("delivers[0].id", mFEE.get(pos).getId() + "");
						ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
						}.getType()) {
							@Override
							public void onSuccess(String data) {
								// Here pos is looked up in mFEE again when the response arrives,
								// so the notice goes to whichever entry is at that index at that
								// time.
								MsgUtils.sendNoticeMsg(String.valueOf(mFEE.get(pos).getPhoneNo()), "您投递的简历已被 " + (MyApp.getAccountInfo().getNickName() == null ? "" : MyApp.getAccountInfo().getNickName()) + " 邀请面试，请前往ICM管理->企业反馈中查看。", "SYSTEXT", 1, null);
								loadDataFromServer();
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
						};
						//移动到面试简历
						HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/addInterviewResume", paramters, callback);
					} else if(position == 0) {
						//移动到收储简历
						Map<String, String> paramters = new HashMap<String, String>();
						// The entry is taken when the row is tapped, so its notice reaches this
						// entry even if mFEE is replaced before the response.
						final ResumeReceiveEntity item = mFEE.get(pos);
						paramters.put("delivers[0].id", item.getId() + "");
						ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
						}.getType()) {
							@Override
							public void onSuccess(String data) {
								MsgUtils.sendNoticeMsg(String.valueOf(item.getPhoneNo()), "您投递的简历已被 " + (MyApp.getAccountInfo().getNickName() == null ? "" : MyApp.getAccountInfo().getNickName()) + " 收储", "SYSTEXT", 1, null);
								loadDataFromServer();
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
						};
						HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/addCollectionResume", paramters, callback);
					} else if(position == 2) {
						//删除简历
						Map<String, String> paramters = new HashMap<String, String>();
						final ResumeReceiveEntity item = mFEE.get(pos);
						paramters.put("delivers[0].id", item.getId() + "");
						ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
						}.getType()) {
							@Override
							public void onSuccess(String data) {
								// The id sent comes from the captured item, but this notice reads
								// mFEE at pos again when the response arrives.
								MsgUtils.sendNoticeMsg(String.valueOf(mFEE.get(pos).getPhoneNo()), (MyApp.getAccountInfo().getNickName() == null ? "" : MyApp.getAccountInfo().getNickName()) + "处理了您投递的简历，处理结果：暂不符合该职位要求，请再接再厉。", "SYSTEXT", 1, null);
								loadDataFromServer();
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
							@Override
							public void onFailure(String errorDesc) {
								ToastUtil.showToast(getApplicationContext(), "操作失败");
								if(popupWindow != null) {
									popupWindow.dismiss();
								}
							}
						};
						// 调用删除服务
						HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "https://api.recruit.example/webapp/deliver/delReceiveResume", paramters, callback);
					}
			}
		});
	}

	/**
	 * 清空复选框选中状态
	 */
	public void ClearCheckbox(){
		new HashMap<String, String>();
		// Resets the select-all label to match the cleared flags. The loop iterates mFEE directly,
		// so mFEE must not be null; the title menu checks this before calling.
		btn_all.setText("全选");
		for(ResumeReceiveEntity item : mFEE) {
			if(item.isSelected()) {
				item.setSelected(false);
			}
		}
	}

	/**
	 * Marker event with no fields. Posting an instance on the default EventBus makes a registered
	 * instance of this activity reload its list.
	 */
	public static class UpdateResume {
	}
}
