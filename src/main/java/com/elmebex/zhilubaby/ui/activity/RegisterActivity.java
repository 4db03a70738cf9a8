/*
 * Shows phone and email registration as two model fragments in a ViewPager under a title
 * indicator, and closes itself when a "REGISTERACTION" broadcast arrives. The receiver is
 * registered in initView and unregistered in onDestroy before the base teardown runs.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.fragment.ModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements BroadCastUtils.OnBroadcastReceiver {
    @GetView(R.id.indicator)
    ViewPagerIndicator indicator;
    @GetView(R.id.viewPager)
    ViewPager viewPager;
    List<Fragment> mFragments = new ArrayList<>();
    private BroadCastUtils mBroadCast;

    @Override
    protected void setView(Bundle stateBundle) {
        setContentView(R.layout.register);
    }

    @Override
    protected void initView() {
        initTitle(MyTopBarView.TopBarStyle.showLeft, "注册");
        Inject.init(this).initView().initClick();
        // The reference is kept so onDestroy can unregister the receiver.
        mBroadCast = BroadCastUtils.getInstance(mContext).register("REGISTERACTION").setOnBroadcastReceiver(this);
    }

    @Override
    protected void initData() {
        // Titles and fragments are added in the same order, so tab 0 is phone registration and tab
        // 1 is email.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("手机号注册");
        mTitles.add("邮箱注册");
        indicator.setTitles(mTitles);

        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.register_width_phone_model).start());
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.register_width_email_model).start());

        // Returns the fragments built above by position, and the count follows mFragments, so
        // adding a page means adding both a fragment and a title.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        viewPager.setAdapter(mAdapter);
        // The listener is built with the indicator and the pager and is not kept in a field.
        new IndicatorPageChangeListener(indicator, viewPager);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        mBroadCast.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // Any other action is ignored.
        if ("REGISTERACTION".equals(action)) {
            finish();
        }
    }
}
