/*
 * Shows a one-level list of majors read from a bundled JSON raw resource and returns the tapped
 * one by posting it on the default EventBus, then closing the screen. initData uses the list view
 * found in initView, so initView has to run first. initListener reads each row's Major from a view
 * tag. A null or empty parse result shows a toast and ends the screen before any adapter is built.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MajorAdapter;
import com.elmebex.zhilubaby.bean.Major;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SelectMajorActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private ListView lv_list;
	/**
	 * Left null when the Gson mapping throws; initData checks for that case.
	 */
	private List<Major> majors;
	private TitleLayout6 tl_title;
	private Context mContext;
	private MajorAdapter majorAdapter;

	private static final String TAG = SelectMajorActivity.class.getSimpleName();
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_list_sherry);
		tl_title = (TitleLayout6)findViewById(R.id.tl_title);
		tl_title.setTitle("专业");
		tl_title.setRightText("");
		lv_list = (ListView)findViewById(R.id.lv_list);
	}

	
	@Override
	protected void initData() {
		mContext = this;
		// The resource must hold a JSON object whose "responseBody" member is an array. The
		// parsing calls here sit outside the try, so only the Gson mapping step below has its
		// JsonSyntaxException caught.
		InputStream inputStream = getResources().openRawResource(R.raw.major);
		String jsonStr = StreamUtil.readStreamAsStr(inputStream);
		
		JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(jsonStr);
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
		
		try {
			// The anonymous TypeToken subclass keeps the generic List<Major> type, so Gson builds
			// Major objects instead of generic maps.
			majors = new Gson().fromJson(dataJsonArray, new TypeToken<List<Major>>(){}.getType());
			LogUtil.i(TAG, "total majors'size:" + majors.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		

		// Covers both a caught parse failure (null) and an empty array; the return keeps the
		// adapter from being created over no data.
		if (majors == null || majors.isEmpty()) {
			ToastUtil.showToast(mContext, "获取数据失败！");
			finish();
			return;
		}

		majorAdapter = new MajorAdapter(mContext, majors);
		lv_list.setAdapter(majorAdapter);
	}

	@Override
	protected void initListener() {
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Major major = null;
				// A row may be a bare TextView or a container holding tv_text; either way the
				// Major is read from that TextView's tag, and a row with no tag does nothing.
				if (view instanceof TextView) {
					major = (Major) view.getTag();
				} else {
					TextView tv_city = (TextView) view.findViewById(R.id.tv_text);
					major = (Major) tv_city.getTag();
				}

				if (major != null) {
					// Subscribers receive the Major object itself as the event; no activity result
					// carries the choice.
					EventBus.getDefault().post(major);
					finish();
				}
			}
		});
	}
	
	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		// No request parameters are needed because all data comes from the raw resource.
		return null;
	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * A plain start with no result request, because the selection travels over EventBus.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SelectMajorActivity.class);
		context.startActivity(intent);
	}

}
