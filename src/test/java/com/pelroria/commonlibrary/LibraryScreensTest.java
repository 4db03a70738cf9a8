package com.pelroria.commonlibrary;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's own screens, each opened from the code path that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        android.content.Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    @Test
    public void qrCodeOfTheUserIsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TwoDimCodeActivity.start(host, "{\"key\":\"user\",\"value\":\"7\"}");
        TwoDimCodeActivity screen = next(host, TwoDimCodeActivity.class);
        ImageView code = (ImageView) screen.findViewById(R.id.id_dim_img);
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }
}
