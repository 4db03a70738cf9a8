/*
 * A row whose content slides left with the finger to reveal a button, held in a frame aligned to
 * the right behind it. The owning list forwards touch events to onRequireTouchEvent, which tracks
 * the horizontal drag and moves the content by translationX within the button's width. On release
 * the content snaps fully open or fully shut. mStatus goes to START_SCROLL once the drag passes
 * the touch slop, then to ON or OFF at release, and the listener is told at each change. Touches
 * are ignored until setContentView has supplied content.
 */
package com.elmebex.zhilubaby;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.view.SlideView;

/**
 * A list row (the library's SlideView) that slides left under the finger to show a button
 * (R.id.holder) behind its content, e.g. "删除". The list hands it the touches
 * (onRequireTouchEvent); the listener hears SLIDE_STATUS_START_SCROLL when the row starts to move
 * and SLIDE_STATUS_ON / SLIDE_STATUS_OFF when it rests open or shut.
 */
public class SwipeItemView extends SlideView {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private final FrameLayout mHolder;
    private final TextView mButton;
    private final int mTouchSlop;
    private View mContent;
    /**
     * When false, onRequireTouchEvent ignores every event.
     */
    private boolean mMove = true;
    private int mStatus = SLIDE_STATUS_OFF;
    private float mDownX;
    /**
     * Translation of the content at touch down, so a drag on an open row continues from -width
     * rather than from 0.
     */
    private float mDownTranslation;
    private OnSlideListener mListener;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SwipeItemView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHolder = new FrameLayout(context);
        mHolder.setId(R.id.holder);
        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundColor(Color.rgb(0xD9, 0x41, 0x41));
        // 20 dp of side padding in pixels, e.g. 40 px at density 2.0; it sets the button's width
        // and so the slide distance.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        mButton.setPadding(pad, 0, pad, 0);
        mHolder.addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The row's own layout goes in front of the button. */
    @Override
    public void setContentView(View view) {
        // Clears any previous content, so a second call replaces the row; the holder is added
        // first so the content is drawn over it.
        removeAllViews();
        addView(mHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // A content view with no background gets white, otherwise the button would show through
        // it.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContent = view;
    }

    public void setButtonText(CharSequence text) {
        mButton.setText(text);
    }

    public String getButtonText() {
        return mButton.getText().toString();
    }

    /** Whether the row may slide at all. */
    public void setMove(boolean move) {
        mMove = move;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mListener = listener;
    }

    /** Shuts the row. */
    public void shrink() {
        // Snaps back without animation and without notifying the listener.
        if (mContent != null) {
            mContent.setTranslationX(0);
        }
        mStatus = SLIDE_STATUS_OFF;
    }

    public void onRequireTouchEvent(MotionEvent event) {
        if (!mMove || mContent == null) {
            return;
        }
        // The slide range is the holder's laid-out width, which is 0 before layout.
        int width = mHolder.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownTranslation = mContent.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // The first move beyond the slop, in either direction, starts scrolling and
                // notifies the listener once for this drag.
                if (mStatus != SLIDE_STATUS_START_SCROLL && Math.abs(dx) > mTouchSlop) {
                    mStatus = SLIDE_STATUS_START_SCROLL;
                    notifySlide();
                }
                if (mStatus == SLIDE_STATUS_START_SCROLL) {
                    // Clamps the translation to the range -width to 0; e.g. with width 160, an
                    // open row (-160) dragged right by 50 gives -110, and dragged left stays at
                    // -160.
                    mContent.setTranslationX(Math.max(-width, Math.min(0, mDownTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never passed the slop leaves the status and position as they were.
                if (mStatus == SLIDE_STATUS_START_SCROLL) {
                    // Past half the button's width the row opens, otherwise it shuts; with width
                    // 160, -90 opens and -70 shuts.
                    boolean open = mContent.getTranslationX() < -width / 2f;
                    mContent.setTranslationX(open ? -width : 0);
                    mStatus = open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF;
                    notifySlide();
                }
                break;
            default:
                break;
        }
    }

    private void notifySlide() {
        if (mListener != null) {
            mListener.onSlide(this, mStatus);
        }
    }
}
