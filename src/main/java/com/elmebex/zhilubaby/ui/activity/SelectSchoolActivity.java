/*
 * Shows schools read from a bundled JSON raw resource, with a side letter bar for jumping through
 * the list. A tapped school is posted on the default EventBus, and then the screen closes.
 * Touching a letter scans the loaded list for the first school whose getCity() value matches that
 * letter, ignoring case, and scrolls to it. It also shows the letter in an overlay text view until
 * the touch ends. initData uses the views bound in initView, and initListener's handlers use the
 * schools list filled by initData.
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
import com.elmebex.zhilubaby.adapter.SchoolAdapter;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.QuickIndexSchoolCityBar;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SelectSchoolActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private QuickIndexSchoolCityBar quickIndexBar;
	private ListView lv_list;
	/**
	 * Left null when Gson mapping fails; the letter handler also iterates this list.
	 */
	private List<School> schools;
	/**
	 * Overlay text view that shows the letter currently touched on the index bar.
	 */
	private TextView currentWord;
	private TitleLayout6 tl_title;
	private Context mContext;
	private SchoolAdapter schoolAdapter;

	private static final String TAG = SelectSchoolActivity.class.getSimpleName();
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_list_school);
		quickIndexBar = (QuickIndexSchoolCityBar)findViewById(R.id.quickIndexBar);
		tl_title = (TitleLayout6)findViewById(R.id.tl_title);
		tl_title.setTitle("学校");
		tl_title.setRightText("");
		lv_list = (ListView)findViewById(R.id.lv_list);
		currentWord = (TextView)findViewById(R.id.currentWord);
	}

	
	@Override
	protected void initData() {
		mContext = this;
		InputStream inputStream = getResources().openRawResource(R.raw.school);
		String jsonStr = StreamUtil.readStreamAsStr(inputStream);
		
		JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(jsonStr);
        // These parse calls lie outside the try, so only a mapping failure in fromJson is caught
        // below.
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
		
		try {
			schools = new Gson().fromJson(dataJsonArray, new TypeToken<List<School>>(){}.getType());
			LogUtil.i(TAG, "total schools'size:" + schools.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// A null list after a caught failure, or an empty array, closes the screen with a toast
		// before any adapter is set.
		if (schools == null || schools.isEmpty()) {
			ToastUtil.showToast(mContext, "获取数据失败！");
			finish();
			return;
		}

		schoolAdapter = new SchoolAdapter(mContext, schools);
		lv_list.setAdapter(schoolAdapter);
	}

	@Override
	protected void initListener() {
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				School school = null;
				// The row may itself be the TextView or contain one with id tv_text; the School
				// comes from that view's tag, and a missing tag means the tap is ignored.
				if (view instanceof TextView) {
					school = (School) view.getTag();
				} else {
					TextView tv_city = (TextView) view.findViewById(R.id.tv_text);
					school = (School) tv_city.getTag();
				}

				if (school != null) {
					EventBus.getDefault().post(school);
					finish();
				}
			}
		});
		
		//设置字母右侧快速检索条监听
		quickIndexBar.setOnTouchLetterListener(new QuickIndexSchoolCityBar.OnTouchLetterListener() {

			@Override
			public void onTouchUp() {
				// When the touch ends, the bar returns to its normal background and the letter
				// overlay is hidden.
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_normal));
				currentWord.setVisibility(View.GONE);
			}

			@Override
			public void onTouchLetter(String letter) {
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));
				// Linear scan in list order, so the first matching school wins. If nothing
				// matches, the list does not move, but the letter is still shown.
				for (int i = 0; i < schools.size(); i++) {//遍历当前数据集合，如果有和按下的字母相同的就让ListView集合选中响应的位置
					String currentFirtWord = "";
					try {
						// Concatenating with "" turns a null city into the text "null" instead of
						// throwing.
						currentFirtWord = schools.get(i).getCity() + "";
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (currentFirtWord.equalsIgnoreCase(letter)) {
						// The selection is one row past the match. For example, a match at index 3
						// selects row 4.
						lv_list.setSelection(i + 1);
						break;
					}
				}
				
				showWord(letter);
			}
		});
	}
	
	/**
	 * Visibility is set here on every letter touch; onTouchUp is what hides the overlay again.
	 */
	private void showWord(final String letter) {
		currentWord.setVisibility(View.VISIBLE);
		currentWord.setText(letter);
	}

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


	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SelectSchoolActivity.class);
		context.startActivity(intent);
	}

}
