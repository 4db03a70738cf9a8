/*
 * Shows a drop-down list of enterprise-nature options under a radio button and broadcasts the
 * option the user taps. On construction, init reads the raw database JSON and maps its
 * responseBody array to DataBase groups with Gson. It then picks the group whose code ends with
 * the nature constant and backs a ListView with that group's items. A tap posts the tapped item on
 * the default EventBus and closes the popup. Closing the popup, by a tap or from outside, unchecks
 * the button passed to show.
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
import com.elmebex.zhilubaby.adapter.JobSearchNatureAdapter;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.util.DataBaseUtils;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.List;

public class SearchPopNature {
	private static final String TAG=SearchPopNature.class.getSimpleName();
	private ListView lv_nature;

	private Context context;
	private PopupWindow popupWindow;

	/**
	 * dataBases holds every parsed top-level group; natureDataBases is the item list of the one
	 * group matched in init and backs the adapter.
	 */
	private List<DataBase> dataBases, natureDataBases;
	private JobSearchNatureAdapter searchNatureAdapter;

	/**
	 * Set only at the very end of init, so it stays false when loading returns early; show and
	 * dissmiss test it because popupWindow is never created in that case.
	 */
	private boolean isInit = false;

	public SearchPopNature(Context context) {
		super();
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	@SuppressLint("NewApi")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_jop_list, null);
		lv_nature=(ListView) view.findViewById(R.id.lv_list);
		
		InputStream is = context.getResources().openRawResource(R.raw.database);// 通过raw资源获取输入流
		String s = StreamUtil.readStreamAsStr(is);// 读出字符串

		JsonParser jsonParser = new JsonParser(); // 通过解析器，获得根节点的引用
		JsonElement rootElement = jsonParser.parse(s);
		// Expects a JSON object whose responseBody member is an array; Gson maps each element to a
		// DataBase below.
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
		try {
			// 通过Gson的解析
			dataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
			}.getType());
			LogUtil.i(TAG, "total dataBases'size:" + (dataBases == null ? 0 : dataBases.size()));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Covers both a Gson failure, which leaves dataBases null, and an empty array; the user
		// sees a toast and the popup is never built.
		if (dataBases == null || dataBases.isEmpty()) {
			ToastUtil.showToast(context, "获取数据失败！");
			return;
		}

		for (DataBase data : dataBases) {
			// Suffix match on the group code; the first matching group wins and the loop stops, so
			// later groups with the same suffix are ignored.
			if (data.getCode().endsWith(DataBaseUtils.CODE_ENTERPRISE_NATURE)) {
				natureDataBases = data.getItemes();
				break;
			}
		}
		
		//初始化adapter
		searchNatureAdapter = new JobSearchNatureAdapter(context, natureDataBases);
		lv_nature.setAdapter(searchNatureAdapter);
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus lets the popup take key input, so the back key closes it as well as an outside
		// tap.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);//设置外部点击可以消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 使popupWindow点击外部可以关闭
		lv_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped position both in the adapter and in the ListView's checked
				// state.
				searchNatureAdapter.setSelectItem(position);
				lv_nature.setItemChecked(position, true);
				
				DataBase dataBase=null;
				// A row may be the TextView itself or a layout holding tv_text; either way the
				// chosen DataBase comes from that TextView's tag, and a null tag leaves the popup
				// open.
				if (view instanceof TextView) {
					dataBase=(DataBase) view.getTag();
				} else {
					TextView tv=(TextView) view.findViewById(R.id.tv_text);
					dataBase=(DataBase) tv.getTag();
				}
				
				if(dataBase!=null){
					// Any subscriber for DataBase receives this; the salary, scale and sex popups
					// post the same event type.
					EventBus.getDefault().post(dataBase);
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
			//popupWindow消失监听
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
	public void dissmiss(){
		if (isInit) {
			popupWindow.dismiss();
		}
	}
}
