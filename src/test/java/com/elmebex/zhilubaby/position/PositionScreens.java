package com.elmebex.zhilubaby.position;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.SettingsJobsTest;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways into the position and company screens that the tests of this package share. */
class PositionScreens {
    private BackendServer server;
    /** The recruiter who owns the company and the jobs that job(…) creates. */
    TbUserInfo recruiter;

    void start() {
        server = BackendServer.start();
        // (made here when the test loads it lazily: the app starts with the server up)
        RuntimeEnvironment.getApplication();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
        // the "N new" banner fades out over 3 s: real animations keep it until the screen draws
        ShadowView.setUseRealViewAnimations(true);
    }

    void stop() {
        ShadowView.setUseRealViewAnimations(false);
        server.stop();
        EventBus.mObjMaps.clear();
    }

    static Object post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).get("responseBody");
        }
    }

    static JSONArray rows(String route, String json) throws Exception {
        return (JSONArray) post(route, json);
    }

    /** A user of the server stand-in, as the app keeps it after login. */
    static TbUserInfo user(String name, String type) throws Exception {
        return JSON.parseObject(post("userInfo/createUser", "{userName:'" + name + "',userType:'" + type + "',sex:'100302'}").toString(), TbUserInfo.class);
    }

    /** The recruiter's company and one published job of theirs. */
    int job(String name) throws Exception {
        if (recruiter == null) {
            recruiter = user("王经理", "103302");
            post("enterprise/createEnterprise", "{userInfoId:" + recruiter.getId() + ",epName:'星河科技',epScaleName:'50-150人'}");
        }
        Object id = post("job/createJob", "{userInfoId:" + recruiter.getId() + ",positionName:'" + name + "',salaryName:'8-10K'}");
        post("job/publishJob", "{id:" + id + "}");
        return Integer.parseInt(id.toString());
    }

    /** The home screen of a user who has just logged in. */
    static HomeActivity home(TbUserInfo me) {
        me.setUserInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Starts the screen that the activity started last (once it has: some start on the server's answer), as the app opens it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        try {
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The first shown view of the class in the tree (the list screens of the home tabs have no id). */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown text view with exactly this text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    interface Check {
        boolean done() throws Exception;
    }

    static void waitUntil(Check check) throws Exception {
        for (int i = 0; i < 2000 && !check.done(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(check.done());
    }

    static void waitFor(ListModelBaseView list, int rows) throws Exception {
        waitUntil(() -> list.getDatas().size() == rows);
    }

    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The row view of a list item, as the list shows it below its headers. */
    static View row(ListModelBaseView list, int index) {
        ListView lv = list.getListView();
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

    /** The row of a list item as the laid-out screen holds it (for taps that need a parent). */
    static View shownRow(ListModelBaseView list, int index) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ListView lv = list.getListView();
        return lv.getChildAt(lv.getHeaderViewsCount() + index - lv.getFirstVisiblePosition());
    }

    /** The home positions tab's list. */
    static ListModelBaseView positions(HomeActivity home) {
        return find(home.getWindow().getDecorView(), ListModelBaseView.class);
    }

    /** The detail screen of the first job of the home positions tab, opened by a click on its card. */
    static ModelActivity detail(HomeActivity home, int rows) throws Exception {
        ListModelBaseView list = positions(home);
        waitFor(list, rows);
        row(list, 0).findViewById(R.id.converView).performClick();
        ModelActivity detail = next(home, ModelActivity.class);
        settle();
        return detail;
    }

    /** The search form opened from the positions tab of a new job seeker, sent with the keyword. */
    static ModelActivity search(String keyword) throws Exception {
        HomeActivity home = home(user("李求职", "103301"));
        positions(home).findViewById(R.id.searchedittext).performClick();
        ModelActivity form = next(home, ModelActivity.class);
        ((EditText) form.findViewById(R.id.searchedittext)).setText(keyword);
        SettingsJobsTest.tap(form.getWindow().getDecorView().findViewWithTag("search"));
        return form;
    }

    /** The dialog in front. */
    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the list (or grid) dialog in front. */
    static void choose(String item) throws Exception {
        waitUntil(() -> dialog() != null && find(dialog().getWindow().getDecorView(), AbsListView.class) != null);
        AbsListView list = find(dialog().getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(item)) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no entry " + item);
    }

    /** Opens the picker that the form started and clicks the row with this name. */
    static void pick(Activity form, String name) throws Exception {
        ListModelActivity picker = next(form, ListModelActivity.class);
        ListModelBaseView list = picker.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> !list.getDatas().isEmpty());
        ListView view = list.getListView();
        for (int i = 0; i < list.getDatas().size(); i++) {
            if (name.equals(((JSONObject) JSON.toJSON(list.getDatas().get(i))).getString("name"))) {
                view.performItemClick(null, i + view.getHeaderViewsCount(), i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Clicks the button with this text in the dialog in front. */
    static void confirm(String button) {
        text(dialog().getWindow().getDecorView(), button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
