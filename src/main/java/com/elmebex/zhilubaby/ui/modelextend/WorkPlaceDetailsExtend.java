/*
 * Builds a two-tab pager. The indicator gets the titles, each tab is a ListModelFragment built
 * from the friend_model file with foreignId 128, and an IndicatorPageChangeListener is created
 * over the indicator and the pager.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WorkPlaceDetailsExtend extends AbstractModelExtend{

	private List<Fragment> mFragments;// viewpager的fragment也页面的集合

	private FragmentPagerAdapter mAdapter = null;// viewpager的fragment也页面的adapter

	@GetView(R.id.id_viewpage_indicator)
	private ViewPagerIndicator mIndicator;

	@GetView(R.id.id_viewpager_layout)
	private ViewPager mViewPager;// 要使用的viewpager
	/**
	 * The adapter's page count comes from this list, so it must hold as many titles as mFragments
	 * holds fragments.
	 */
	private List<String> mTitles =new ArrayList<>();

	@Override
	public void initActivity(final ModelActivity _Activity) 
	{
		super.initActivity(_Activity);
		Inject.init(this).initView();

		mTitles.add("评论");
		mTitles.add("赞");
		mIndicator.setTitles(mTitles);
		mFragments = new ArrayList<Fragment>();

		// Both tabs are built with identical arguments.
		mFragments.add(ModelFragmentUtils.init(ListModelFragment.class)
										 .put("FILENAMEMODE",Integer.valueOf(R.raw.friend_model))
										 .put("foreignId","128").start());

		mFragments.add(ModelFragmentUtils.init(ListModelFragment.class)
				 .put("FILENAMEMODE",Integer.valueOf(R.raw.friend_model))
				 .put("foreignId","128").start());

		mAdapter = new FragmentPagerAdapter(_Activity.getSupportFragmentManager()) 
		{
			@Override
			public int getCount() 
			{
				return mTitles.size();
			}

			@Override
			public Fragment getItem(int position) 
			{
				return mFragments.get(position);
			}
		};

		mViewPager.setAdapter(mAdapter);
		// The listener object is not kept in a field; it is only created with the indicator and
		// pager it is given.
		new IndicatorPageChangeListener(mIndicator, mViewPager);
	}

}
