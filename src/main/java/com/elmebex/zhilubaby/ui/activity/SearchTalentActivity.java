/*
 * Lets the user search talent records by a job keyword plus location, education, work-years and
 * sex filters, and shows the results in a list that pages on pull-up. Filter values arrive as
 * EventBus events (City1 or DataBase), which update the filter fields, reset to page one and call
 * loadTalents. loadTalents sends all current filters with the page number as a GET request, and
 * its callback replaces or appends the list depending on pageNum. The event handlers, the pull
 * listener and the response callback share pageNum and current.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.TalentAdapter;
import com.elmebex.zhilubaby.adapter.TalentAdapter.OnTalentItemClickListener;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.SearchPopEduction;
import com.elmebex.zhilubaby.widget.SearchPopPosition;
import com.elmebex.zhilubaby.widget.SearchPopSex;
import com.elmebex.zhilubaby.widget.SearchPopWorkYear;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTalentActivity extends BaseActivity {
	private static final String TAG = SearchTalentActivity.class
			.getSimpleName();
	private Button bt_search;
	private RadioButton rb_position, rb_eduction, rb_work, rb_sex;
	private ImageView iv_back;
	private EditText et_search;
	private PullToRefreshListView pullToRefreshListView;
	private SearchPopPosition searchPopPosition;
	private SearchPopEduction searchPopEduction;
	private SearchPopWorkYear searchPopWorkYear;
	private SearchPopSex searchPopSex;
	/**
	 * Selects which filter the next DataBase event updates: 0 for education, 1 for work years, 2
	 * for sex. It is set when the matching button is checked. The position button does not set it,
	 * because its value comes through onEvent(City1), which writes to rb_position.
	 */
	private int current = 0;
	private Context mContext;
	/**
	 * These filter fields start as null and are put into the request map as they are, so an unset
	 * filter goes out as a null value.
	 */
	private String workingPistonId; // 期望工作地点ID
	private String schoolingCode; // 学历要求
	private String workYears; // 工作年限code
	private String jobTitle; // 岗位名称
	private String sex; // 性别

	private TalentAdapter talentAdapter;
	private List<UserRecordList> userRecordLists = new ArrayList<UserRecordList>();
	/**
	 * Next page to request, starting at 1. Every new search or filter change resets it to 1, and
	 * it advances only after a non-empty page arrives, so a failed or empty request leaves it
	 * unchanged.
	 */
	private int pageNum = 1;
	/**
	 * Holds the dialog from the latest loadTalents call, which that call's callback dismisses.
	 */
	private LoadDialog loadDialog;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_search_talent);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setHint("请输入要搜索的职位");
		et_search.setHintTextColor(Color.WHITE);
		rb_position = (RadioButton) findViewById(R.id.rb_position);
		rb_eduction = (RadioButton) findViewById(R.id.rb_eduction);
		rb_work = (RadioButton) findViewById(R.id.rb_work);
		rb_sex = (RadioButton) findViewById(R.id.rb_sex);
		bt_search = (Button) findViewById(R.id.bt_search);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

	}

	@Override
	protected void initData() {
		mContext = this;
		// Registers the onEvent handlers; onDestroy holds the matching unregister.
		EventBus.getDefault().register(this);
		// Only pull-up paging is enabled, so the empty pull-down handler is not triggered in this
		// mode.
		pullToRefreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		searchPopPosition = new SearchPopPosition(mContext);
		searchPopEduction = new SearchPopEduction(mContext);
		searchPopWorkYear = new SearchPopWorkYear(mContext);
		searchPopSex = new SearchPopSex(mContext);
		// The adapter is built over userRecordLists, and later results are pushed to it through
		// update.
		talentAdapter = new TalentAdapter(mContext, userRecordLists);
		pullToRefreshListView.setAdapter(talentAdapter);
	}

	@Override
	protected void initListener() {
		iv_back.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		et_search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's search action runs the same search as the button. Returning false
				// leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				return false;
			}
		});

		// Each filter button hides the keyboard and unchecks the other three. Unchecking a button
		// fires its own listener, which dismisses that button's popup, so opening one filter
		// closes the others.
		rb_position.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				UIHelper.closeInput(mContext);
				rb_eduction.setChecked(false);
				rb_work.setChecked(false);
				rb_sex.setChecked(false);
				if (!isChecked) {
					searchPopPosition.dissmiss();
				} else {
					searchPopPosition.show(rb_position);
				}
			}
		});
		rb_eduction.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				UIHelper.closeInput(mContext);
				rb_position.setChecked(false);
				rb_work.setChecked(false);
				rb_sex.setChecked(false);
				if (!isChecked) {
					searchPopEduction.dissmiss();
				} else {
					// Set before showing the popup so that a later DataBase event is applied as an
					// education choice.
					current = 0;
					searchPopEduction.show(rb_eduction);
				}
			}
		});
		rb_work.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				UIHelper.closeInput(mContext);
				rb_position.setChecked(false);
				rb_eduction.setChecked(false);
				rb_sex.setChecked(false);
				if (!isChecked) {
					searchPopWorkYear.dissmiss();
				} else {
					current = 1;
					searchPopWorkYear.show(rb_work);
				}
			}
		});
		rb_sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				UIHelper.closeInput(mContext);
				rb_position.setChecked(false);
				rb_eduction.setChecked(false);
				rb_work.setChecked(false);
				if (!isChecked) {
					searchPopSex.dissmiss();
				} else {
					current = 2;
					searchPopSex.show(rb_sex);
				}
			}
		});

		pullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the page in pageNum, which the last successful load has
						// already advanced.
						loadTalents();
					}
				});
		// Tapping a result opens its detail screen, keyed by the record's resume code.
		talentAdapter.setOnJobItemClickListener(new OnTalentItemClickListener() {
			
			@Override
			public void talentItemClick(UserRecordList userRecordList) {
				TalentDetailActivity.actionStart(mContext,userRecordList.getResumesCode(),0);
			}
		});
	}

	/**
	 * Checks the keyword, hides the soft keyboard and restarts at page one. Only this path rejects
	 * an empty keyword; filter events and pull-up still load with a blank keyword, which
	 * loadTalents sends as null.
	 */
	private void search() {
		if (StringUtil.isEmpty(et_search.getText().toString())) {
			UIHelper.toast(mContext, "请输入关键字");
		} else {
			InputMethodManager imm = (InputMethodManager) et_search
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			pageNum = 1;
			loadTalents();
		}
	}

	/**
	 * Receives a City1 from EventBus, such as the one SelectCityActivity posts. It stores the city
	 * code as a string filter, shows the city name on the position button and reloads from page
	 * one.
	 */
	public void onEvent(City1 city) {
		pageNum = 1;
		workingPistonId = city.getCityCode() + "";
		rb_position.setText(city.getName());
		loadTalents();
	}

	/**
	 * Applies a DataBase choice to the filter chosen by current, then reloads from page one.
	 * Example: with current 2, a name containing "男" sets sex to "0", one containing "女" sets "1",
	 * and any other name clears the filter to null.
	 */
	public void onEvent(DataBase dataBase) {
		pageNum = 1;
		String code = dataBase.getCode();
		switch (current) {
		case 0:
			rb_eduction.setText(dataBase.getName());
			schoolingCode = code;
			break;
		case 1:
			rb_work.setText(dataBase.getName());
			// A name containing "不限" clears the work-years filter instead of sending its code.
			if (dataBase.getName().contains("不限")) {
				workYears = null;
			} else {
				workYears = code;
			}
			break;
		case 2:
			rb_sex.setText(dataBase.getName());
			if (dataBase.getName().contains("男")) {
				sex = "0";
			} else if (dataBase.getName().contains("女")) {
				sex = "1";
			} else {
				sex = null;
			}
			break;
		default:
			break;
		}
		loadTalents();
	}

	/**
	 * Sends one page request built from all filters and the keyword, then merges the reply.
	 * Setting the mode to PULL_FROM_END on every call turns pull-up back on after an earlier empty
	 * page set it to DISABLED.
	 */
	private void loadTalents() {
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		loadDialog = DialogUtils.showLoadingDialog(mContext, "正在加载");
		jobTitle = et_search.getText().toString();
		// A blank or whitespace-only keyword is sent as null rather than as an empty string.
		if (jobTitle.trim().length() == 0) {
			jobTitle = null;
		}
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("workingPistonId", workingPistonId);
		paramters.put("schoolingCode", schoolingCode);
		paramters.put("workYears", workYears);
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("sex", sex);
		paramters.put("pageNum", String.valueOf(pageNum));
		paramters.put("jobTitle", jobTitle);
		// serializeNulls keeps null filters in the logged JSON, so the log shows every parameter
		// key.
		Gson gsonLc = new GsonBuilder().serializeNulls().create();
		LogUtil.e(TAG, gsonLc.toJson(paramters));
		httpUtil.sendRequest(RequestMethod.GET, "http://app.jobapp.example/uba.webapp/record/user/findRecordsByParam", paramters,
				new ObjectCallback<List<UserRecordList>>(
						new TypeToken<List<UserRecordList>>() {
						}.getType()) {
					
					@Override
					public void onSuccess(List<UserRecordList> data) {
						
						loadDialog.dismiss();
						pullToRefreshListView.onRefreshComplete();
						// Trace: a first search with pageNum 1 gets 10 records, which replace the
						// list, and pageNum becomes 2. A pull-up then fetches page 2, appends it
						// and moves to 3. An empty page 3 shows the no-more toast and disables
						// pull-up.
						if (data != null && !data.isEmpty()) {
							pullToRefreshListView.setVisibility(View.VISIBLE);
							if (pageNum == 1) {
								userRecordLists.clear();
								userRecordLists = data;
							} else {
								userRecordLists.addAll(data);
							}
							talentAdapter.update(userRecordLists);
							pageNum++;
						} else {
							// An empty first page clears the earlier results, so records from the
							// previous filters are not left on screen.
							if (pageNum == 1) {
								UIHelper.toast(mContext, "没有找到搜索的人才");
								userRecordLists.clear();
								talentAdapter.update(userRecordLists);
							} else {
								UIHelper.toast(mContext, "没有更多了");
								pullToRefreshListView.setMode(Mode.DISABLED);
							}
						}
					}

					// A failure leaves pageNum and the list as they were, so the next pull-up asks
					// for the same page again.
					@Override
					public void onFailure(String errorDesc) {
						loadDialog.dismiss();
						pullToRefreshListView.onRefreshComplete();
						UIHelper.toast(mContext, "请稍候重试");
					}
				});
	}

	/**
	 * This screen sends its request from loadTalents, so this hook returns null and the next one
	 * is empty.
	 */
	@Override
	protected Map<String, String> prepareRequestParams() {

		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	/**
	 * Dispatches clicks from the back and search buttons, which initListener registers with this
	 * activity as their listener.
	 */
	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_search:
			search();
			break;
		default:
			break;
		}

	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SearchTalentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Unregisters from EventBus so that no more events are delivered to this activity after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
