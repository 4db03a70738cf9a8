/*
 * Robolectric tests that drive the app's settings screens against a BackendServer started for each
 * test: the push switches, the privacy hub and its sub-screens, notification sound, cache
 * clearing, the about page and the version update. start() logs in a user with id 7, and tactic()
 * reads that same user's settings back through post(), which sends JSON to a route mapped by
 * AppServer.url and returns the reply's responseBody. Screens are opened through open() and
 * click(), which record their controllers in the static OPENED list so that stop() can close them
 * in reverse order. waitUntil() and settle() let real time pass while pumping the main looper,
 * because the app's requests are answered on other threads. WorkplaceJobsTest reuses the public
 * tap().
 */
package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.About_We;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.SelectRingActivity;
import com.elmebex.zhilubaby.ui.activity.SettingNotifyMessageActivity;
import com.elmebex.zhilubaby.ui.modelextend.Settings_privacy_Extend;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.service.DownLoadService;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and privacy, each from the screen that the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Started before each test and stopped after it, so no server data carries from one test to
     * the next.
     */
    private BackendServer server;

    @Before
    public void start() {
        // Started before any screen opens, so requests sent while a screen is being set up already
        // get answers.
        server = BackendServer.start();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
        // Becomes the current user through setUserInfo; tactic() asks for the settings of id 7, so
        // the two ids must change together.
        TbUserInfo me = new TbUserInfo();
        me.setId(7);
        me.setUserType("103301");
        me.setUserInfo();
    }

    @After
    public void stop() {
        // Screens are closed while the server still runs; OPENED is static, so without this a
        // test's screens would stay open into the next test.
        SettingsJobsTest.closeAll();
        server.stop();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    /**
     * Writes the JSON body in UTF-8, reads the whole reply and returns its responseBody field,
     * which may be an object, an array, a number or null; I/O errors propagate to the caller.
     */
    static Object post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the Scanner return the whole stream as a single token; an
            // empty reply makes next() throw NoSuchElementException.
            return JSON.parseObject(in.useDelimiter("\\A").next()).get("responseBody");
        }
    }

    /** The user's value of one privacy setting on the server stand-in (the last, for a list). */
    static String tactic(int id) throws Exception {
        String value = null;
        // The loop does not stop at a match, so the last entry with this id wins, and null is
        // returned when no entry has it.
        for (Object one : (JSONArray) post("tactics/searchUserTactics", "{userInfoId:7}")) {
            if (((JSONObject) one).getIntValue("id") == id) {
                value = ((JSONObject) one).getString("filterValuel");
            }
        }
        return value;
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep and a 10 ms looper advance each time, about 20 s
     * in all; an exception thrown by done ends the wait at once.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000; i++) {
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
            // the screens' own delayed messages (a list's later pages come 500 ms after the query) fall due as time passes
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("not reached in 20 s");
    }

    /** Lets the requests that a screen sent on its own come back. */
    static void settle() throws Exception {
        // Checks no condition: it is a fixed wait of about 300 ms that runs every posted message
        // after each 10 ms sleep.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screens a test opened, closed at its end as the device would (they keep settings until then). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /**
     * setup() takes the screen through create, start, resume and visible; the looper is then idled
     * so work posted during setup runs before the screen is returned.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static void closeAll() {
        // Closed from the last opened to the first, as a back stack unwinds, so a screen is never
        // destroyed before the screens opened on top of it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself on the way
            }
        }
        // Emptied so that the next test starts with no recorded screens.
        OPENED.clear();
    }

    /** The screen that the click on the view with this tag opened. */
    static <T extends Activity> T click(Activity from, String tag, Class<T> cls) {
        // findViewWithTag returns null when no view has the tag, which fails here with a
        // NullPointerException.
        from.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // one; it returns null when no screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /**
     * The hub is a ModelActivity built from the settings_privacy_model resource, and its extension
     * object fetches the user's settings from the server.
     */
    static ModelActivity privacyHub() throws Exception {
        ModelActivity hub = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.settings_privacy_model));
        // the hub hands the user's settings on to the screens it opens, once the server has sent them
        Field settings = Settings_privacy_Extend.class.getDeclaredField("privach_msg");
        settings.setAccessible(true);
        // The cast in the wait relies on the hub's model extension being a
        // Settings_privacy_Extend, the class whose private field is read by reflection.
        Object extend = ((ModelBaseView) hub.findViewById(R.id.id_model_base_view)).getModelExtend();
        waitUntil(() -> settings.get(extend) != null);
        return hub;
    }

    /**
     * Taps a form's command button (ModelButton, or a publish button that checks the same guard): the app ignores,
     * with a toast, a tap within 500 ms (real time) of the last one it took, of any test; such a tap is made again.
     */
    public static void tap(View button) throws InterruptedException {
        // Compares the toast count with the count before the tap. While a new toast with the
        // repeat-tap text appears, it sleeps 100 ms and taps again. For example, if the last
        // accepted tap was 200 ms ago, the third tap lands after about 300 ms and is taken.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        while (ShadowToast.shownToastCount() > toasts && "不能连续点击...".equals(ShadowToast.getTextOfLatestToast())) {
            Thread.sleep(100);
            toasts = ShadowToast.shownToastCount();
            button.performClick();
        }
    }

    /**
     * Fails with a NullPointerException when no view shows the text.
     */
    static void clickText(View root, String text) {
        TextView found = find(root, text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first, children in order, and returns the first TextView, buttons included,
     * whose text equals the given text exactly; returns null when none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView in = find(((ViewGroup) v).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    @Test
    public void pushSwitchTurnedOffIsStoredAndShowsOffAgain() throws Exception {
        Intent intent = new Intent().putExtra("FILENAMEMODE", R.raw.push_privacy_model);
        final CheckBox comment = open(ModelActivity.class, intent).findViewById(R.id.iscomment);
        // Waiting until the box is checked shows that the server's current value has arrived;
        // settle() then lets the screen's other requests return before the tap.
        waitUntil(comment::isChecked);
        settle();
        comment.performClick();
        // Setting 1 on the server is expected to take the value 102002 once the switch is turned
        // off.
        waitUntil(() -> "102002".equals(tactic(1)));
        // A second screen built from the same intent reads the setting back from the server, not
        // from the first screen's state.
        CheckBox again = open(ModelActivity.class, intent).findViewById(R.id.iscomment);
        settle();
        assertFalse(again.isChecked());
    }

    @Test
    public void personalPrivacySwitchIsStoredAndShownWhenOpenedAgain() throws Exception {
        CheckBox email = click(privacyHub(), "personprivacySettings", ModelActivity.class).findViewById(R.id.email);
        // On a fresh server this switch starts off.
        assertFalse(email.isChecked());
        email.performClick();
        // The tap is stored on the server as setting 6 with the value 102001.
        waitUntil(() -> "102001".equals(tactic(6)));
        ModelActivity again = click(privacyHub(), "personprivacySettings", ModelActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.email)).isChecked());
        // Only the tapped switch changed; the phone switch is still off.
        assertFalse(((CheckBox) again.findViewById(R.id.phoneNom)).isChecked());
    }

    @Test
    public void blockedCompanyIsListedAndRemoved() throws Exception {
        ListModelActivity jobs = click(privacyHub(), "jobprivacySettings", ListModelActivity.class);
        // add_more opens the input dialog, taken below as the latest dialog.
        jobs.findViewById(R.id.add_more).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.id_clear_view)).setText("某某公司");
        clickText(input.getWindow().getDecorView(), "确定");
        // Setting 12 on the server holds the typed name.
        waitUntil(() -> "某某公司".equals(tactic(12)));

        ListModelActivity again = click(privacyHub(), "jobprivacySettings", ListModelActivity.class);
        // A list's rows arrive after its query returns, so the test waits for the name to be
        // shown.
        waitUntil(() -> find(again.getWindow().getDecorView(), "某某公司") != null);
        final View row = find(again.getWindow().getDecorView(), "某某公司");
        ((View) row.getParent()).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitUntil(() -> find(again.getWindow().getDecorView(), "某某公司") == null);
        // Once the name is removed, no entry with id 12 remains, so tactic(12) returns null.
        assertEquals(null, tactic(12));
    }

    /** The "me" tab of Home. */
    static HomeActivity me() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The click on id_shadow switches Home to the "me" tab; settle() lets the tab's requests
        // return.
        home.findViewById(R.id.id_shadow).performClick();
        settle();
        return home;
    }

    static ModelActivity settings() throws Exception {
        return click(me(), "settings", ModelActivity.class);
    }

    @Test
    public void settingsHubOpensFromTheMePageWithVipAndMatchingHidden() throws Exception {
        HomeActivity me = me();
        // For this user type, both of these entries are hidden.
        assertEquals(View.GONE, me.getWindow().getDecorView().findViewWithTag("baby_match").getVisibility());
        assertEquals(View.GONE, me.getWindow().getDecorView().findViewWithTag("center_vip").getVisibility());
        ModelActivity settings = click(me, "settings", ModelActivity.class);
        assertEquals("设置", settings.getTopBarView().getTitleName());
        assertEquals("V1.0", ((LabelTextView) settings.getWindow().getDecorView().findViewWithTag("versionUpdate")).getValue());
        // Each click asserts that the started screen is a ModelActivity and opens it.
        click(settings, "push", ModelActivity.class);
        click(settings, "privacySettings", ModelActivity.class);
    }

    @Test
    public void aboutUsShowsTheVersion() throws Exception {
        About_We about = click(settings(), "aboutUs", About_We.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_Name)).getText().toString());
    }

    @Test
    public void notificationSwitchesAreKeptAndARingIsChosen() throws Exception {
        SettingNotifyMessageActivity notify = click(settings(), "message", SettingNotifyMessageActivity.class);
        notify.findViewById(R.id.rl_switch_voice).performClick();
        // The voice switch writes straight to SharePreUtil, so the value can be read at once,
        // without waiting.
        assertFalse(SharePreUtil.getInstance().isAllowVoice());
        // Opened directly, not through the settings hub, to check that a new screen reads the
        // saved value.
        SettingNotifyMessageActivity again = open(SettingNotifyMessageActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_close_voice).getVisibility());
        again.findViewById(R.id.ll_choose_voice).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        SelectRingActivity ring = open(SelectRingActivity.class, next);
        // the device plays the app's own sound (row 0)
        Uri own = Uri.parse("android.resource://" + ring.getPackageName() + "/" + R.raw.notify);
        // ShadowMediaPlayer plays only data sources that have media info registered: here 500 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring, own), new ShadowMediaPlayer.MediaInfo(500, 0));
        ListView rings = ring.findViewById(R.id.ring_lv);
        // Choosing row 0 also sets the device's default notification ringtone, which is checked
        // next.
        rings.performItemClick(rings.getChildAt(0), 0, 0);
        assertEquals(own, RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_NOTIFICATION));
        // model_text saves the chosen row index and finishes the screen; the -1 default below only
        // shows up if nothing was saved.
        ring.findViewById(R.id.model_text).performClick();
        assertEquals(0, SharePreUtil.getInstance().get("ring", -1));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void aChosenRingIsKeptWhenTheRingScreenIsSavedWithoutAChoice() throws Exception {
        SettingNotifyMessageActivity notify = click(settings(), "message", SettingNotifyMessageActivity.class);
        notify.findViewById(R.id.ll_choose_voice).performClick();
        SelectRingActivity ring = open(SelectRingActivity.class, shadowOf(notify).getNextStartedActivity());
        Uri own = Uri.parse("android.resource://" + ring.getPackageName() + "/" + R.raw.notify);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring, own), new ShadowMediaPlayer.MediaInfo(500, 0));
        ListView rings = ring.findViewById(R.id.ring_lv);
        rings.performItemClick(rings.getChildAt(0), 0, 0);
        ring.findViewById(R.id.model_text).performClick();
        // the screen opened again and saved as it is
        notify.findViewById(R.id.ll_choose_voice).performClick();
        SelectRingActivity again = open(SelectRingActivity.class, shadowOf(notify).getNextStartedActivity());
        // Saved with no row chosen, the index stored earlier stays at 0 and is not reset.
        again.findViewById(R.id.model_text).performClick();
        assertEquals(0, SharePreUtil.getInstance().get("ring", -1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void cacheIsCleared() throws Exception {
        File dir = ImageLoader.getInstance().getDiscCache().getDirectory();
        File cached = new File(dir, "cached.png");
        // 2048 bytes in the image loader's disc cache make the label show a size in KB.
        Files.write(cached.toPath(), new byte[2048]);
        ModelActivity settings = settings();
        LabelTextView cache = (LabelTextView) settings.getWindow().getDecorView().findViewWithTag("cleanCache");
        assertTrue(cache.getValue().endsWith("KB"));
        cache.performClick();
        // Clearing runs asynchronously; the label reads 0B once it is done.
        waitUntil(() -> "0B".equals(cache.getValue()));
        assertFalse(cached.exists());
        assertEquals("清理成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        ModelActivity settings = settings();
        settings.getWindow().getDecorView().findViewWithTag("versionUpdate").performClick();
        // With no newer version on the server yet, the app reports that it is up to date.
        waitUntil(() -> "当前已是最新版本...".equals(ShadowToast.getTextOfLatestToast()));

        byte[] apk = {9, 8, 7, 6};
        // The APK bytes are uploaded with a PUT so the download below has a file to fetch; the
        // server must answer 200.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/webapp/upload/app2.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(apk);
        assertEquals(200, put.getResponseCode());
        // Version 2 is registered with the uploaded file as its download URL.
        post("version/createVersion", "{deviceType:'103702',maxVersion:2,content:'新版本',downloadUrl:'" + server.url() + "/webapp/upload/app2.apk'}");
        // A freshly opened Home checks the version and shows the update dialog.
        HomeActivity home = open(HomeActivity.class, new Intent());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent download = shadowOf(home).getNextStartedService();
        // Skips any services Home started before the download service; it fails with a
        // NullPointerException if that service was never started.
        while (!DownLoadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(home).getNextStartedService();
        }
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built and given
        // its start command here.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        File file = new File(SDCardUtils.setMkdir("help/apk/"), "app2.apk");
        // Waits until the downloaded file reaches the 4 bytes that were uploaded, then compares
        // the content.
        waitUntil(() -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
