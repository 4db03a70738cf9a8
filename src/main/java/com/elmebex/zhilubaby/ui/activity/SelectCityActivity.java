/*
 * Shows a two-level city picker built from a bundled JSON resource and reports the chosen city.
 * initData parses the responseBody array into City1 objects and lists those whose parent code is
 * 100000. Tapping one of them swaps the list for its child items; tapping a child posts it on
 * EventBus, stores its name as the activity result and finishes. mCities holds the list being
 * shown, and the letter side bar searches that list.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.CityAdapter;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.MyLetterView;
import com.elmebex.zhilubaby.widget.MyLetterView.OnTouchingLetterChangedListener;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 城市选择
 * 
 */
public class SelectCityActivity extends BaseActivity {
	private static final String TAG = SelectCityActivity.class.getSimpleName();
	private TitleLayout6 tl_title;
	private ListView lv_list;
	private MyLetterView sideBar;
	private TextView dialog;
	private CityAdapter cityAdapter;
	private Context mContext;
	/**
	 * Full parsed list; it stays null if parsing failed.
	 */
	private List<City1> cities;
	/**
	 * Cities currently displayed: the top-level entries at first, then the children of the entry
	 * that was tapped.
	 */
	private List<City1> mCities;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_list_sherry);
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		tl_title.setTitle("请选择");
		tl_title.setRightText("");
		lv_list = (ListView) findViewById(R.id.lv_list);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar = (MyLetterView) findViewById(R.id.sideBar);

	}

	@Override
	protected void initData() {
		mContext = this;
		sideBar.setVisibility(View.VISIBLE);
		sideBar.setTextView(dialog);
		// 从文件获取城市数据
		InputStream in = getResources().openRawResource(R.raw.cityall);
		String str = StreamUtil.readStreamAsStr(in);
		JsonParser jsonParser = new JsonParser();
		JsonElement rootElement = jsonParser.parse(str);
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray(
				"responseBody");
		// 数据解析
		try {
			cities = new Gson().fromJson(dataJsonArray,
					new TypeToken<List<City1>>() {
					}.getType());
			LogUtil.i(TAG, "total cities'size:" + cities.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Missing or empty data ends the screen with a toast, since there is nothing to choose.
		if (cities != null && !cities.isEmpty()) {
			mCities = new ArrayList<City1>();
			for (City1 city : cities) {
				if (city.getParentCode() == 100000) {
					mCities.add(city);
				}
			}
			cityAdapter = new CityAdapter(mContext, mCities);
			lv_list.setAdapter(cityAdapter);
		} else {
			ToastUtil.showToast(mContext, "获取数据失败！");
			finish();
		}

	}

	@Override
	protected void initListener() {
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first shown city whose pinyin starts with the touched letter;
				// findIndex returns -1 when nothing matches.
				lv_list.setSelection(findIndex(mCities, s));
			}
		});
		lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				City1 city;
				// The City1 is kept as a tag, either on the row view itself when it is a TextView
				// or on its tv_text child.
				if (view instanceof TextView) {
					city = (City1) view.getTag();
				} else {
					TextView textView = (TextView) view
							.findViewById(R.id.tv_text);
					city = (City1) textView.getTag();
				}
				if (city != null) {
					// A top-level entry opens its sub-list in place; any other entry is a final
					// choice.
					if (city.getParentCode() == 100000) {
						mCities = city.getItemes();
						cityAdapter.update(mCities);
					} else {
						// The choice is sent two ways: an EventBus post for registered handlers
						// such as SearchTalentActivity.onEvent(City1), and a result intent for
						// callers that used startActivityForResult.
						EventBus.getDefault().post(city);
						setResult(city);
						finish();
					}
				}
			}
		});
	}

	/**
	 * 找出首字母的位置
	 * 
	 * @param city
	 * @param s
	 */
	private int findIndex(List<City1> city, String s) {
		// Compares the touched letter with the upper-cased first character of each pinyin, so
		// "beijing" gives "B". Returns the first matching index, or -1 when the list is null or
		// nothing matches.
		if (city != null) {
			for (int i = 0; i < city.size(); i++) {
				City1 city1 = city.get(i);
				if (s.equals(city1.getPinYin().toUpperCase(Locale.CHINA)
						.charAt(0) + "")) {
					return i;
				}
			}
		} else {
			UIHelper.toast(mContext, "暂无信息");
		}
		return -1;
	}

	private void setResult(City1 city) {
		// 将数据传递回主活动
		Intent intent = new Intent();
		// 将数据保存在intent中，利用name-value维持,value为城市名
		intent.putExtra("from", city.getName());
		// The caller reads the city name from the "from" extra in onActivityResult.
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void processClick(View v) {
	}

	@Override
	protected Map<String, String> prepareRequestParams() {

		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Starts the picker for a result with request code 17. actionStartNew1 differs only in using
	 * the request code defined by NetWorldActivity.
	 */
	public static void actionStartNew(Activity context) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		context.startActivityForResult(intent, 17);
	}
	public static void actionStartNew1(Activity context) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		context.startActivityForResult(intent, NetWorldActivity.REQUEST_CODE_SELECT_CITY);
	}
}
