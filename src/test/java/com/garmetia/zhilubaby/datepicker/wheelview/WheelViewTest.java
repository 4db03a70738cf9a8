/*
 * Drives a numeric wheel with real touch events under Robolectric and checks which item it settles
 * on. wheel() returns a laid-out wheel over 1950 to 2000, and drag() sends one down, move and
 * release gesture. The test chains its drags on the same wheel, so each assertion starts from the
 * item the previous drag left.
 */
package com.garmetia.zhilubaby.datepicker.wheelview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garmetia.zhilubaby.datepicker.wheelview.adapter.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The year wheel of the age picker: a drag turns it by whole items; a non-cyclic wheel stops at its ends, a cyclic one wraps. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel(boolean cyclic) {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, 1950, 2000));
        wheel.setCyclic(cyclic);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        return wheel;
    }

    /** Drags from the middle by dy pixels and releases. */
    private void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, y + dy, 0));
    }

    @Test
    public void dragTurnsByWholeItemsAndStopsOrWrapsAtTheEnds() {
        WheelView wheel = wheel(false);
        // One item is taken as a fifth of the measured height; a negative dy drags upward and
        // moves to later items.
        int item = wheel.getMeasuredHeight() / 5;
        drag(wheel, -3 * item);
        assertEquals(3, wheel.getCurrentItem());
        // Partial drags snap to a whole item: 0.7 of an item from 3 lands on 4, while 0.3 of an
        // item from 4 stays on 4.
        drag(wheel, -item * 0.7f);
        assertEquals(4, wheel.getCurrentItem());
        drag(wheel, -item * 0.3f);
        assertEquals(4, wheel.getCurrentItem());
        // Ten items down from 4 would pass index 0, so the non-cyclic wheel stops at 0.
        drag(wheel, 10 * item);
        assertEquals(0, wheel.getCurrentItem());

        WheelView cyclic = wheel(true);
        // The 51 values give indices 0 to 50, so two items down from 0 on a cyclic wheel wraps to
        // 51 - 2 = 49.
        drag(cyclic, 2 * item);
        assertEquals(49, cyclic.getCurrentItem());
    }
}
