/*
 * Shows three fragment pages in a ViewPager under the title 我的关注, with IndicatorTabs labeled
 * online follows, job seekers and enterprises. onCreate calls initView, initData and initListener
 * in that order, since the later two use the views the first looks up. setTabs receives the pager,
 * and a page-change listener feeds pager events back to the tabs, so the two stay in step in both
 * directions.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.CloselyLifeModel;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.ui.fragment.MyFocusEnterpriseFragment;
import com.elmebex.zhilubaby.ui.fragment.MyFocusNetWordFragment;
import com.elmebex.zhilubaby.ui.fragment.MyFocusPersonalFragment;
import com.elmebex.zhilubaby.widget.IndicatorTabs;

import java.util.ArrayList;
import java.util.List;

public class MyFocusActivity extends FragmentActivity implements View.OnClickListener {

    private Context mContext;
    private List<CloselyLifeModel> focus_list = new ArrayList<>();
    private Integer pageNum = 1;
    private ViewPager mViewpager;
    private MainPagerAdapter mAdapter;
    private TitleLayout3 tl_title;
    private IndicatorTabs indicator_tabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * Must run first: initData and initListener call methods on indicator_tabs and mViewpager,
     * which stay null until they are found here.
     */
    private void initView() {
        setContentView(R.layout.activity_my_focus);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("我的关注");
        indicator_tabs = (IndicatorTabs) findViewById(R.id.indicator_tabs);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
    }



    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        context.startActivity(intent);
    }


    ArrayList<Fragment> fragments = new ArrayList<>();

    private void initData() {
        mContext = this;

        // The order of adding sets the page order: page i sits under tab label i in the setTabs
        // call below.
        fragments.add(new MyFocusNetWordFragment());
        fragments.add(new MyFocusPersonalFragment());
        fragments.add(new MyFocusEnterpriseFragment());
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(mAdapter);
        // The three labels cover the three fragments added above.
        indicator_tabs.setTabs(new String[]{"网络关注", "求职者", "企业" }, mViewpager);
        // Marks tab 0 as selected to match the pager, which opens on page 0.
        indicator_tabs.setSelectedItem(0);
    }

    private void initListener() {

        // Passes selection, scroll offset and scroll state through unchanged so the indicator
        // tracks the pager as it moves.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator_tabs.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                indicator_tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator_tabs.onPageScrollStateChanged(state);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
