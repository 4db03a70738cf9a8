package com.elmebex.zhilubaby.hr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An HR user's resume screens, each opened as the "me" page opens it: the resumes received for a
 * position, the stored and the interview resumes, and the team archive.
 */
@RunWith(RobolectricTestRunner.class)
public class HrResumesTest {
    private BackendServer server;
    private int hr;
    private int job;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        hr = user("王经理", "103302").getIntValue("id");
        TbUserInfo me = new TbUserInfo();
        me.setId(hr);
        me.setUserName("王经理");
        me.setUserType("103302");
        me.setUserInfo();
        job = post("job/createJob", "{userInfoId:" + hr + ",positionName:'Android 工程师'}").getIntValue("responseBody");
    }

    @After
    public void stop() {
        server.stop();
    }

    static JSONObject post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    static JSONObject user(String name, String type) throws Exception {
        return post("userInfo/createUser", "{userName:'" + name + "',userType:'" + type + "'}").getJSONObject("responseBody");
    }

    /** A seeker with a resume who delivers it to the HR user's job (part of the position jobs). */
    private int deliver(String name, String sex, int salary) throws Exception {
        int seeker = user(name, "103301").getIntValue("id");
        int resume = post("resume/createResume", "{userInfoId:" + seeker + ",userName:'" + name + "',sex:'" + sex
                + "',currentSalary:'" + salary + "',isPublish:'102501'}").getIntValue("responseBody");
        post("job/deliverResume", "{userInfoId:" + seeker + ",jobId:" + job + ",resumeId:" + resume + "}");
        return resume;
    }

    private JSONArray deliveries(String status) throws Exception {
        return post("job/searchEnterDeliResu", "{hrUserInfoId:" + hr + ",feedbackStatus:'" + status + "'}").getJSONArray("responseBody");
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** A list screen as the "me" page opens it. */
    private Activity open(int model) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, ListModelActivity.class).putIntent("FILENAMEMODE", model)
                .putIntent("userId", String.valueOf(hr)).start();
        return next(host);
    }

    static List<?> rows(Activity screen) {
        return ((ListModelBaseView) screen.findViewById(R.id.id_listmodelbaselayout)).getDatas();
    }

    /** The row of a list screen that shows the text, as its adapter binds it. */
    static View row(Activity screen, String text) {
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks a choice of the dialog in front: an item of its list, or a button. */
    static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AdapterView<?> list = find(root, AdapterView.class);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        find(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aResumeReceivedForAPositionMovesToTheStoredResumes() throws Exception {
        deliver("张三", "100302", 8000);
        deliver("李四", "100303", 9000);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.receive_resume).performClick();
        Activity jobs = next(home);
        waitUntil(() -> find(jobs.getWindow().getDecorView(), "Android 工程师") != null);
        assertEquals("2", ((TextView) jobs.findViewById(R.id.receice_resume_no_check_num)).getText().toString());
        jobs.findViewById(R.id.item_receice_resume_click).performClick();
        Activity received = next(jobs);
        waitUntil(() -> rows(received).size() == 2);
        row(received, "张三").findViewById(R.id.tv_settings).performClick();
        clickInDialog("移到收储简历");
        waitUntil(() -> rows(received).size() == 1);
        assertEquals("张三", deliveries("101702").getJSONObject(0).getJSONObject("resume").getString("userName"));
        // the position's list now counts the one left, seen
        waitUntil(() -> "0".equals(((TextView) jobs.findViewById(R.id.receice_resume_no_check_num)).getText().toString()));

        Activity stored = open(R.raw.storageresume_listmodel);
        waitUntil(() -> rows(stored).size() == 1);
        assertTrue(find(stored.getWindow().getDecorView(), "张三") != null);
    }
}
