/*
 * Shows one work-circle post in full, with its comment list underneath. initActivity does all the
 * work. It sets up the top bar and binds the annotated views, then reads a start page index and a
 * serialised TbDynamicUser from the launch intent. It fills the header from the post's user and
 * message. Last, it hosts a single comment-list fragment, driven by a raw list-model resource, in
 * a ViewPager tied to a title indicator. If the intent lacks the user, its message or its user
 * info, the method returns before the header or the pager is touched.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.fragment.DynComment;
import com.elmebex.zhilubaby.ui.view.ExpandableTextView;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.interfaceEvent.PagerIndicatorEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.ImgGridLayout;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作圈动态详情,带评论
 */
public class WorkPlaceListDetailsExtend extends AbstractModelExtend {
    private TitilePopWindow titlePopWindow;
    private MyTopBarView mTopBarView;
    @GetView(R.id.viewPager)
    ViewPager viewPager;
    @GetView(R.id.picUrl)
    ShapeImageView picUrl;
    @GetView(R.id.tv_person)
    TextView tvPerson;
    @GetView(R.id.createTime)
    TextView tvTime;
    @GetView(R.id.iv_industry)
    ImageView ivIndustry;
    @GetView(R.id.tv_industry)
    TextView tvIndustry;
    @GetView(R.id.expandable_text)
    EmoTextView tvMainBody;
    @GetView(R.id.expand_text_view)
    ExpandableTextView mainBody;
    @GetView(R.id.resourceUrl)
    ImgGridLayout resourceImage;
    @GetView(R.id.indicator)
    ViewPagerIndicator indicator;
    @GetView(R.id.model_text)
    private TextView tvMore;

    /**
     * Pages for the ViewPager adapter, filled once in initActivity; the adapter reads its count
     * and items from this list on every call.
     */
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * Start page for the ViewPager: 0 unless the launch intent carries an "index" extra.
     */
    private int index = 0;
    private TbDynamicUser tbDynamicUser;
    private TbUserInfo tbUserInfo;
    private TbDynamicMessage tbDynamicMessage;

    @Override
    public void initActivity(final ModelActivity _Activity) {
        super.initActivity(_Activity);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.init(MyTopBarView.TopBarStyle.showAll, "动态详情");

        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Injection must come before the next line, which already dereferences the tvMore field.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tvMore.setText("更多");
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // getIntExtra falls back to the current field value, so a missing extra leaves the start
        // page at 0.
        index = mIntent.getIntExtra("index", index);

        // 动态详情页面
        tbDynamicUser = (TbDynamicUser) mIntent.getSerializableExtra("tbDynamicUser");

        // An early return here leaves the header unfilled and the ViewPager with no adapter, so
        // the screen shows only the top bar and the raw layout.
        if (tbDynamicUser == null || tbDynamicUser.getDynamicMessage() == null || tbDynamicUser.getUserInfo() == null) {
            return;
        }
        tbDynamicMessage = tbDynamicUser.getDynamicMessage();
        tbUserInfo = tbDynamicUser.getUserInfo();


        List<String> mTitles = new ArrayList<>();
        // The single tab title carries the comment count, e.g. a count of 7 gives "评论  7".
        mTitles.add("评论  " + tbDynamicMessage.getCommentNum());
        indicator.setTitles(mTitles);




        // The whole header (name, time, industry, body and images) is filled only when the poster
        // has a non-empty head picture; otherwise these views keep their layout defaults.
        if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
            picUrl.setImageHead(tbUserInfo.getHeadPic());
            picUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBusinessExtend.start(mContext, tbUserInfo.getId());
                }
            });
            tvPerson.setText(tbUserInfo.getUserName());
            tvTime.setText(Utils.getStandardDate(tbDynamicUser.getCreateTime()));
            // The industry icon is set only when an industry is present; the industry text below
            // is set from getFunctionName either way.
            if (tbUserInfo.getIndustry() != null) {
                int r = BaseDataUtils.getIndustryIcon(tbUserInfo.getIndustry());
                ivIndustry.setImageResource(r);
            }
            //根据具体类型来判断文字或图片的现实状态
            String type = tbDynamicMessage.getMsgType();
            if (type.equals("104701")) {
                resourceImage.setVisibility(View.GONE);
            }else {
                resourceImage.setVisibility(View.VISIBLE);
            }
            if (type.equals("104702")) {
                mainBody.setVisibility(View.GONE);
            }else {
                mainBody.setVisibility(View.VISIBLE);
            }
            tvIndustry.setText(tbUserInfo.getFunctionName());
            // This runs after the type checks, so a null body hides the text view even for a type
            // that just made it visible.
            if (tbDynamicMessage.getMainBody() != null) {
                mainBody.setText(tbDynamicMessage.getMainBody());
            } else {
                mainBody.setVisibility(View.GONE);
            }

            //只做图片的显示
            if (BaseUtils.isNotEmpty(tbDynamicMessage.getResourceUrl())) {
                String[] imgs = (tbDynamicMessage.getResourceUrl()).split(";");
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    mList.add(imgs[i]);
                }
                resourceImage.setValue((ArrayList<String>) mList, 10.0F);
            } else {
                resourceImage.setVisibility(View.GONE);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("tbDynamicUser", tbDynamicUser);
        Fragment dynComment = new DynComment();
        dynComment.setArguments(bundle);
        // The comment list is a generic ListModelFragment configured by key/value arguments. It
        // gets a page size of "10", the post and its message, the message id as the foreign key of
        // the comments, and the raw model file that describes the list.
        mFragments.add(
                ModelFragmentUtils
                        .init(ListModelFragment.class)
                        .put("page", String.valueOf(10))
                        .put("tbDynamicUser", tbDynamicUser)
                        .put("tbDynamicMessage", tbDynamicUser.getDynamicMessage())
                        .put("foreignId", String.valueOf(tbDynamicUser.getDynamicMessage().getId()))
                        .put("FILENAMEMODE", R.raw.dyn_comment_listmodel)
                        .start()
        );

        // The adapter reads mFragments live, so here it reports exactly one page.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(_Activity.getSupportFragmentManager()) {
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
        viewPager.setOffscreenPageLimit(2);
        // index must be a valid page position; with the one page added above, only 0 selects it.
        viewPager.setCurrentItem(index);



        // The listener keeps the indicator and the pager in step in both directions.
        IndicatorPageChangeListener indicatorPageChangeListener = new IndicatorPageChangeListener(indicator, viewPager);
        indicatorPageChangeListener.setOnPagerIndicatorEvent(new PagerIndicatorEvent() {
            @Override
            public void onPageSlideEvent(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageIndictorClick(int position) {
            }

            @Override
            public void onPageIndictorDoubleClick(int position) {
            }
        });

        // This hides the right-hand top bar layout that holds the "更多" text set up earlier, so
        // that button does not show on this screen.
        mTopBarView.getRightLayout().setVisibility(View.GONE);

    }

    @Override
    public void init(Context _Context, ModelBaseView mModelBaseView) {
        super.init(_Context, mModelBaseView);
    }

    protected void openShareDialog() {
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        return super.forResult(requestCode, resultCode, data);
    }
}
