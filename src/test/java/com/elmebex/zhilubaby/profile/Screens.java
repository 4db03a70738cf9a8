package com.elmebex.zhilubaby.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.hyphenate.chat.EMClient;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.util.IMResouceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the profile, card and resume jobs share: users on the server stand-in, and the screens. */
final class Screens {
    static final String PASSWORD = "e10adc";

    private Screens() {
    }

    /** The app as it starts: no screen of an earlier test still listens on its EventBus, nobody in the IM. */
    static void freshApp() {
        EventBus.mObjMaps.clear();
        if (EMClient.getInstance().isConnected()) {
            IMUtils.logout(null);
        }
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

    /** A job seeker registered and logged in on the server stand-in, with the profile that registering gives. */
    static TbUserInfo register(String phone, String name) throws Exception {
        String sent = post("authen/register", "{accountLoginName:'" + phone + "',accountPassword:'" + PASSWORD + "',accountType:105101}").getString("responseBody");
        post("authen/register", "{accountLoginName:'" + phone + "',code:'" + sent.replaceAll("\\D", "") + "'}");
        TbUserInfo user = post("authen/login", "{accountLoginName:'" + phone + "',accountPassword:'" + PASSWORD + "'}")
                .getObject("responseBody", TbUserInfo.class);
        post("userInfo/updateUser", "{id:" + user.getId() + ",userName:'" + name + "',userType:'103301',sex:'100302',sexName:'男',"
                + "industry:'1001',industryName:'互联网',signat:'踏实肯干'}");
        return post("userInfo/searchSingleUser", "{id:" + user.getId() + "}").getObject("responseBody", TbUserInfo.class);
    }

    /** Two users who are friends on the server stand-in (a request, accepted). */
    static void befriend(TbUserInfo a, TbUserInfo b) throws Exception {
        int id = post("annal/addFriends", "{fromUserId:" + a.getId() + ",toUserId:" + b.getId() + ",content:'hi'}").getIntValue("responseBody");
        post("annal/agreeAddFriends", "{id:" + id + ",userInfoId:" + b.getId() + "}");
    }

    /** What logging in does besides the server: the IM login and the friends loaded into the local table. */
    static void logInWithFriends(TbUserInfo user, int friends) {
        user.setUserInfo();
        IMUtils.login(String.valueOf(user.getId()), PASSWORD);
        IMResouceUtils.start();
        waitUntil(() -> IMApplication.getInstance_3().getFriendMsgs() != null && IMApplication.getInstance_3().getFriendMsgs().size() == friends);
    }

    /** The home screen of a logged-in user, on its "me" tab. */
    static HomeActivity homeOnMePage(TbUserInfo user) {
        user.setUserInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The screen that the given one has just opened, created as the app creates it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", started);
        try {
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(cls, started).setup();
            ShadowLooper.idleMainLooper();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Back on a screen after the one it opened has closed. */
    static void back(ActivityController<?> screen) {
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    static View tag(Activity screen, String tag) {
        View found = screen.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no view tagged " + tag, found);
        return found;
    }

    /** The text view at the right of the top bar (保存, 确定, 创建简历 …). */
    static TextView topRight(Activity screen) {
        return (TextView) screen.findViewById(R.id.model_text);
    }

    /** Clicks the positive button of the dialog in front (a confirmation or a date picker). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            TextView ok = findText(dialog.getWindow().getDecorView(), "确定");
            assertNotNull("no 确定 in the dialog", ok);
            ok.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // the app's handlers post some results with a delay (a list from SQLite after 500 ms)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The content of the popup in front. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The items of the menu (a list in a popup) in front, as its list shows them. */
    static ListView menu() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return content instanceof ListView ? (ListView) content : findList(content);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the item of the menu in front whose text is the given one. */
    static void choose(String item) {
        choose(menu(), item);
    }

    /** Chooses the item of the list in the dialog in front whose text is the given one. */
    static void chooseInDialog(String item) {
        choose(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), item);
    }

    private static void choose(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (item.equals(String.valueOf(list.getAdapter().getItem(i))) || hasText(row, item)) {
                list.performItemClick(row, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the dialog in front shows the text. */
    static boolean dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    /** The list on the screen whose model file names the given Extend. */
    static ListModelBaseView listOf(Activity screen, Class<?> extend) {
        ListModelBaseView found = listOf(screen.getWindow().getDecorView(), extend);
        assertNotNull("no list of " + extend.getSimpleName(), found);
        return found;
    }

    private static ListModelBaseView listOf(View view, Class<?> extend) {
        if (view instanceof ListModelBaseView && extend.isInstance(((ListModelBaseView) view).getListModelExtend())) {
            return (ListModelBaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListModelBaseView found = listOf(((ViewGroup) view).getChildAt(i), extend);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown TextView under the view whose text is the given one. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
