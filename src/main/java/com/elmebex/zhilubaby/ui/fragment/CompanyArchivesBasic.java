/*
 * Shows a company's basic profile from the JSON string in the "tbEnterprise" argument. initDatas
 * parses that string and passes it to setData, which fills a photo grid, a formatted founding
 * date, tag-bound text views and an industry icon. setData reads gridView, industry and the
 * inflated root, so these must already be bound. The fragment stays registered on the EventBus
 * from setView until onDestroyView.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyGridViewAdapter;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyArchivesBasic extends BaseFragment {

    @GetView(R.id.industry)
    ImageView industry;
    @GetView(R.id.companyarchive_gridview)
    GridView gridView;

    /**
     * Photo URLs behind both the grid adapter and the click handler; setData refills this list in
     * place, so a click always opens the current list.
     */
    private List<String> pics = new ArrayList<>();
    private View view;
    private SimpleDateFormat format;

    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        view = View.inflate(mContext, R.layout.company_archives_basic, null);
        return view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Inject.init(this)
                .initView().initClick();
    }

    @Override
    protected void initDatas() {
        // The fragment must be created with an arguments Bundle; a missing key only skips setData.
        String tbEnterprise = getArguments().getString("tbEnterprise");
        if(tbEnterprise!=null){
            setData(JSON.parseObject(tbEnterprise));
        }
    }

    @Override
    protected void initEvents() {
    }

    public void setData(JSONObject _TbEnterprise) {
        String pic = _TbEnterprise.getString("headPic");
        pics.clear();
        if (BaseUtils.isNotEmpty(pic)) {
            // String.split drops trailing empty strings, so "a.jpg;b.jpg;" gives two photos, but
            // ";a.jpg" gives an empty first entry.
            String[] headpic = pic.split(";");
            if (headpic != null && headpic.length > 0) {
                for (int i = 0; i < headpic.length; i++) {
                    pics.add(headpic[i]);
                }
            }
            MyGridViewAdapter adapter = new MyGridViewAdapter(mContext, pics);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityUtils.init(mContext, ImageBrowserActivity.class)
                            .putIntent("position", position)
                            .putIntent("photos", pics)
                            .start();
                }
            });
        }else{
            gridView.setVisibility(View.GONE);
        }
        format = new SimpleDateFormat("yyyy年MM月dd日");
        // A missing foundingTime falls back to the epoch, shown as "1970年01月01日" in a UTC+8 zone;
        // 2015-03-08 shows as "2015年03月08日".
        Date date = _TbEnterprise.getDate("foundingTime")== null?new Date(0):_TbEnterprise.getDate("foundingTime");
        // This overwrites the caller's JSON value, and it must run before the tag injection so the
        // views get the formatted text.
        _TbEnterprise.put("foundingTime",format.format(date));
        ViewUtils.inJectViewByTag(_TbEnterprise, view);
        int industryIcon = BaseDataUtils.getIndustryIcon(_TbEnterprise.getString("industry"));
        // A result of -1 means no icon, so the ImageView keeps its current image.
        if (industryIcon != -1) {
            industry.setImageResource(industryIcon);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
