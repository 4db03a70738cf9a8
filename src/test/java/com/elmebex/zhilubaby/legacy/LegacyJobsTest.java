/*
 * Runs screens of the older generation under Robolectric against a BackendServer started before
 * each test, with the signed-in phone number set on MyApp. Tests seed data through the private
 * post helper and drive screens with clicks, dialogs, popups and touch events. They then check the
 * outcome through toasts, adapters, started intents, the cache and the server's own records. Waits
 * go through waitUntil, which idles the main looper between polls so callbacks posted from
 * background work can run. One test swaps in a local HTTP recorder through the app.server property
 * and puts the backend's url back in a finally block.
 */
package com.elmebex.zhilubaby.legacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMGroupManager;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.view.TitleLayout2;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.service.FriendService;
import com.elmebex.zhilubaby.service.SmsService;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity2;
import com.elmebex.zhilubaby.ui.activity.ContactDetailActivity2;
import com.elmebex.zhilubaby.ui.activity.EditCompanyImgActivity;
import com.elmebex.zhilubaby.ui.activity.GroupDetailActivity;
import com.elmebex.zhilubaby.ui.activity.JobDetailActivity;
import com.elmebex.zhilubaby.ui.activity.LookForPositionActivity;
import com.elmebex.zhilubaby.ui.activity.LookForPositionActivity1;
import com.elmebex.zhilubaby.ui.activity.MainTabWorkPlaceActivity;
import com.elmebex.zhilubaby.ui.activity.ModifyPasswordActivity;
import com.elmebex.zhilubaby.ui.activity.RelevantPositionActivity;
import com.elmebex.zhilubaby.ui.activity.ReportActivity;
import com.elmebex.zhilubaby.ui.activity.SearchJobActivity;
import com.elmebex.zhilubaby.ui.activity.SelectCityActivity;
import com.elmebex.zhilubaby.ui.activity.VerifyFriendActivity;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.MD5Util;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older generation's screens on the server stand-in, the signed-in user being the phone
 * number that MyApp keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {
    private static final String PHONE = "13800000000";
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        MyApp.setUserPhone(PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void modifyPasswordScreenShowsItsInjectedViewsAndChangesThePassword() throws Exception {
        // The account is stored with the MD5 of the old password, the same hashing the final
        // checks apply to the new one.
        post("user/addAccount", "{phoneNO:'" + PHONE + "',passWord:'" + MD5Util.getMd5("old-pass") + "'}");
        Account me = new Account();
        me.setPhoneNO(PHONE);
        // An Account holding only the phone number is installed on MyApp, and the last assertion
        // reads the password back from there.
        MyApp.setAccountInfo(me);
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The title is found by its text anywhere in the window, which shows the injected views
        // were bound.
        assertNotNull(text(screen.getWindow().getDecorView(), "修改密码"));

        ((EditText) screen.findViewById(R.id.et_old_password)).setText("old-pass");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("short");
        // A five-character new password must be turned down with the length toast.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("新密码长度不能小于8", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_new_password)).setText("new-password");
        screen.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen, so waiting for isFinishing covers the server round trip.
        waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Both the server's stored password and the account on MyApp must now hold the MD5 of the
        // new password.
        assertEquals(MD5Util.getMd5("new-password"), account().getString("passWord"));
        assertEquals(MD5Util.getMd5("new-password"), MyApp.getAccountInfo().getPassWord());
    }

    @Test
    public void jobSearchLoadsTheNextPageWhenPulledPastItsEnd() throws Exception {
        // Twelve matching jobs against a first page of ten, so pulling past the end must load the
        // remaining two.
        for (int i = 0; i < 12; i++) {
            post("jobs/jobInfo", "{jobTitle:'Android 工程师',companyName:'公司" + i + "'}");
        }
        SearchJobActivity screen = Robolectric.buildActivity(SearchJobActivity.class).setup().get();
        EditText keyword = screen.findViewById(R.id.et_search);
        // The shadow is told the keyword field has focus before the search button is clicked.
        shadowOf(screen).setCurrentFocus(keyword);
        keyword.setText("Android 工程师");
        screen.findViewById(R.id.bt_search).performClick();
        PullToRefreshListView pull = screen.findViewById(R.id.pullToRefreshListView);
        ListView list = pull.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 10);

        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        // After selecting the tenth row, it is placed so that its bottom meets the list's bottom,
        // putting the list at its end before the pull-up gesture.
        list.setSelectionFromTop(9, list.getHeight() - list.getChildAt(list.getChildCount() - 1).getHeight());
        ShadowLooper.idleMainLooper();
        // The finger goes from 10 px above the bottom to 10 px below the top, an upward drag of
        // the view's height minus 20 px.
        drag(pull, pull.getHeight() - 10, 10);
        waitUntil(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void friendsFetchedByTheServiceAreListedInPinyinOrder() throws Exception {
        for (String name : new String[]{"张三", "李四", "王五"}) {
            // Friend phones are 139 followed by the name's hashCode, to tell the three friends
            // apart.
            post("friend/addFriendsInfo", "{userPhone:'" + PHONE + "',friendPhone:'139" + name.hashCode() + "',friendPhoneRemarkName:'"
                    + name + "',headPic:'" + name + ".jpg',userPhoneDelete:0,friendPhoneDelete:0}");
        }
        // The service is only created, and the picker is built after it; the wait then gives the
        // fetch time to arrive.
        Robolectric.buildService(FriendService.class).create();
        ChooseContactActivity2 picker = Robolectric.buildActivity(ChooseContactActivity2.class).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            names.add(((ContactItem) list.getAdapter().getItem(i)).getName());
        }
        // Pinyin order Li, Wang, Zhang puts 李四, 王五, 张三 first to last, unlike the order in which
        // they were added.
        assertEquals(Arrays.asList("李四", "王五", "张三"), names);
    }

    @Test
    public void aReceivedPictureWhoseDownloadFailsIsStillKeptInItsConversation() throws Exception {
        // A real IM login is made and the connection awaited before SmsService is created and the
        // message is sent.
        IMUtils.login(PHONE, "e10adc");
        waitUntil(() -> EMClient.getInstance().isConnected());
        ServiceController<SmsService> service = Robolectric.buildService(SmsService.class).create();
        // a picture to oneself, its link no longer on the server
        MsgUtils.sendMsg(PHONE, PHONE, "http://oss.example/webapp/upload/chat/gone.jpg", 0, false, null, "", "IMG", new EMCallBack() {
            // The callback's methods are empty; the test checks the stored message instead.
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // The message counts as kept once SmsProvider holds one for the phone, and its body must
        // be the picture link itself.
        waitUntil(() -> new SmsProvider().querySMSMsg(PHONE) != null);
        assertEquals("http://oss.example/webapp/upload/chat/gone.jpg", new SmsProvider().querySMSMsg(PHONE).getBody());
        // The service is destroyed and the IM session closed so that neither outlives this test.
        service.destroy();
        IMUtils.logout(null);
    }

    @Test
    public void companyImageChosenInTheArchiveIsUploadedAndItsUrlKept() throws Exception {
        File picture = File.createTempFile("company", ".jpg");
        byte[] bytes = "JPEG bytes of the company".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        // The screen is given an EnterpriseArchivesCreateEntity under the data extra of its
        // intent.
        EditCompanyImgActivity screen = Robolectric.buildActivity(EditCompanyImgActivity.class,
                new Intent().putExtra("data", new EnterpriseArchivesCreateEntity())).setup().get();
        GridView grid = screen.findViewById(R.id.gv_gridview);
        // Tapping the first grid cell must ask for a picture with ACTION_GET_CONTENT, and the
        // result is handed back as a file Uri pointing at the temp file.
        grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The cache key is the phone followed by a fixed suffix; the wait ends once the screen has
        // written an entity under it.
        String cache = PHONE + "_create_enterprise_archives.data";
        waitUntil(() -> CacheUtils.getData(screen, cache) != null);
        String url = ((EnterpriseArchivesCreateEntity) CacheUtils.getData(screen, cache)).getCompanyHeadPic();
        // The grid grows to two cells, and the stored url must name a single picture with no
        // semicolon; fetching it must give back exactly the bytes written.
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(url.contains(";"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }

    @Test
    public void companiesSearchedAsNonMembersListTheirJobsAndBackReturnsToTheForm() throws Exception {
        // One member job and one non-member job, so the filtered result shows which side was
        // chosen.
        post("jobs/jobInfo", "{jobTitle:'会员公司的职位',isVip:1}");
        post("jobs/jobInfo", "{jobTitle:'非会员公司的职位',isVip:0}");
        ActivityController<LookForPositionActivity1> form = Robolectric.buildActivity(LookForPositionActivity1.class).setup();
        LookForPositionActivity1 screen = form.get();
        screen.findViewById(R.id.ll_select_is_vip).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        // The option at position 2 is picked by clicking the text view of a row built fresh from
        // the adapter.
        choices.getAdapter().getView(2, null, choices).findViewById(R.id.tv_text).performClick();
        ((TitleLayout6) screen.findViewById(R.id.tl_title)).getRightText().performClick();
        ShadowLooper.idleMainLooper();
        PullToRefreshListView pull = screen.findViewById(R.id.lv_list);
        ListView list = pull.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("非会员公司的职位", ((JobListModel) list.getAdapter().getItem(0)).getJobTitle());

        // Back on the results must return to the form, whose member selector is found again,
        // instead of closing the screen.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.findViewById(R.id.ll_select_is_vip));
        form.destroy();
    }

    @Test
    public void memberChoiceInThePositionSearchLeavesTheCachedWorkingStatus() {
        ActivityController<LookForPositionActivity> form = Robolectric.buildActivity(LookForPositionActivity.class).setup();
        form.get().findViewById(R.id.ll_select_is_vip).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        // The option at position 1 is cached in userRecord.data as its code, turned into an
        // Integer to match getVip, while working status stays unset.
        choices.getAdapter().getView(1, null, choices).findViewById(R.id.tv_text).performClick();
        UserRecord cached = (UserRecord) CacheUtils.getData(form.get(), "userRecord.data");
        assertEquals(Integer.valueOf(((DataBase) choices.getAdapter().getItem(1)).getCode()), cached.getVip());
        assertNull(cached.getWorkingStatus());
        form.destroy();
    }

    @Test
    public void positionSearchSendsTheConditionsChosenOnTheForm() throws Exception {
        // a server that keeps the form of the search it gets
        Map<String, String> sent = new ConcurrentHashMap<String, String>();
        // Bound to loopback on port 0 so the system picks a free port, which is read back when
        // setting app.server.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            // The request body is read as a form: split on &, each pair cut at its first =, and
            // the value URL-decoded into the map.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                sent.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            // Each request gets a success code and an empty result list, giving the screen
            // something to parse.
            byte[] answer = "{\"responseCode\":0,\"responseBody\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        recorder.start();
        // The app is pointed at the recorder through app.server, and the finally block restores
        // the backend's url however the test ends.
        System.setProperty("app.server", "http://localhost:" + recorder.getAddress().getPort());
        try {
            ActivityController<LookForPositionActivity> screen = Robolectric.buildActivity(LookForPositionActivity.class).setup();
            LookForPositionActivity form = screen.get();
            form.findViewById(R.id.ll_select_enterprise_scale).performClick();
            ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
            // The code of the second scale option is read before it is clicked, for comparison
            // with companyScaleId.
            String scale = ((DataBase) choices.getAdapter().getItem(1)).getCode();
            choices.getAdapter().getView(1, null, choices).findViewById(R.id.tv_text).performClick();
            form.findViewById(R.id.ll_select_recruitment_area).performClick();
            Intent pick = shadowOf(form).getNextStartedActivity();
            // The form's started intent is built into a SelectCityActivity by hand.
            SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
            ListView places = cities.findViewById(R.id.lv_list);
            // The first row is clicked twice, and the city read between the two clicks is the one
            // whose code must come back as regionId.
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
            City1 city = (City1) places.getAdapter().getItem(0);
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

            form.findViewById(R.id.btn_ok).performClick();
            // The presence of pageNum shows the search form has arrived; salaryCode must be absent
            // because no salary was chosen.
            waitUntil(() -> sent.containsKey("pageNum"));
            assertEquals(scale, sent.get("companyScaleId"));
            assertEquals(String.valueOf(city.getCityCode()), sent.get("regionId"));
            assertNull(sent.get("salaryCode"));
            screen.destroy();
        } finally {
            // stop(0) shuts the recorder down without waiting for exchanges in progress.
            recorder.stop(0);
            System.setProperty("app.server", server.url());
        }
    }

    @Test
    public void moreMenuOfAnotherUsersJobOpensTheReportOfThatJob() throws Exception {
        Account me = new Account();
        me.setPhoneNO(PHONE);
        MyApp.setAccountInfo(me);
        JobListModel job = new JobListModel();
        job.setJobsCode(7);
        // The job's phone differs from the signed-in one, making it another user's job.
        job.setPhoneNo(13900000000L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JobDetailActivity.actionStart(host, job, "searchJobActivity");
        RelevantPositionActivity.actionStart(host, job, "EnterprisePositionAdapter");
        // The two actionStart calls each queue one intent; each pass builds the next screen from
        // its intent by class name and checks the same report flow.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(host).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            screen.findViewById(R.id.iv_more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.rl_report).performClick();
            Intent report = shadowOf(screen).getNextStartedActivity();
            assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
            // The report must carry the job's code 7 as jobCode, and the popup must have been
            // dismissed.
            assertEquals(7, report.getIntExtra("jobCode", 0));
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void onlineInterviewInTheWorkplaceShortcutsOpensTheFriendPickerForACall() throws Exception {
        ActivityController<MainTabWorkPlaceActivity> workplace = Robolectric.buildActivity(MainTabWorkPlaceActivity.class).setup();
        ((TitleLayout2) workplace.get().findViewById(R.id.tl_main_tab_title)).getAdd().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rl_online_interview).performClick();
        Intent started = shadowOf(workplace.get()).getNextStartedActivity();
        assertEquals(SelFriendActivity.class.getName(), started.getComponent().getClassName());
        // The friend picker must be opened in the ONLINE mode.
        assertEquals(SelFriendType.ONLINE, started.getSerializableExtra(SelFriendActivity.SELFRIENDTYPE));
        assertFalse(menu.isShowing());
        workplace.destroy();
    }

    @Test
    public void contactOpenedByItsPhoneOffersToAddThatPhoneAsFriend() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The contact screen is built from the intent that actionStart queued on the host.
        ContactDetailActivity2.actionStart(host, "13900000001");
        Activity contact = Robolectric.buildActivity(ContactDetailActivity2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        contact.findViewById(R.id.btn_add_contact).performClick();
        Intent verify = shadowOf(contact).getNextStartedActivity();
        assertEquals(VerifyFriendActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13900000001", verify.getStringExtra("phone"));
    }

    @Test
    public void groupDetailListsEachMemberOnceWhenTwoLoadsOverlapAndStopsWatchingTheGroupOnClose() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller is stepped by hand so that a broadcast can be sent between start and
        // resume.
        ActivityController<GroupDetailActivity> screen = Robolectric.buildActivity(GroupDetailActivity.class, ownGroupDetail(host));
        screen.create().start();
        // the group changes while the screen comes to the front: a load for each
        host.sendBroadcast(new Intent("GROUPCHANGEACTION"));
        screen.resume();
        GridView grid = screen.get().findViewById(R.id.gridview);
        // Waiting for at least four cells and then a further second gives a late second load time
        // to add duplicates before the exact count is checked.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // the two members, then the add and remove cells of the owner
        assertEquals(4, grid.getAdapter().getCount());

        screen.pause().stop().destroy();
        // Closing the screen must leave no content observer on the group-change URI.
        assertTrue(shadowOf(host.getContentResolver()).getContentObservers(SmsProvider.URI_SMS_GROUP_CHANGE).isEmpty());
    }

    @Test
    public void dissolvingAGroupThatIsAlreadyGoneClosesTheProgressAndSaysItFailed() throws Exception {
        Intent detail = ownGroupDetail(Robolectric.buildActivity(Activity.class).setup().get());
        GroupDetailActivity screen = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        // dissolved meanwhile on another device of the owner
        EMGroupManager.getInstance().exitAndDeleteGroup(detail.getStringExtra("jid"));
        // Dissolving a group that is already removed must close the progress dialog and toast the
        // failure text.
        screen.findViewById(R.id.btn_exit_grp).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
    }

    /** The user's own group with one other member, asked of a host screen: the detail screen's intent. */
    private static Intent ownGroupDetail(Activity host) throws Exception {
        // Both accounts are made first, and the IM login must be connected before the private
        // group with 13900000001 is created.
        post("user/addAccount", "{phoneNO:'" + PHONE + "',nickName:'我'}");
        post("user/addAccount", "{phoneNO:'13900000001',nickName:'李四'}");
        IMUtils.login(PHONE, "pw");
        waitUntil(() -> EMClient.getInstance().isConnected());
        String group = EMGroupManager.getInstance().createPrivateGroup("圈", "", new String[]{"13900000001"}, true).getGroupId();
        GroupDetailActivity.actionStart(host, group, "圈", PHONE);
        // actionStart only queues the intent on the host; the caller builds GroupDetailActivity
        // from it.
        return shadowOf(host).getNextStartedActivity();
    }

    private static JSONObject post(String route, String json) throws Exception {
        // Each route goes under a fixed webapp base and through AppServer.url before the
        // connection is opened.
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the scanner return the whole body as one token, which is parsed
        // as a JSON object.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    private static JSONObject account() throws Exception {
        // Only the first row is read, so the account has to exist.
        JSONArray rows = post("user/findAccount", "{phoneNO:'" + PHONE + "'}").getJSONArray("responseBody");
        return rows.getJSONObject(0);
    }

    /** A finger drawn up the view from one height to another and lifted. */
    private static void drag(View view, int fromY, int toY) {
        // All four events share the down time t, with event times 50 ms apart, at half the view's
        // width.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // A midpoint move comes before the end point, so the view sees two moves.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static TextView text(View root, String text) {
        // Depth-first search for the first TextView whose text equals the given string, returning
        // null when there is none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void waitUntil(BooleanSupplier done) {
        // Polls for up to 20 seconds, idling the main looper and sleeping 20 ms between checks; a
        // timeout fails with the latest toast, to show what the screen last said.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
