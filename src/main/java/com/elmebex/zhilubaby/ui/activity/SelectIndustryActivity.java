/*
 * Shows a two-level industry picker built from a bundled JSON resource and posts the chosen
 * industry on EventBus. initData parses the responseBody array into Industry objects and lists
 * those with parent code 0. Tapping one swaps the list for its child items, and tapping a child
 * posts it and finishes. Unlike the city picker, it sets no activity result, so callers learn the
 * choice only through EventBus.
 */
package com.elmebex.zhilubaby.ui.activity;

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
import com.elmebex.zhilubaby.adapter.IndustryAdapter;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业选择
 * 
 */
public class SelectIndustryActivity extends BaseActivity {
	private static final String TAG = SelectIndustryActivity.class
			.getSimpleName();
	private TitleLayout6 tl_title;
	private ListView lv_list;
	private IndustryAdapter industryAdapter;
	private Context mContext;
	private List<Industry> industries;
	/**
	 * Industries currently shown; after the first tap it is replaced by the tapped parent's
	 * children.
	 */
	private List<Industry> mIndustries;
	private boolean isChild;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_list_sherry);
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		tl_title.setTitle("行业");
		tl_title.setRightText("");
		lv_list = (ListView) findViewById(R.id.lv_list);
	}

	@Override
	protected void initData() {
		mContext = this;
		// 从文件获取行业数据
		InputStream in = getResources().openRawResource(R.raw.industry);
		String str = StreamUtil.readStreamAsStr(in);
		JsonParser jsonParser = new JsonParser();
		JsonElement rootElement = jsonParser.parse(str);
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray(
				"responseBody");
		// 数据解析
		try {
			industries = new Gson().fromJson(dataJsonArray,
					new TypeToken<List<Industry>>() {
					}.getType());
			LogUtil.i(TAG, "total industries'size:" + industries.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Unparsable or empty data closes the screen with a toast.
		if (industries != null && !industries.isEmpty()) {
			mIndustries = new ArrayList<Industry>();
			for (Industry industry : industries) {
				if (industry.getParentCode() == 0) {
					mIndustries.add(industry);
				}
			}
			industryAdapter = new IndustryAdapter(mContext, mIndustries);
			lv_list.setAdapter(industryAdapter);
		} else {
			ToastUtil.showToast(mContext, "获取行业数据失败！");
			finish();
		}

	}

	@Override
	protected void initListener() {
		lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Industry industry;
				if (view instanceof TextView) {
					industry = (Industry) view.getTag();
				} else {
					TextView textView = (TextView) view
							.findViewById(R.id.tv_name);
					industry = (Industry) textView.getTag();
				}
				// The tag only decides whether the tap is handled. The industry acted on is read
				// from mIndustries by position, so the shown list must match mIndustries index for
				// index.
				if (industry != null) {
					Industry industry2 = mIndustries.get(position);
					// Parent code 0 marks a top-level entry, which opens its children; any other
					// entry is a final choice.
					if (industry2.getParentCode() == 0) {
						mIndustries = industry2.getItemes();
						industryAdapter.update(mIndustries);
					} else {
						EventBus.getDefault().post(industry2);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * Opens the picker without asking for a result; the choice arrives only as an EventBus event.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SelectIndustryActivity.class);
		context.startActivity(intent);
	}
}
