/*
 * Builds a five-tab screen for one TbResume in initActivity: it reads the resume from the Intent,
 * adds a text item to the right of the top bar, injects views, and fills a ViewPager with five
 * ModelFragments, each loaded from one raw model file, whose tabs are the five titles on the
 * indicator. Once the pager is set up, the resume, if present, is posted on the EventBus and its
 * user name becomes the top bar title. The object stays registered on the bus until onDestroy.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.fragment.ModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyResumeShowExtend extends AbstractModelExtend implements OnTopBarListener {

    @GetView(R.id.indicator)
    ViewPagerIndicator indicator;
    @GetView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index i here must match title i in initActivity, since the indicator shows titles and the
     * adapter serves fragments by the same position.
     */
    List<Fragment> mFragments = new ArrayList<>();
    FragmentPagerAdapter mAdapter;

    private TbResume tbResume;
    @GetView(R.id.model_text)
    TextView tv_save;
    private MyTopBarView mTopBarView;

    @Override
    public void initActivity(final ModelActivity _Activity) {
        super.initActivity(_Activity);
        tbResume = (TbResume) mIntent.getSerializableExtra("tbResume");
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        // The right-side layout is added before the injection below, which resolves tv_save from
        // R.id.model_text.
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        EventBus.getInstance().register(this);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);

        List<String> mTitles = new ArrayList<>();
        mTitles.add("基本信息");
        mTitles.add("教育/工作经历");
        mTitles.add("技能描述");
        mTitles.add("个人VCR");
        mTitles.add("评论");
        indicator.setTitles(mTitles);
        // Order is basic, experience, skill, VCR, comment, the same order as the titles; each
        // fragment gets its raw model resource under the FILENAMEMODE key.
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.myresume_basic_model).start());
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.myresume_exprience_model).start());
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.myresume_skill_model).start());
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.myresume_vcr_model).start());
        mFragments.add(ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.myresume_comment_model).start());
        mAdapter = new FragmentPagerAdapter(_Activity.getSupportFragmentManager()) {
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
        // Built only for its constructor, which receives the indicator and the pager; the instance
        // is not kept.
        new IndicatorPageChangeListener(indicator, viewPager);
        // With no resume nothing is posted; with a resume but a null user name it is still posted
        // and the top bar title is left as it was.
        if (tbResume != null) {
            EventBus.getInstance().post(tbResume);
            if (tbResume.getUserName() != null) {
                mTopBarView.setTitle(tbResume.getUserName());
            }
        }

        tv_save.setText("编辑");

    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
