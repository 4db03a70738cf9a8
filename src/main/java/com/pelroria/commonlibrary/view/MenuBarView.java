/*
 * Builds a row of menu tabs from a JSON file in the assets folder under "menu_model/", whose name
 * comes from the menu_file XML attribute. initMenu parses the file, drops the "viewType" entry and
 * passes each remaining top-level key to createTabMenu, which inflates one tab and records that
 * tab's second-level names and their arrays. Clicking a tab opens a PopupMenu of those names.
 * Picking one hands its array to createTipMenu, which shows the array's strings in a list and
 * closes the popup.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MenuBarView extends LinearLayout {

	/**
	 * The initializer runs after the LinearLayout super constructor, so getContext() already
	 * returns the context given to the constructor.
	 */
	private Context mContext = getContext();

	/**
	 * TypedArray.getString returns null when menu_file is not set in XML, so this can be null
	 * after construction.
	 */
	private String mMenuFile = "";//设置文件名称

	public MenuBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 加载配置属性
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuBarView);
		mMenuFile = ta.getString(R.styleable.MenuBarView_menu_file);
		ta.recycle();
		// The menu is built during construction, so the tabs exist as soon as the view is inflated
		// from layout XML.
		initMenu(mMenuFile);
	}


	public MenuBarView(Context context) {
		this(context, null);
	}

	public MenuBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Returns this so calls can be chained. A JSONException is printed and swallowed, and tabs
	 * created before the failure stay in the layout.
	 */
	public MenuBarView initMenu(String menuFile) {
		try {
			if (!BaseUtils.isNotEmpty(menuFile)) {
				LogUtils.e("没有文件接入!");
			} else {
				// Expected shape: {"viewType":..., "Tab":{"Item":["a","b"]}}. Each top-level key
				// except viewType becomes one tab.
				JSONObject data = new JSONObject(BaseUtils.getFromAssets("menu_model/" + menuFile));
				// JSONObject.get throws JSONException when the key is absent, so a file without
				// "viewType" builds no tabs at all.
				LogUtils.e("ViewType:" + data.get("viewType"));
				// Removed so the key loop below does not turn it into a tab.
				data.remove("viewType");
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String tabName = it.next();
					LogUtils.e("一级菜单:" + tabName);
					createTabMenu(tabName, data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	private void createTabMenu(final String tabName, JSONObject data)  throws JSONException{
		// Each call inflates one tab layout and appends it to this view.
		BaseUtils.inflate(mContext, R.layout.item_tab_menu, this);
		final TextView tvTabMenu = (TextView) findViewById(R.id.item_tab_menu);
		// findViewById returns the first match in the tree. Renaming the freshly inflated views
		// means the next tab's lookup by the same resource id finds its own new views, not this
		// one.
		tvTabMenu.setId(R.id.item_tab_menu + Integer.parseInt(BaseUtils.getRandomBySize(5)) * 2);
		tvTabMenu.setText(tabName);
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.item_tab_menu_layout);
		menuLayout.setId(R.id.item_tab_menu_layout + Integer.parseInt(BaseUtils.getRandomBySize(5)) * 2);
		// The tab's value must be a JSONObject whose values are JSONArrays. Any other type fails
		// the casts with ClassCastException, which initMenu does not catch.
		final JSONObject popMenu = (JSONObject) data.get(tabName);
		Iterator<String> popIt = popMenu.keys();
		// menuPop and tipArrays are filled in the same key order, so index i matches in both. For
		// {"x":["1","2"],"y":[]} this gives menuPop ["x","y"] and tipArrays [["1","2"],[]].
		final String[] menuPop = new String[popMenu.length()];
		int i = 0;
		final List<JSONArray> tipArrays = new ArrayList<JSONArray>();
		while (popIt.hasNext()) {
			String popKey = popIt.next();
			menuPop[i] = popKey;
			LogUtils.e("\t二级菜单:" + popKey);
			tipArrays.add((JSONArray) popMenu.get(popKey));
			i++;
		}
		// The listener captures the arrays built above, so the popup always reflects the JSON as
		// it was when the tab was created.
		menuLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createPopMenu(tabName, menuPop, v, tvTabMenu, tipArrays);
			}
		});
	}

	private void createPopMenu(final String tabName, final String[] menuSun, View v, final TextView textView,
							   final List<JSONArray> tipsArray) {
		// A tab with an empty object gets a toast instead of a popup.
		if (menuSun == null || menuSun.length <= 0) {
			BaseUtils.showToast("没有POP菜单了...");
		} else {
			int popWidth = R.dimen.popmenu_width_4;
			final PopupMenu popMenu = PopupMenu.newInstance(mContext, null, Arrays.asList(menuSun)).setWidth(popWidth).init(false);
			popMenu.showAtLocation(v);
			// The clicked position indexes menuSun and tipsArray alike, relying on their shared
			// order from createTabMenu.
			popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					createTipMenu(tipsArray.get(position), tabName, menuSun[position], popMenu, position, textView);
				}
			});
		}
	}

	private void createTipMenu(JSONArray data, String tabName, String menuPop, PopupMenu popMenu, int position,
			TextView textView) {
		try {
			// An empty or null array shows a toast and leaves the popup open. A non-empty one
			// converts each element with getString.
			if (data != null && data.length() > 0) {
				List<String> dataList = new ArrayList<String>();
				for (int i = 0; i < data.length(); i++) {
					dataList.add(data.getString(i));
				}
				// The list is titled with the chosen second-level name. The popup is dismissed
				// only after the list is shown.
				ListViewUtils.newInstance(dataList, menuPop, mContext).show();
				popMenu.dismiss();
			} else {
				BaseUtils.showToast("没有更多数据啦...");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setListViewItemClick(String tabName, final String fText, ListViewUtils lvUtil, final List<Integer> ids,
			final List<String> clickUrl) {
		lvUtil.setOnListViewClick(new ListViewEvent() {
			@Override
			public void onItemLongClickEvent(final int position, String item) {
			}

			@Override
			public void onItemClickEvent(final int position, String item, ListView lv) {
				if (BaseUtils.isListNotEmpty(clickUrl)) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("webviewurl", clickUrl.get(position));
					mContext.startActivity(intent);
				}
				if (BaseUtils.isListNotEmpty(ids)) {
					int click_id = ids.get(position);
				}
			}

		}).show();
	}

}
