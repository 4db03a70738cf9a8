/*
 * Shows a two-column drop-down under a radio button for picking a region, with parent entries on
 * the left and their children on the right. On construction, init parses the raw cityall JSON's
 * responseBody array into City1 entries. It keeps the entries with parent code 100000 as the left
 * column and fills the right column from the first of them. Tapping a left entry with that parent
 * code swaps the right column to its children. Tapping any other entry in either column posts it
 * on the default EventBus and closes the popup, which unchecks the button passed to show.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobSearchCityAdapter;
import com.elmebex.zhilubaby.adapter.JobSearchProvinceAdapter;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchPopPosition {
	private static final String TAG=SearchPopPosition.class.getSimpleName();
	private ListView lv_province;
	private ListView lv_city;

	private Context context;
	private PopupWindow popupWindow;

	/**
	 * totals is the whole parsed array; provinces is the filtered left-column list; cities is the
	 * child list currently in the right column.
	 */
	private List<City1> totals, provinces, cities;
	private JobSearchProvinceAdapter provinceAdapter;
	private JobSearchCityAdapter cityAdapter;

	/**
	 * True only once init has built the popup; an early return keeps it false and popupWindow
	 * null.
	 */
	private boolean isInit = false;

	public SearchPopPosition(Context context) {
		super();
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	@SuppressLint("NewApi")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_jop_position, null);
		lv_province = (ListView) view.findViewById(R.id.lv_province);
		lv_city = (ListView) view.findViewById(R.id.lv_city);

		InputStream is = context.getResources().openRawResource(R.raw.cityall);// 通过raw资源获取输入流
		String s = StreamUtil.readStreamAsStr(is);// 读出字符串

		JsonParser jsonParser = new JsonParser(); // 通过解析器，获得根节点的引用
		JsonElement rootElement = jsonParser.parse(s);
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
		try {
			// 通过Gson的解析
			totals = new Gson().fromJson(dataJsonArray, new TypeToken<List<City1>>() {
			}.getType());
			// Runs only if fromJson returned a list; a JsonSyntaxException skips it and leaves
			// totals null for the check below.
			LogUtil.i(TAG, "total cities'size:"+totals.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (totals == null || totals.isEmpty()) {
			ToastUtil.showToast(context, "获取数据失败！");
			return;
		}

		// 父级编码为100000的是省份
		provinces = new ArrayList<City1>();
		// Only top-level entries of totals are scanned; an entry with parentCode 100000 is kept,
		// any other value is skipped, and nested items are not searched.
		for (City1 city : totals) {
			if (city.getParentCode() == 100000) {
				provinces.add(city);
			}
		}

		// 初始化adapter
		provinceAdapter = new JobSearchProvinceAdapter(context, provinces);
		lv_province.setAdapter(provinceAdapter);

		// Before any tap, the right column shows the children of the first kept entry, e.g. the
		// first of three provinces.
		cities = provinces.get(0).getItemes();
		cityAdapter = new JobSearchCityAdapter(context, cities);
		lv_city.setAdapter(cityAdapter);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);// 设置外部点击可以消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 使popupWindow点击外部可以关闭
		// A transparent selector removes the default press highlight, leaving the adapter's own
		// selected-item state to mark the choice.
		lv_province.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provinceAdapter.setSelectItem(position);
				lv_province.setItemChecked(position, true);
				// Scrolls the tapped row to the top edge of the left column with no offset.
				lv_province.smoothScrollToPositionFromTop(position, 0);

				City1 city1 = null;
				// The tapped City1 is read from the tag of the row itself or of its tv_text child;
				// a null tag makes the tap do nothing beyond the highlight.
				if (view instanceof TextView) {
					city1 = (City1) view.getTag();
				} else {
					TextView tv = (TextView) view.findViewById(R.id.tv_text);
					city1 = (City1) tv.getTag();
				}

				if (city1 != null) {
					// An entry with parent code 100000 refreshes the right column through the same
					// cityAdapter and keeps the popup open; any other entry is a final choice and
					// is posted.
					if (city1.getParentCode() == 100000) {
						cities = city1.getItemes();
						cityAdapter.update(cities);
						
					} else {
						EventBus.getDefault().post(city1);
						popupWindow.dismiss();
					}
				}
			}
		});

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City1 city1 = null;
				if (view instanceof TextView) {
					city1 = (City1) view.getTag();
				} else {
					TextView tv = (TextView) view.findViewById(R.id.tv_text);
					city1 = (City1) tv.getTag();
				}

				if (city1 != null) {
					// A right-column tap is always posted as the final choice, without checking
					// its parent code.
					EventBus.getDefault().post(city1);
					popupWindow.dismiss();
				}
			}
		});

		isInit = true;
	}

	/**
	 * 显示poppupwindow
	 * 
	 * @param radioButton 弹窗消失时取消选中的按钮
	 */
	public void show(final RadioButton radioButton) {
		if (isInit) {
			// Anchors the popup below the button, shifted down by 1 pixel.
			popupWindow.showAsDropDown(radioButton, 0, 1);
			// popupWindow消失监听
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					radioButton.setChecked(false);

				}
			});
		}
	}

	/**
	 * 消失popupwindow
	 */
	public void dissmiss() {
		if (isInit) {
			popupWindow.dismiss();
		}
	}
}
