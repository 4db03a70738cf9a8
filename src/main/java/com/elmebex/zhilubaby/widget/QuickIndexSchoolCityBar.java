/*
 * Draws a vertical index of city names, one per row, and reports the row under the finger to an
 * OnTouchLetterListener. The names are the distinct cities of a school list read once from a raw
 * JSON resource into a static array shared by every instance. onSizeChanged splits the height,
 * minus a fixed margin at top and bottom, into equal rows. onDraw and onTouchEvent both use that
 * row height, so rows are only placed and mapped correctly after a size is set. The touched row is
 * highlighted until the finger lifts.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.util.StreamUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QuickIndexSchoolCityBar extends View {

    private Context mContext;
    private String tag = QuickIndexSchoolCityBar.class.getSimpleName();

    private int width;
    private int height;
    private float cellHeight;
    private float mFixedPositionDelta;

    private Paint paint;

    private OnTouchLetterListener listener;

    /**
     * Static cache filled by the first instance; later instances skip the parse, including after a
     * failure that left it empty.
     */
    private static String[] indexArr = null;

    /**
     * Row under the finger, -1 when none; may hold an out-of-range value while dragging past
     * either end.
     */
    private int lastIndex = -1;

    public QuickIndexSchoolCityBar(Context context) {
        super(context);
        init(context);
    }

    public QuickIndexSchoolCityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickIndexSchoolCityBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mFixedPositionDelta = mContext.getResources().getDimension(R.dimen.quick_index_bar_fix_position_delta);
        LogUtil.e(tag, "mFixedPosition = " + mFixedPositionDelta);

        float letter_size = this.getResources().getDimension(R.dimen.letter_size);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);   // 抗锯齿,去除文字边缘出现的"毛边"
        paint.setColor(Color.WHITE);
        paint.setTextSize(letter_size);
        paint.setTextAlign(Paint.Align.CENTER);

        if (indexArr == null) {
            InputStream in = this.getResources().openRawResource(R.raw.school);
            String str = StreamUtil.readStreamAsStr(in);
            JsonParser jsonParser = new JsonParser();
            JsonElement rootElement = jsonParser.parse(str);
            // The resource must hold a JSON object whose responseBody field is an array of
            // schools.
            JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");

            List<School> schools = null;
            try {
                schools = new Gson().fromJson(dataJsonArray, new TypeToken<List<School>>(){}.getType());
                LogUtil.i(tag, "total schools'size:" + schools.size());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (schools == null || schools.isEmpty()) {
                ToastUtil.showToast(mContext, "获取数据失败！");
                // An empty array stops later instances from retrying, and the bar then draws
                // nothing.
                indexArr = new String[0];
                return;
            }

            // Keeps first-seen order and drops repeats, so cities A, B, A give [A, B]; contains
            // makes this quadratic in the school count.
            List<String> cityList = new ArrayList<String>();
            for (School school : schools) {
                if (!cityList.contains(school.getCity())) {
                    cityList.add(school.getCity());
                }
            }

            indexArr = new String[cityList.size()];
            cityList.toArray(indexArr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        // Example: height 1000, margin 20 and 24 cities give (1000 - 40) / 24 = 40 per row. With
        // no cities the float division yields Infinity, the draw loop does not run and every touch
        // maps to row 0, which is out of range.
        cellHeight = (height - mFixedPositionDelta * 2) / indexArr.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 把字母的竖直中心位置定位在 当前item的中间
        for (int i = 0; i < indexArr.length; i++) {     // 循环次数为字母表长度,即每个字母占一行
            float x = width - getTextWidth(indexArr[i]) / 2 - getTextWidth("a");    // 字母的水平中心位置在控件的最右侧,离右边有一个字母宽度
            // Example with row height 40, text height 20 and margin 20: row 2 gets baseline 20 +
            // 10 + 80 + 20 = 130.
            float y = cellHeight / 2 + getTextHeight(indexArr[i]) / 2 + i * cellHeight + mFixedPositionDelta;
            // 针对当前字母画一个文字, 坐标指的是文字基线所在的位置

            // 按下去的颜色变化
            if (i == lastIndex) {
                paint.setColor(Color.CYAN);
            } else {
                paint.setColor(Color.BLACK);
            }

            canvas.drawText(indexArr[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 位置--索引--显示所点击的字母
                float y = event.getY() - mFixedPositionDelta;
                int index = (int) (y / cellHeight); // 相对于首字母测量的字母所在位置（从0开始）

                // Reports only when the row changes, so dragging within one row calls the listener
                // once; out-of-range rows are stored but not reported.
                if (index != lastIndex) {
                    if (index >= 0 && index < indexArr.length) {
                        if (listener != null) {
                            listener.onTouchLetter(indexArr[index]);
                        }
                    }
                }

                lastIndex = index;
                break;
            case MotionEvent.ACTION_UP:
                lastIndex = -1;
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
        }

        // Redraws on every event so the highlight follows lastIndex; returning true keeps the move
        // and up events coming to this view.
        invalidate();
        return true;
    }

    // 计算文字的高宽
    private float getTextHeight(String text) {
        // getTextBounds measures the inked glyph box, so each name gets its own height and width.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private float getTextWidth(String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /*
     * hold when operation on QuickIndexBar is down
     */
    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }


    /**
     * define the action when operation on QuickIndexBar is down
     */
    public interface OnTouchLetterListener {
        public void onTouchLetter(String letter);
        public void onTouchUp();
    }

}
