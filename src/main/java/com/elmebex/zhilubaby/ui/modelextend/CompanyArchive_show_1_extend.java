/*
 * Fills an enterprise profile view from the "TbEnterprise" JSON intent extra. The
 * semicolon-separated "headPic" string becomes a picture list shown in a grid. Tapping a cell
 * opens an image browser at that position with the whole list. The founding time is then replaced
 * in the JSON by a formatted date string, and the object is bound to the tagged views of the model
 * view.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyGridViewAdapter;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyArchive_show_1_extend extends AbstractModelExtend {

	private JSONObject _TbEnterprise;
	private SimpleDateFormat format;
	@GetView(R.id.companyarchive_gridview)
	GridView gridView;
	
	private List<String> pics=new ArrayList<String>();
	@SuppressLint("NewApi")
	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		Inject.init(this).initView();
		// The transparent selector removes the default highlight drawn on pressed grid cells.
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		_TbEnterprise = JSON.parseObject(mIntent.getStringExtra("TbEnterprise"));
		String pic = _TbEnterprise.getString("headPic");
		if (pic != null) {
			// For example "a.jpg;b.jpg" gives two entries, and split drops trailing empty pieces,
			// so "a.jpg;" gives one.
			String[] headpic = pic.split(";");
			if (headpic.length > 0) {
				for (int i = 0; i < headpic.length; i++) {
					pics.add(headpic[i]);
				}
			}
			MyGridViewAdapter adapter=new MyGridViewAdapter(mContext, pics);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// pics is the same list the adapter shows, so the clicked position indexes it
					// directly.
					ActivityUtils.init(mContext, ImageBrowserActivity.class)
							.putIntent("position", position)
							.putIntent("photos", pics)
							.start();
					
				}
			});
		}
		format = new SimpleDateFormat("yyyy年MM月dd日");
		// A missing foundingTime falls back to the epoch, which formats as a 1970 or late-1969
		// date depending on the device time zone.
		Date dateformat = _TbEnterprise.getDate("foundingTime") == null ? new Date(0) : _TbEnterprise.getDate("foundingTime");
		// The Date is overwritten with its formatted text before binding, so views tagged
		// foundingTime show the string form.
		_TbEnterprise.put("foundingTime", format.format(dateformat));
		ViewUtils.inJectViewByTag(_TbEnterprise, modelBaseView);
	}
	
}
