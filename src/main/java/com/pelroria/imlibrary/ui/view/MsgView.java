/*
 * Builds a vertical screen from a top bar and a swipeable pager with two pages, a session list
 * first and a friend view second. A two-button radio group placed in the top bar and the pager
 * mirror each other: checking a button moves the pager, and selecting a page checks the matching
 * button. The bar's right plus icon opens a popup menu whose four rows start group creation, user
 * search, online-interview friend selection or code scanning. The constructor runs initView before
 * initData because the latter uses the top bar and pager that the former creates.
 */
package com.pelroria.imlibrary.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.MipcaActivityCapture;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.MyViewPager;
import com.pelroria.commonlibrary.view.TitilePopWindow;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.ui.listmodelextend.SearchUserExtend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MsgView extends LinearLayout implements OnTopBarListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private Context mContext;
    private MyViewPager mViewPager;
    /**
     * Pages in pager order; index 0 is the session list and index 1 the friend view, matching the
     * left and right buttons.
     */
    private List<View> mDataList;
    private ListModelBaseView mSessionView;
    private FriendView mFriendView;
    private MyTopBarView mTbView;
    private RadioButton lefBtn, rightBtn;
    /**
     * Replaced by a new popup on every right-icon tap.
     */
    private TitilePopWindow mPopupWindow;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(VERTICAL);
        initView();
        initData();
    }

    private void initView() {
        View mTopView = BaseUtils.inflate(mContext, R.layout.include_topbar);
        mTbView = (MyTopBarView) mTopView.findViewById(R.id.topbarview);
        // Hides the left icon and puts the left-right radio layout in the bar's center; passing
        // that layout id makes initTitle wire the buttons through setlfView.
        initTitle(MyTopBarView.TopBarStyle.hideLeft, MyTopBarView.LayoutStyle.center, R.layout.model_left_right, null);
        addView(mTbView);
        mViewPager = new MyViewPager(mContext);
        // A height of zero with weight 1 lets the pager take all the height left below the top
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        mViewPager.setLayoutParams(params);
        addView(mViewPager);

    }

    private void initData() {
        mTbView.setRightIcon(R.drawable.icon_plus);
        initViewPager();
        mViewPager.setOnPageChangeListener(this);
    }

    public void initViewPager() {
        mDataList = new ArrayList<>();
        mSessionView = new ListModelBaseView(mContext);
        Intent intent = new Intent();
        // The session list is configured through intent extras: a raw model resource, the current
        // user's id as text, and a session type filter written as a quoted, comma-separated list.
        intent.putExtra("FILENAMEMODE", R.raw.session_model);
        intent.putExtra("userId", String.valueOf(TbUserInfo.getUserId()));
        intent.putExtra("sessionType", "'0','1'");
        mSessionView.initData(intent);
        mDataList.add(mSessionView);
        mFriendView = new FriendView(mContext);
        mDataList.add(mFriendView);
        // The adapter is set only after both pages are in mDataList, so its count is 2 from the
        // start.
        mViewPager.setAdapter(new MyAdapter());
    }

    /**
     * Returns the view that fills the bar's layout slot, cast unchecked to whatever type the
     * caller expects; only the left-right layout gets its radio buttons wired.
     */
    protected <T> T initTitle(MyTopBarView.TopBarStyle tbs, MyTopBarView.LayoutStyle ls, int layoutId, CharSequence title) {
        initTitle(tbs, title);
        View v = mTbView.setLayout(layoutId, ls);
        if (layoutId == R.layout.model_left_right) {
            setlfView(v);
        }
        return (T) v;
    }

    /**
     * Registers this view as the radio group's listener and labels the left button for messages
     * and the right one for contacts.
     */
    private void setlfView(View v) {
        RadioGroup leftrightView = (RadioGroup) v.findViewById(R.id.id_left_right_view);
        leftrightView.setOnCheckedChangeListener(this);
        lefBtn = (RadioButton) v.findViewById(R.id.id_left_btn);
        lefBtn.setText("消息");
        rightBtn = (RadioButton) v.findViewById(R.id.id_right_btn);
        rightBtn.setText("联系人");
    }

    protected void initTitle(MyTopBarView.TopBarStyle tbs, CharSequence title) {
        mTbView.init(tbs, title);
        mTbView.setOnTopbarListener(this);
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    public boolean onLeftIconClick(View v) {
        // Reports the click as handled without doing anything else; the left icon is hidden by the
        // style chosen in initView.
        return true;
    }

    @Override
    public void onRightIconClick(View v) {
        // Each row is a map with a drawable id under "pic" and a label under "text"; the click
        // positions below follow the order in which rows are added.
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Map<String, Object> groupChatItem = new HashMap<String, Object>();
        groupChatItem.put("pic", R.drawable.icon_send_group);
        groupChatItem.put("text", "发起圈聊");
        items.add(groupChatItem);

        Map<String, Object> addFriendItem = new HashMap<String, Object>();
        addFriendItem.put("pic", R.drawable.icon_add_friend);
        addFriendItem.put("text", "添加朋友");
        items.add(addFriendItem);

        Map<String, Object> interviewItem = new HashMap<String, Object>();
        interviewItem.put("pic", R.drawable.icon_online);
        interviewItem.put("text", "在线面试");
        items.add(interviewItem);

        Map<String, Object> scanItem = new HashMap<String, Object>();
        scanItem.put("pic", R.drawable.icon_scan_add);
        scanItem.put("text", "扫一扫");
        items.add(scanItem);

        mPopupWindow = new TitilePopWindow(mContext, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    SelFriendActivity.start(mContext, SelFriendType.CREATEGROUP);
                } else if (position == 1) {
                    SearchUserExtend.start(mContext);
                } else if (position == 2) {
                    SelFriendActivity.start(mContext, SelFriendType.ONLINE);
                } else if (position == 3) {
                    ActivityUtils.init(mContext, MipcaActivityCapture.class).start();
                }
                // The popup is dismissed after any row, whichever action it started.
                mPopupWindow.dismiss();


            }
        }, null);
        mPopupWindow.showPopupWindow(mTbView);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the left button selects page 1.
        if (checkedId == R.id.id_left_btn) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        if (pos == 0) {
            // Checking a button fires onCheckedChanged, which asks the pager for the page already
            // shown, so the buttons and pages stay in step.
            lefBtn.setChecked(true);
        } else {
            rightBtn.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt views in mDataList; each page's key object is the view itself, so
     * isViewFromObject compares identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mDataList.get(position), 0);
            // The view was just added at child index 0 and is returned as its own key.
            return mDataList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; it stays in mDataList and is added again when
            // the page is next instantiated.
            container.removeView((View) object);
        }
    }
}
