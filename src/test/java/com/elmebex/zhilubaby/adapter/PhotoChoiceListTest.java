package com.elmebex.zhilubaby.adapter;

import android.app.Activity;
import android.widget.ListView;

import com.elmebex.zhilubaby.ui.MediaJobsTest;

import com.elmebex.zhilubaby.widget.SelectPhotoModel;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list of the photo chooser (camera or local images) that a tap on the avatar opens: a tap on
 * a row picks it, a long press only closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceListTest {

    @Test
    public void aLongPressOnARowIsNotTakenForATap() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView rows = choices(screen);
        rows.getChildAt(1).performLongClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        rows = choices(screen);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the chooser as the avatar's click does and returns its rows ("拍照", "本地图片"). */
    private static ListView choices(Activity screen) {
        new SelectPhotoModel(screen, 1);
        ShadowLooper.idleMainLooper();
        return (ListView) MediaJobsTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

}
