package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.model.ReportExtend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens that a model file builds: ModelActivity forms and ListModelActivity lists. */
@RunWith(RobolectricTestRunner.class)
public class ModelScreensTest {

    @Test
    public void reportFormAsksForEvidenceBeforeSending() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportExtend.start(host, 5, "dyna/accuInter");
        Intent started = shadowOf(host).getNextStartedActivity();
        ModelActivity screen = Robolectric.buildActivity(ModelActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("举报", screen.getTopBarView().getTitleName());
        RadioButton reason = screen.findViewById(R.id.rb_button_2);
        reason.performClick();
        TextView send = (TextView) screen.getTopBarView().findViewWithTag("model_text");
        assertEquals("确定", send.getText().toString());
        send.performClick();
        assertEquals("请上传证据!", ShadowToast.getTextOfLatestToast());
    }
}
