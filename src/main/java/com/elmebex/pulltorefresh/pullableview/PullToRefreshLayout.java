/*
 * Wraps a scrollable child that implements Pullable in a vertical column, between a header text
 * and a footer text that start hidden. Touches pass through to the child until a vertical drag
 * beyond the touch slop begins at an edge the child reports as pullable. Then
 * onInterceptTouchEvent takes the gesture, and onTouchEvent shows a hint that changes once the
 * drag reaches 60 dp. Releasing past that distance shows a busy text and calls the listener, which
 * later calls refreshFinish or loadmoreFinish to show the result for half a second. mDownY and the
 * two pulling flags are shared between the two touch methods.
 */
package com.elmebex.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * Holds one Pullable view (its child in the layout) between a refresh header and a load-more
 * footer. Pulling the view down at its top far enough asks the listener to refresh, pulling it up
 * at its end to load more; refreshFinish / loadmoreFinish (SUCCEED or FAIL) show the result and
 * hide the header or footer again.
 */
public class PullToRefreshLayout extends LinearLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * How long, in milliseconds, a result text stays before its hint is hidden.
     */
    private static final long RESULT_SHOWN_MS = 500;

    private TextView mHeader;
    private TextView mFooter;
    private View mPullableView;
    private OnRefreshListener mListener;
    /**
     * Smallest vertical movement, in pixels, that counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    /**
     * Drag distance that arms a refresh or load: 60 dp in pixels, e.g. 120 px at density 2.0.
     */
    private final int mTrigger;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; both touch methods measure dy from
     * it.
     */
    private float mDownY;
    /**
     * At most one of the two flags is true, since dy cannot be both above the slop and below minus
     * the slop.
     */
    private boolean mPullingDown;
    private boolean mPullingUp;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are Pullable, the last one wins; the header and footer are added
        // after this loop, so they are never candidates.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                mPullableView = getChildAt(i);
            }
        }
        mHeader = hint();
        mFooter = hint();
        // Index 0 puts the header above the content; the footer is appended at the end.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView hint() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // The vertical padding is in raw pixels, not dp.
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(GONE);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED is shown as a failure.
        finish(mHeader, refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
    }

    public void loadmoreFinish(int refreshResult) {
        finish(mFooter, refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
    }

    private void finish(final TextView hint, int text) {
        hint.setText(text);
        // Hiding is posted with a delay, so the result text stays visible for RESULT_SHOWN_MS
        // first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hint.setVisibility(GONE);
            }
        }, RESULT_SHOWN_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The cast requires that onFinishInflate found a Pullable child.
        Pullable pullable = (Pullable) mPullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records its start and clears both flags; returning false lets
                // the child receive the down event.
                mDownY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Returning true hands the rest of the gesture to onTouchEvent; e.g. with an 8 px
                // slop, a move of dy = 10 while canPullDown() is true sets mPullingDown and
                // intercepts.
                mPullingDown = dy > mTouchSlop && pullable.canPullDown();
                mPullingUp = dy < -mTouchSlop && pullable.canPullUp();
                return mPullingDown || mPullingUp;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is measured from mDownY, which onInterceptTouchEvent recorded at the start of the
        // gesture.
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the later events of a gesture that no child
                // consumed coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullingDown) {
                    // The text switches at the trigger: with mTrigger 120, dy 90 shows
                    // pull_to_refresh and dy 130 shows release_to_refresh.
                    show(mHeader, dy >= mTrigger ? R.string.release_to_refresh : R.string.pull_to_refresh);
                } else if (mPullingUp) {
                    show(mFooter, -dy >= mTrigger ? R.string.release_to_load : R.string.pullup_to_load);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release at or past the trigger starts the work; pulling back below it
                // before lifting just hides both hints.
                if (mPullingDown && dy >= mTrigger) {
                    show(mHeader, R.string.refreshing);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (mPullingUp && -dy >= mTrigger) {
                    show(mFooter, R.string.loading);
                    if (mListener != null) mListener.onLoadMore(this);
                } else {
                    mHeader.setVisibility(GONE);
                    mFooter.setVisibility(GONE);
                }
                mPullingDown = false;
                mPullingUp = false;
                return true;
            // A cancelled gesture hides both hints without calling the listener.
            case MotionEvent.ACTION_CANCEL:
                mHeader.setVisibility(GONE);
                mFooter.setVisibility(GONE);
                mPullingDown = false;
                mPullingUp = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void show(TextView hint, int text) {
        hint.setText(text);
        hint.setVisibility(VISIBLE);
    }
}
