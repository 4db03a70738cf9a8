/*
 * Drives screens built from model files under Robolectric and checks the result on a BackendServer
 * that each test starts and stops: a report form opened by ReportExtend, a user search list opened
 * by SearchUserExtend, and a create-circle form with a photo chooser. The @Before step also stores
 * a TbUserInfo with id 7 as the current user, and the report test expects that id on the saved
 * report. The helpers carry the shared steps. post reads results straight from the server.
 * reportScreen builds an activity from the intent a bare host started. send and waitFor trigger
 * background work and poll the main looper until it lands.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elmebex.zhilubaby.ui.MediaJobsTest;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.model.ReportExtend;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.ui.listmodelextend.SearchUserExtend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that a model file builds: ModelActivity forms and ListModelActivity lists. */
@RunWith(RobolectricTestRunner.class)
public class ModelScreensTest {
    /**
     * A new server is started for every test by start() and stopped by stop(), so each test
     * creates the users and reports it needs.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // The current user's id is 7; reportIsSentWithItsReasonAndEvidence expects interactUserId
        // 7 on the stored report, so changing the id here means changing that assertion too.
        TbUserInfo me = new TbUserInfo();
        me.setId(7);
        me.setUserInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Posts the JSON body to a route under webapp/, with the address first passed through
     * AppServer.url, and returns only the responseBody field of the reply, e.g. the JSONArray of
     * reports for userNetworkIntera/searchReport.
     */
    private static Object post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as a single token, so the
            // complete reply is parsed at once.
            return JSON.parseObject(in.useDelimiter("\\A").next()).get("responseBody");
        }
    }

    /**
     * Opens the report form for foreign id 5 the way the app does: ReportExtend.start only queues
     * an intent on the bare host, so the ModelActivity is built from that intent and the main
     * looper is idled to run posted setup before the title 举报 is checked. Id 5 is the foreignId
     * the tests later query with searchReport.
     */
    private static ModelActivity reportScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportExtend.start(host, 5, "dyna/accuInter");
        Intent started = shadowOf(host).getNextStartedActivity();
        ModelActivity screen = Robolectric.buildActivity(ModelActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("举报", screen.getTopBarView().getTitleName());
        return screen;
    }

    /**
     * Taps the view tagged model_text in the top bar, the action that sends the form.
     */
    private static void send(ModelActivity screen) {
        ((TextView) screen.getTopBarView().findViewWithTag("model_text")).performClick();
    }

    /**
     * Writes a three-byte evidence.jpg into the images directory that SDCardUtils.setMkdir gives,
     * picks reason button 2 and that photo, sends, then polls until the form finishes; the server
     * must then hold a report with reason 欺诈骗钱, reporter 7 and an image name ending in .jpg.
     */
    @Test
    public void reportIsSentWithItsReasonAndEvidence() throws Exception {
        File evidence = new File(SDCardUtils.setMkdir("images"), "evidence.jpg");
        try (FileOutputStream out = new FileOutputStream(evidence)) {
            out.write(new byte[]{1, 2, 3});
        }
        ModelActivity screen = reportScreen();
        screen.findViewById(R.id.rb_button_2).performClick();
        // The first grid cell's image starts ImageSelectActivity; its answer is faked with
        // receiveResult, carrying the evidence path in the photolist extra.
        GridView grid = (GridView) screen.getWindow().getDecorView().findViewWithTag("gridview");
        grid.getChildAt(0).findViewById(R.id.iv_show_img).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("photolist", new ArrayList<String>(Collections.singletonList(evidence.getPath()))));
        send(screen);
        // Up to 500 rounds of 10 ms, about 5 s: each sleep lets background request and upload
        // threads progress, each idle runs the callbacks they queued on the main looper, and
        // isFinishing marks that the send completed.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        JSONArray reports = (JSONArray) post("userNetworkIntera/searchReport", "{foreignId:5}");
        JSONObject report = reports.getJSONObject(0);
        assertEquals("欺诈骗钱", report.getString("commentInfo"));
        assertEquals(7, report.getIntValue("interactUserId"));
        assertTrue(report.getString("commentImg").endsWith(".jpg"));
    }

    /**
     * Twelve users named 张0 to 张11 match the search for 张 and 李四 does not, so the test expects 10
     * rows on the first page, 12 after one more load, and then the end-of-list footer with no
     * further rows.
     */
    @Test
    public void foundUsersAreListedPageByPageUntilTheListEnds() throws Exception {
        for (int i = 0; i < 12; i++) {
            post("userInfo/createUser", "{userName:'张" + i + "',lastOrgName:'公司" + i + "'}");
        }
        post("userInfo/createUser", "{userName:'李四'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchUserExtend.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ListModelActivity screen = Robolectric.buildActivity(ListModelActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.searchedittext)).setText("张");
        screen.getWindow().getDecorView().findViewWithTag("search_textview").performClick();
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 10);
        assertTrue(((TbUserInfo) list.getDatas().get(0)).getUserName().startsWith("张"));
        list.onLoadingMore();
        waitFor(list, 12);
        // the next page is empty: the list has ended, and a further pull says so without loading
        TextView footer = (TextView) list.getPullToRefLayout().getChildAt(2);
        // The footer is the third child of the pull-to-refresh layout; each of up to 50 rounds
        // asks for more, sleeps 50 ms for the request thread and advances the looper 600 ms so
        // delayed posts that update the footer run.
        for (int i = 0; i < 50 && footer.getVisibility() != View.VISIBLE; i++) {
            list.onLoadingMore();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals("没有更多数据了...", footer.getText().toString());
        // The adapter count staying at 12 shows the extra pulls appended nothing.
        assertEquals(12, list.getAdapter().getCount());
    }

    /**
     * With two header views added, position 1 is the second header, not a data row; the click must
     * start no activity, so header positions must not be mapped to a row's item.
     */
    @Test
    public void aTapOnTheSecondHeaderRowOfAListOpensNothing() throws Exception {
        post("userInfo/createUser", "{userName:'张三'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchUserExtend.start(host);
        ListModelActivity screen = Robolectric.buildActivity(ListModelActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.searchedittext)).setText("张");
        screen.getWindow().getDecorView().findViewWithTag("search_textview").performClick();
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);
        ListView rows = list.getListView();
        rows.addHeaderView(new TextView(screen));
        rows.addHeaderView(new TextView(screen));
        rows.performItemClick(null, 1, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Polls up to 500 × 10 ms, then asserts the exact count, so it fails both when rows never
     * arrive and when more than the expected number arrived.
     */
    private static void waitFor(ListModelBaseView list, int rows) throws Exception {
        for (int i = 0; i < 500 && list.getDatas().size() < rows; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(rows, list.getDatas().size());
    }

    /**
     * The create_group model file is opened with a message and member ids 8 and 9; a long press on
     * the chooser's second row must close the dialog and start nothing, while a plain tap on that
     * row starts ImageSelectActivity.
     */
    @Test
    public void aLongPressOnAPhotoChoiceOnlyClosesTheList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, ModelActivity.class).putIntent("FILENAMEMODE", com.pelroria.imlibrary.R.raw.create_group)
                .putIntent("msg", "我邀请了张三、李四加入了圈聊").putIntent("idArray", new ArrayList<Integer>(Arrays.asList(8, 9))).start();
        Intent started = shadowOf(host).getNextStartedActivity();
        ModelActivity screen = Robolectric.buildActivity(ModelActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ListView rows = photoChoices(screen);
        rows.getChildAt(1).performLongClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The chooser is opened again, because the long press has closed it.
        rows = photoChoices(screen);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the circle's picture as the user does and returns the chooser's rows ("拍摄照片", "本地图片"). */
    private static ListView photoChoices(ModelActivity screen) {
        screen.getWindow().getDecorView().findViewWithTag("group_img_layout").performClick();
        ShadowLooper.idleMainLooper();
        return (ListView) MediaJobsTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }


    /**
     * Without a photo, sending must only show the toast 请上传证据! and leave the server with no report
     * for foreign id 5.
     */
    @Test
    public void reportWithoutEvidenceIsNotSent() throws Exception {
        send(reportScreen());
        assertEquals("请上传证据!", ShadowToast.getTextOfLatestToast());
        assertTrue(((JSONArray) post("userNetworkIntera/searchReport", "{foreignId:5}")).isEmpty());
    }
}
