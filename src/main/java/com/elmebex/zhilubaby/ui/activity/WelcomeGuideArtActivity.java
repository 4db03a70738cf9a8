/*
 * Shows a four-page swipeable welcome guide with a dot indicator, then moves on to the login
 * screen when the user swipes past the last page. onCreate inflates the layout, builds the page
 * views once and attaches an adapter that adds and removes those same views. The page-change
 * listener passes selection and scroll progress to the indicator. It also keeps a flag across
 * scroll-state callbacks to tell a swipe past the end from a normal page change.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.AnimDian;
import com.pelroria.commonlibrary.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** 引导 页面*/
@SuppressLint("CutPasteId") public class WelcomeGuideArtActivity extends BaseActivity{

	private ViewPager pager;
	/**
	 * Filled once in initViewPager and only read afterwards; the adapter hands out these exact
	 * instances.
	 */
	private List<View> images; 
	AnimDian animDian;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_welcome);

		//切换页面
		pager = (ViewPager) findViewById(R.id.viewpager_guide);

		//底部滚动的小省点
		animDian = (AnimDian) findViewById(R.id.animdian);

		ViewUtils.inject(this);

		initViewPager();

	}

	/**初始化ViewPager*/
	private void initViewPager() {

		//页面 集合
		images = new ArrayList<View>();


		LayoutInflater inflater = getLayoutInflater();
		//创建4个页面
		for (int i = 0; i < 4; i++) {
			// Every page inflates the same layout, and only the background chosen in the switch
			// tells the pages apart.
			images.add(inflater.inflate(R.layout.viewpager_guide1_welcome, null));

			switch (i) {
			case 0:
				images.get(0).setBackgroundResource(R.drawable.guide_01);
				break;
			case 1:
				images.get(1).setBackgroundResource(R.drawable.guide_02);
				break;
			case 2:
				images.get(2).setBackgroundResource(R.drawable.guide_03);
				break;
			case 3:
				images.get(3).setBackgroundResource(R.drawable.guide_04);
				break;

			default:
				break;
			}

		}
		//设置pager适配器
		pager.setAdapter(new MyViewPagerAdapter());
		//监听
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				// Moves the indicator's highlighted dot to the page that was just selected.
				animDian.setSelectPosition(arg0);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Passes partial scroll progress so the indicator can move between dots while a
				// drag is under way.
				animDian.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// A drag clears flag and settling sets it. So reaching idle on the last page
					// with flag still false means the user dragged but no page change followed,
					// i.e. tried to swipe past the end.
					// Only that opens LoginActivity. Merely arriving on the last page does not.
					if (pager.getCurrentItem() == pager
							.getAdapter().getCount() - 1 && !flag) {
						ActivityUtils.init(mContext, LoginActivity.class).start();

						finish();
					}
					flag = true;
					break;

				case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
					// At drag start the indicator is told to end its previous scroll before flag
					// is cleared for the new gesture.
					animDian.onPageScrollEnd();
					flag = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 界面即将滑动
					flag = true;
					break;
				}
			}
		});

	}
	/**
	 * Starts false, but the guide opens on page 0, so only a drag that ends idle on the last page
	 * can trigger the login jump.
	 */
	private boolean flag; // 判断是否为滚动到了最后一页，如果是就跳转到登录界面
	private class MyViewPagerAdapter extends PagerAdapter{

		//适配器数据的数量
		@Override
		public int getCount() {
			return images.size();
		}

		//判断 view和Object是否相等
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// This holds because instantiateItem returns the page View itself as the key.
			return arg0 == arg1;
		}

		//加载view到container，然后返回该view的数据（在此创建的是view）
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Attaches the stored view instead of a new one; destroyItem removes the same
			// instance, so a page that scrolls back into range keeps its state.
			container.addView(images.get(position));
			return images.get(position);
		}

		//销毁
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		// Makes the status bar tint transparent so the guide backgrounds show beneath it.
		tintManager.setStatusBarTintResource(android.R.color.transparent);//通知栏所需颜色
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		
	}

	@Override
	protected void setListener() {
		
	}
}
