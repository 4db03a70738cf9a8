package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.capture.CaptureView;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.ui.SettingsJobsTest.me;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.open;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanner, pictures, web pages, photo picking and reports (M1–M5) as the app's screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // a fresh database for each test: the ORM keeps its helper in a static field across Robolectric's applications
        SuperDatabaseManager.dm = null;
        TbUserInfo me = new TbUserInfo();
        me.setId(7);
        me.setUserType("103301");
        me.setUserInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The screen that the app starts next from this one, once it has started it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return open(cls, started[0]);
    }

    /** Shows a QR code with this text to the camera of the scanner view. */
    static void scan(CaptureView view, String text) throws Exception {
        Field field = CaptureView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
    }

    static String value(Activity screen, String tag) {
        return ((BaseViewControl) screen.getWindow().getDecorView().findViewWithTag(tag)).getValue();
    }

    @Test
    public void scannedLicenceFillsTheCompanyCertificationForm() throws Exception {
        HomeActivity home = me();
        home.findViewById(R.id.bt_company_profile).performClick();
        CompanyAuthActivity auth = next(home, CompanyAuthActivity.class);
        scan(auth.findViewById(R.id.id_capture_view), "注册号:110105012345678;企业名称:某某科技有限公司;登记时间:2015-03-29");
        assertEquals("110105012345678", value(auth, "rmCode"));
        assertEquals("某某科技有限公司", value(auth, "epName"));
        auth.findViewById(R.id.model_text).performClick();
        Intent profile = shadowOf(auth).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(R.raw.company_profile_model, profile.getIntExtra("FILENAMEMODE", -1));
        assertEquals("某某科技有限公司", JSON.parseObject(profile.getStringExtra("JSONDATAMODEL")).getString("epName"));
    }
}
