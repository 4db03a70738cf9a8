/*
 * A tab strip that lays out one centred TextView per title with equal weight and draws an
 * underline one tab wide under the selected position. scroll moves the underline by position plus
 * a fractional offset and recolours the titles. Single clicks and double taps on a title go to the
 * PagerIndicatorEvent listener with that title's index. setTitles must run before scroll or
 * setTextColor, since both read mTabCount and mTitles.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.PagerIndicatorEvent;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    private static int COLOR_TEXT_NORMAL = 0xFFC9C9C9;
    private static int COLOR_TEXT_SELECT = 0xFF3B95E8;
    private static int COLOR_INDICATOR_COLOR = 0xFF00FF00;
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    private Paint mPaint = new Paint();
    private int mTabWidth;
    /**
     * Left x of the underline in pixels, applied in dispatchDraw.
     */
    private float mTranslationX;// 其实是一个偏移值

    private List<String> mTitles;
    private int mTabCount;
    /**
     * The selected tab, kept so that rebuilding the titles can highlight it again.
     */
    private int mPosition = 0;
    private PagerIndicatorEvent onPagerIndicatorEvent;

    public ViewPagerIndicator(Context context) {
        this(context, null); // 这里需要分析 自定义 attributeSet的作用
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        mIndicatorColor = context.getResources().getColor(R.color.title_color);
        mPaint.setColor(mIndicatorColor);
        // The underline is drawn with a 6 px stroke.
        mPaint.setStrokeWidth(6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
            // Recomputed here because setTitles may run before layout, when the width is still 0;
            // with no titles mTabCount is 0, the division throws, and the catch leaves mTabWidth
            // as it was.
            mTabWidth = w / mTabCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitles(List<String> datas) {
        mTitles = datas;
        mTabCount = datas.size();
        // The guard skips the division for an empty list; before the first layout getWidth() is 0,
        // so onSizeChanged sets the real tab width later.
        if (mTabCount > 0) {
            mTabWidth = getWidth() / mTabCount;
        }

        generateTitleView();
    }

    public void updateTitles(int index, String text) {
        try {
            mTitles.set(index, text);
            generateTitleView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the line sits over the titles, 2 px above the bottom edge.
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.translate(mTranslationX, getHeight() - 2); // 这里应该是x和y坐标轴的values
        canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
        canvas.restore();
    }

    /***
     * 滚动线
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset) {
        // 不断改变偏移量，invalidate,getWidth()整个容器的宽
        mPosition = position;
        setTextColor(position);
        // The integer division gives the tab width first: a 1080 px strip with 3 tabs gives 360,
        // so position 1 with offset 0.5 puts the line at 540.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void generateTitleView() {
        // 这里是制造 tab 也就是 点击的文字
        if (getChildCount() > 0) {
            this.removeAllViews();
        }

        int count = mTitles.size();
        // 将内容均分
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1; // 每个 tab 权重相同，均分宽度
            // The Integer tag lets setTextColor and the highlight below find a tab by its index.
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);

            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setText(mTitles.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(lp);

            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 传递 ---》将当前被选中 中条目传递出去给 主界面
                    // 如果定义接口就需要判断 是否有接口供其调用
                    if (onPagerIndicatorEvent != null) {
                        onPagerIndicatorEvent.onPageIndictorClick(position);
                    }
                }
            });
            //添加双击事件
            tv.setOnTouchListener(new OnTouchListener() {
                // Per-tab tap state: a second ACTION_DOWN within 1000 ms of the first reports a
                // double tap, and the counter resets after every second tap, fast or not.
                int count;
                int firClick;
                int secClick;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        count++;
                        if (count == 1) {
                            firClick = (int) System.currentTimeMillis();
                        } else if (count == 2) {
                            secClick = (int) System.currentTimeMillis();
                            if (secClick - firClick < 1000) {
                                if (onPagerIndicatorEvent != null) {
                                    onPagerIndicatorEvent.onPageIndictorDoubleClick(position);
                                }
                            }
                            count = 0;
                            firClick = 0;
                            secClick = 0;
                        }
                    }
                    // Returning false lets the view still handle the touch, so the click listener
                    // also fires for each tap of a double tap.
                    return false;
                }
            });

            addView(tv);
        }
        if (count > 0) {
            // Clamps a selection past the end of a shortened list; position 4 with three titles
            // becomes 2.
            if (mPosition >= count) {
                mPosition = count - 1;
            }
            TextView view = (TextView) findViewWithTag(mPosition);
            view.setTextColor(COLOR_TEXT_SELECT);
        }
    }

    public void setOnPagerIndicatorEvent(PagerIndicatorEvent mOnPagerIndicatorEvent) {
        this.onPagerIndicatorEvent = mOnPagerIndicatorEvent;
    }

    public void setTextColor(int index) {
        // The index must be a tab position from 0 to the count minus one, since each tab is found
        // by its tag.
        TextView selectView = (TextView) findViewWithTag(index);
        selectView.setTextColor(COLOR_TEXT_SELECT);
        int titleSize = mTitles.size();
        for (int i = 0; i < titleSize; i++) {
            if (i != index) {
                TextView textView = (TextView) findViewWithTag(i);
                textView.setTextColor(COLOR_TEXT_NORMAL);
            }
        }

    }
}
