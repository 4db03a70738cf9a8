/*
 * Lets the user drill down a three-level position tree held as one flat JSON list in a raw
 * resource, linked by parentCode and positionCode. initData keeps the full list in positions and
 * shows only entries whose parentCode is 0. Each tap posts the tapped Position on EventBus. It
 * then refills the shared mPositions list with that entry's children for levels 0 and 1, or closes
 * the screen for any deeper level. Both initData and the click handler rely on the views bound in
 * initView.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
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
import com.elmebex.zhilubaby.adapter.PositionAdapter;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPositionActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private ListView lv_list;
	/**
	 * Full flat list from the resource; kept intact so each drill-down step can filter children
	 * from it.
	 */
	private List<Position> positions;
	private TitleLayout6 tl_title;
	private Context mContext;
	/**
	 * Rows currently shown; initData creates this list, and each drill-down step clears and
	 * refills it before it is handed back to the adapter.
	 */
	private List<Position> mPositions;

	private static final String TAG = SelectPositionActivity.class
			.getSimpleName();

	private PositionAdapter positionAdapter;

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
		InputStream inputStream = getResources().openRawResource(R.raw.position);
		String jsonStr = StreamUtil.readStreamAsStr(inputStream);

		JsonParser jsonParser = new JsonParser();
		JsonElement rootElement = jsonParser.parse(jsonStr);
		// Parsing sits outside the try, so only a failure while mapping to Position objects
		// reaches the toast path below.
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray(
				"responseBody");

		try {
			positions = new Gson().fromJson(dataJsonArray,
					new TypeToken<List<Position>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Null after a caught mapping failure or empty input; either way the screen closes before
		// any list is built.
		if (positions == null || positions.isEmpty()) {
			ToastUtil.showToast(mContext, "获取职位数据失败！");
			finish();
			return;
		}
		
		mPositions = new ArrayList<Position>();
		for (Position position : positions) {
			// Roots are the entries with parentCode 0; every other entry appears only after its
			// parent is tapped.
			if (position.getParentCode().intValue() == 0) {
				mPositions.add(position);
			}
		}
		
		positionAdapter = new PositionAdapter(mContext, mPositions);
		lv_list.setAdapter(positionAdapter);
	}

	@Override
	protected void initListener() {
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Position mPosition = null;
				if (view instanceof TextView) {
					mPosition = (Position) view.getTag();
				} else {
					TextView tv_city = (TextView) view
							.findViewById(R.id.tv_text);
					mPosition = (Position) tv_city.getTag();
				}

				if (mPosition != null) {

					// The post happens before the level check, so subscribers receive every tapped
					// level, not only the final leaf.
					EventBus.getDefault().post(mPosition);
					// Example: tapping a level-0 entry whose positionCode is 5 rebuilds mPositions
					// from every entry whose parentCode is 5, and the title changes to the next
					// level's label.
					if (mPosition.getLevel().intValue() == 0) {

						tl_title.setTitle("职能");
						mPositions.clear();
						for (Position p : positions) {
							if (mPosition.getPositionCode().intValue() == p
									.getParentCode().intValue()) {
								mPositions.add(p);
							}
						}

						positionAdapter.update(mPositions);

					} else if (mPosition.getLevel().intValue() == 1) {

						tl_title.setTitle("职位");
						mPositions.clear();
						for (Position p : positions) {
							if (mPosition.getPositionCode().intValue() == p
									.getParentCode().intValue()) {
								mPositions.add(p);
							}
						}
						positionAdapter.update(mPositions);
					} else {

						// Any level other than 0 or 1 counts as the final choice, already posted
						// above, so the screen just closes.
						finish();
					}

				}
			}
		});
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

	/**
	 * Needs an Activity because it calls startActivityForResult with request code 0; the chosen
	 * positions themselves arrive through EventBus.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, SelectPositionActivity.class);
		context.startActivityForResult(intent, 0);
	}

}
