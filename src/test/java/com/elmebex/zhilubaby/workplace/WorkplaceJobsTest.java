package com.elmebex.zhilubaby.workplace;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workplace feed (home tab 职场): dynamics, likes, comments, growth record, reminders. */
@RunWith(RobolectricTestRunner.class)
public class WorkplaceJobsTest {
    private BackendServer server;
    private int me;
    private int other;

    @Before
    public void start() {
        EventBus.mObjMaps.clear();
        server = BackendServer.start();
        me = user("张三");
        other = user("李四");
        login(me, "张三");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Object post(String route, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return JSON.parseObject(in.useDelimiter("\\A").next()).get("responseBody");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int user(String name) {
        return ((JSONObject) post("userInfo/createUser", "{userName:'" + name + "',userType:'103301'}")).getIntValue("id");
    }

    private static void login(int id, String name) {
        TbUserInfo user = new TbUserInfo();
        user.setId(id);
        user.setUserName(name);
        user.setUserType("103301");
        user.setUserInfo();
    }

    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home as the app opens it after login, on its 职场 tab. */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_workplace).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static ListModelBaseView feed(HomeActivity home) throws Exception {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getView() instanceof ListModelBaseView
                    && "dyna/searchDynamic".equals(((ListModelBaseView) f.getView()).getEntityListModel().getServeUrl())) {
                return (ListModelBaseView) f.getView();
            }
        }
        throw new AssertionError("no workplace feed");
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static File photo(String name) throws Exception {
        File file = new File(SDCardUtils.setMkdir("images"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static ModelActivity publishScreen(HomeActivity home) throws Exception {
        feed(home).findViewWithTag("publish").performClick();
        return next(home, ModelActivity.class);
    }

    private static void publish(ModelActivity screen) throws Exception {
        Thread.sleep(600);
        ((TextView) screen.getTopBarView().findViewWithTag("model_text")).performClick();
    }

    @Test
    public void dynamicWithTextAndTwoPhotosShowsFirstInTheFeed() throws Exception {
        post("dyna/createDynaMsg", "{userInfoId:" + other + ",msgType:'104701',mainBody:'早一条'}");
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 1);
        ModelActivity screen = publishScreen(home);
        ((EditText) screen.findViewById(R.id.activeText)).setText("新的一天");
        screen.findViewById(R.id.btn_picture).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photolist",
                new ArrayList<String>(Arrays.asList(photo("a.jpg").getPath(), photo("b.jpg").getPath()))));
        publish(screen);
        until(screen::isFinishing);
        until(() -> feed.getDatas().size() == 2);
        TbDynamicUser first = (TbDynamicUser) feed.getDatas().get(0);
        assertEquals("新的一天", first.getDynamicMessage().getMainBody());
        assertEquals("104703", first.getDynamicMessage().getMsgType());
        assertEquals(2, first.getDynamicMessage().getResourceUrl().split(";").length);
        assertEquals(me, first.getUserInfoId().intValue());
    }

    @Test
    public void emptyDynamicIsRefused() throws Exception {
        ModelActivity screen = publishScreen(home());
        publish(screen);
        assertEquals("请写点东西吧", ShadowToast.getTextOfLatestToast());
        assertTrue(((JSONArray) post("dyna/searchDynamic", "{}")).isEmpty());
    }
}
