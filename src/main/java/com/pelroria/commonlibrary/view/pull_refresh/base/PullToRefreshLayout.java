package com.pelroria.commonlibrary.view.pull_refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.interfaceEvent.IPullable;
import com.pelroria.commonlibrary.interfaceEvent.OnRefreshListener;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshExpandListView;

/**
 * A list (the main view) between a refresh header and a load-more footer. Pulling the main view
 * down at its top asks the listener to refresh, pulling it up at its end to load more; the
 * header or footer shows until refreshFinish or loadmoreFinish. initHFType hides either for good.
 */
public class PullToRefreshLayout extends LinearLayout {
    /**
     * The kind of main view a list model asks for; a model without one gets a list.
     */
    public enum ViewType {
        GridView, EXPANLISTVIEW
    }

    /**
     * Which of header and footer a list model switches off.
     */
    public enum HeaderFooter {
        HideHeader, HideFooter, HideAll
    }

    private static final int SUCCEED = 0;
    private final View mMainView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;
    private boolean mHideHeader;
    private boolean mHideFooter;
    private float mDownY;

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle, View mainView) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMainView = mainView;
        mHeader = hint(context);
        mFooter = hint(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMainView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * From a layout: its one user there (the team archive) lists groups, so the main view is an
     * expandable list.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, new PullToRefreshExpandListView(context));
    }

    private static TextView hint(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(GONE);
        return view;
    }

    public void initHFType(HeaderFooter hfType) {
        mHideHeader = hfType == HeaderFooter.HideHeader || hfType == HeaderFooter.HideAll;
        mHideFooter = hfType == HeaderFooter.HideFooter || hfType == HeaderFooter.HideAll;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public View getMainView() {
        return mMainView;
    }

    /**
     * Shows the header as refreshing (unless it is hidden).
     */
    public void showHeader() {
        if (!mHideHeader) {
            mHeader.setText("正在刷新...");
            mHeader.setVisibility(VISIBLE);
        }
    }

    public void refreshFinish(int resultCode, String msg) {
        mHeader.setVisibility(GONE);
    }

    /**
     * Hides the footer; a failure with a message (e.g. no more data) stays shown in it.
     */
    public void loadmoreFinish(int resultCode, String msg) {
        if (resultCode != SUCCEED && msg != null && !mHideFooter) {
            mFooter.setText(msg);
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    private int pull(MotionEvent event) {
        float dy = event.getY() - mDownY;
        IPullable pullable = mMainView instanceof IPullable ? (IPullable) mMainView : null;
        if (pullable == null) {
            return 0;
        } else if (dy > mTouchSlop && !mHideHeader && pullable.isPullDown()) {
            return 1;
        } else if (dy < -mTouchSlop && !mHideFooter && pullable.isPullUp()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(event) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(event);
            if (pull > 0) {
                showHeader();
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onDownPullRefresh();
                }
            } else if (pull < 0) {
                mFooter.setText("正在加载...");
                mFooter.setVisibility(VISIBLE);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadingMore();
                }
            }
        }
        return true;
    }
}
