/*
 * Robolectric tests of the workplace feed on Home's workplace tab, against a BackendServer started
 * for each test: publishing, likes, comments and replies, deletion, reminders, growth records, the
 * older detail screen and industry subscription. start() creates two users through post() and logs
 * in the first. Tests seed data with post(), drive the screens, then check both the server, again
 * through post(), and the data held by the lists. home() opens the tab, and feed() and list() find
 * a fragment's ListModelBaseView by the route it loads from. row() binds a row through the
 * adapter, detail() and next() open the screen that a click started, and until() and answered()
 * wait for the app's asynchronous requests.
 */
package com.elmebex.zhilubaby.workplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.ui.PickerJobsTest;
import com.elmebex.zhilubaby.ui.SettingsJobsTest;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.WorkPlaceDetailsActivity;
import com.elmebex.zhilubaby.ui.modelextend.RecordGrouthDetailsExtend;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.view.RollGridView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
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
import java.util.HashSet;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workplace feed (home tab 职场): dynamics, likes, comments, growth record, reminders. */
@RunWith(RobolectricTestRunner.class)
public class WorkplaceJobsTest {
    /**
     * Started in start() and stopped in stop() for each test.
     */
    private BackendServer server;
    /**
     * Server-assigned id of the user logged in at the start of each test.
     */
    private int me;
    /**
     * Server-assigned id of the second user, who is made current only by tests that call
     * login(other, ...).
     */
    private int other;

    @Before
    public void start() {
        // Clears the event bus's static map of subscribers, so screens from earlier tests receive
        // no events.
        EventBus.mObjMaps.clear();
        server = BackendServer.start();
        // (made here when the test loads it lazily: the app starts with the server up)
        RuntimeEnvironment.getApplication();
        // Both ids come from the server, so tests compare against these fields and never against
        // fixed numbers.
        me = user("张三");
        other = user("李四");
        login(me, "张三");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Unlike SettingsJobsTest.post, it wraps checked exceptions in an IllegalStateException, so it
     * can be called inside the BooleanSupplier lambdas that until() takes.
     */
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
        // Returns the id that the server assigned to the new user.
        return ((JSONObject) post("userInfo/createUser", "{userName:'" + name + "',userType:'103301'}")).getIntValue("id");
    }

    /**
     * Makes this user the current one through setUserInfo; calling it again switches who acts in
     * the screens opened after it.
     */
    private static void login(int id, String name) {
        TbUserInfo user = new TbUserInfo();
        user.setId(id);
        user.setUserName(name);
        user.setUserType("103301");
        user.setUserInfo();
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Runs up to 1500 rounds of 10 ms, about 15 s. The condition is then checked once more, so
        // a timeout fails as an AssertionError from assertTrue.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home as the app opens it after login, on its 职场 tab. */
    private static HomeActivity home() {
        // Built with no intent, then switched to the workplace tab by a click on id_workplace; the
        // idle runs what that click posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_workplace).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static ListModelBaseView feed(HomeActivity home) {
        return list(home, "dyna/searchDynamic");
    }

    /** The list of a ListModelFragment of the screen, by the route it loads from. */
    private static ListModelBaseView list(FragmentActivity screen, String route) {
        // Returns the first fragment whose view is a ListModelBaseView serving exactly this route,
        // and throws an AssertionError when none does.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() instanceof ListModelBaseView
                    && route.equals(((ListModelBaseView) f.getView()).getEntityListModel().getServeUrl())) {
                return (ListModelBaseView) f.getView();
            }
        }
        throw new AssertionError("no list of " + route);
    }

    /** Row i of a list as its adapter binds it. */
    private static View row(ListModelBaseView list, int i) {
        // Passing null as convertView makes the adapter build and bind a new view from the current
        // data, so each call reflects the latest state. Clicks on it reach the listeners set in
        // getView.
        return ((ListAdapter) list.getAdapter()).getView(i, null, list);
    }

    private static int dynamic(int user, String text) {
        // Posts a dynamic of type 104701 and returns the id that the server replies with.
        return ((Number) post("dyna/createDynaMsg", "{userInfoId:" + user + ",msgType:'104701',mainBody:'" + text + "'}")).intValue();
    }

    private static JSONObject stored(int id) {
        // Returns null once the dynamic has been deleted, which the deletion tests check.
        return (JSONObject) post("dyna/searchSingleDynamic", "{id:" + id + "}");
    }

    private static void clickText(View root, String text) {
        TextView found = find(root, text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The instanceof test sits in the loop condition, so a non-group view ends the search at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView in = find(((ViewGroup) v).getChildAt(i), text);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** Types into the comment dialog of the screen and sends it. */
    private static void comment(FragmentActivity screen, String text) {
        // The comment dialog is the DialogFragment tagged "dialog"; this fails with a
        // NullPointerException if the screen has not shown it.
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.id_chat_msg)).setText(text);
        dialog.findViewById(R.id.id_chat_send).performClick();
    }

    /** The detail of the feed's first dynamic, as its row opens it. */
    private static WorkPlaceDetailsActivity detail(HomeActivity home) throws Exception {
        ListModelBaseView feed = feed(home);
        // The feed fills only after its query returns, so row 0 exists only after this wait.
        until(() -> feed.getDatas().size() > 0);
        row(feed, 0).performClick();
        return next(home, WorkPlaceDetailsActivity.class);
    }

    /** The "更多" panel of a detail: share targets above, delete or report below. */
    private static PopupWindow more(Activity detail) {
        ((TextView) detail.getWindow().getDecorView().findViewWithTag("model_text")).performClick();
        // The panel is read as the application's latest PopupWindow, so it must be the last one
        // that was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until the app's requests sent so far are answered: the app's requests are answered one after another. */
    private static void answered() throws Exception {
        // The flag sits in a one-element array so the anonymous listener can set it. Both success
        // and error count, because only the order of the answers matters.
        boolean[] done = {false};
        HttpUtils.getInstance("http://203.0.113.10/webapp/dyna/searchDynamic").postJSON("{}").setOnHttpListener(new OnHttpListener() {
            public void onSuccess(String url, String msg, Object data) {
                done[0] = true;
            }

            public void onError(String url, int code, String msg) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Removes the next started intent from the queue, asserts its target class, builds that
        // screen and runs what its setup posted.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static File photo(String name) throws Exception {
        // Writes 3 bytes under the SD card's images directory; only the paths reach the app.
        File file = new File(SDCardUtils.setMkdir("images"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static ModelActivity publishScreen(HomeActivity home) throws Exception {
        // The publish button is found by its tag inside the feed's view.
        feed(home).findViewWithTag("publish").performClick();
        return next(home, ModelActivity.class);
    }

    private static void publish(ModelActivity screen) throws Exception {
        // Uses tap(), so a tap refused as too soon after the last one is made again.
        SettingsJobsTest.tap(screen.getTopBarView().findViewWithTag("model_text"));
    }

    @Test
    public void dynamicWithTextAndTwoPhotosShowsFirstInTheFeed() throws Exception {
        // An older dynamic by the other user, so the new one must come first in the feed.
        post("dyna/createDynaMsg", "{userInfoId:" + other + ",msgType:'104701',mainBody:'早一条'}");
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 1);
        ModelActivity screen = publishScreen(home);
        ((EditText) screen.findViewById(R.id.activeText)).setText("新的一天");
        screen.findViewById(R.id.btn_picture).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Answers the picker with two file paths under the "photolist" extra, as the image picker
        // would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photolist",
                new ArrayList<String>(Arrays.asList(photo("a.jpg").getPath(), photo("b.jpg").getPath()))));
        publish(screen);
        until(screen::isFinishing);
        until(() -> feed.getDatas().size() == 2);
        TbDynamicUser first = (TbDynamicUser) feed.getDatas().get(0);
        assertEquals("新的一天", first.getDynamicMessage().getMainBody());
        // With photos attached, the stored type is 104703, not the 104701 that dynamic() posts.
        assertEquals("104703", first.getDynamicMessage().getMsgType());
        // resourceUrl joins the uploaded photos with ';', so splitting it gives one part per
        // photo.
        assertEquals(2, first.getDynamicMessage().getResourceUrl().split(";").length);
        assertEquals(me, first.getUserInfoId().intValue());
    }

    @Test
    public void emptyDynamicIsRefused() throws Exception {
        ModelActivity screen = publishScreen(home());
        publish(screen);
        assertEquals("请写点东西吧", ShadowToast.getTextOfLatestToast());
        // The refused dynamic never reached the server.
        assertTrue(((JSONArray) post("dyna/searchDynamic", "{}")).isEmpty());
    }

    @Test
    public void likeFromTheFeedCountsAndASecondUndoesIt() throws Exception {
        int id = dynamic(me, "今天入职");
        // The other user likes the dynamic, so the like is not the author's own.
        login(other, "李四");
        ListModelBaseView feed = feed(home());
        until(() -> feed.getDatas().size() == 1);
        row(feed, 0).findViewById(R.id.rl_top).performClick();
        // The count is checked on the server first, then in a freshly bound row.
        until(() -> stored(id).getIntValue("topNum") == 1);
        until(() -> "1".equals(((TextView) row(feed, 0).findViewById(R.id.tv_topNum)).getText().toString()));
        row(feed, 0).findViewById(R.id.rl_top).performClick();
        until(() -> stored(id).getIntValue("topNum") == 0);
        // At zero likes, the label shows the word 赞 instead of a number.
        until(() -> "赞".equals(((TextView) row(feed, 0).findViewById(R.id.tv_topNum)).getText().toString()));
    }

    @Test
    public void commentFromTheFeedShowsOnTheDetail() throws Exception {
        int id = dynamic(me, "今天入职");
        login(other, "李四");
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 1);
        // The comment button opens the detail screen directly, with its comment dialog.
        row(feed, 0).findViewById(R.id.rl_comment).performClick();
        WorkPlaceDetailsActivity detail = next(home, WorkPlaceDetailsActivity.class);
        comment(detail, "恭喜");
        ListModelBaseView comments = list(detail, "dyna/searchCommInter");
        // Both the server's count and the detail's comment list must reflect the new comment.
        until(() -> stored(id).getIntValue("commentNum") == 1 && comments.getDatas().size() == 1);
        assertEquals("恭喜", ((TbInteraction) comments.getDatas().get(0)).getCommentInfo());
        assertEquals("恭喜", ((TextView) row(comments, 0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void authorRepliesToACommentAndDeletesTheReply() throws Exception {
        int id = dynamic(me, "今天入职");
        // A comment by the other user for the author to reply to.
        post("dyna/commInter", "{foreignId:" + id + ",interactUserId:" + other + ",commentInfo:'恭喜'}");
        WorkPlaceDetailsActivity detail = detail(home());
        ListModelBaseView comments = list(detail, "dyna/searchCommInter");
        until(() -> comments.getDatas().size() == 1);
        // Tapping a comment makes it the target of the next comment sent.
        row(comments, 0).performClick();
        ShadowLooper.idleMainLooper();
        comment(detail, "谢谢");
        until(() -> comments.getDatas().size() == 2);
        // The newest entry, the reply, is listed at row 0.
        View reply = row(comments, 0);
        // The reply's text is prefixed with the name of the user it answers.
        assertEquals("回复李四:谢谢", ((TextView) reply.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(2, stored(id).getIntValue("commentNum"));
        // Tapping one's own reply asks whether to delete it; confirming removes it from the list
        // and from the server's count.
        reply.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> comments.getDatas().size() == 1 && stored(id).getIntValue("commentNum") == 1);
    }

    @Test
    public void detailShowsTheTextPhotosCommentsAndLikesOfADynamic() throws Exception {
        // Two photo URLs joined by ';', so the detail has two photos to show.
        int id = ((Number) post("dyna/createDynaMsg", "{userInfoId:" + me + ",msgType:'104703',mainBody:'新的一天',"
                + "resourceUrl:'http://127.0.0.1/a.jpg;http://127.0.0.1/b.jpg'}")).intValue();
        post("dyna/topInter", "{foreignId:" + id + ",interactUserId:" + other + "}");
        post("dyna/commInter", "{foreignId:" + id + ",interactUserId:" + other + ",commentInfo:'恭喜'}");
        WorkPlaceDetailsActivity detail = detail(home());
        assertTrue(find(detail.findViewById(R.id.mainBody), "新的一天") != null);
        ViewGroup photos = detail.findViewById(R.id.id_img_gridview);
        // Cells 0 and 1 of the grid show the two photos, and cell 2 stays hidden.
        assertEquals(View.VISIBLE, photos.getChildAt(1).getVisibility());
        assertEquals(View.GONE, photos.getChildAt(2).getVisibility());
        ListModelBaseView comments = list(detail, "dyna/searchCommInter");
        ListModelBaseView likes = list(detail, "dyna/searchInter");
        until(() -> comments.getDatas().size() == 1 && likes.getDatas().size() == 1);
        assertEquals("李四", ((TextView) row(comments, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("李四", ((TextView) row(likes, 0).findViewById(R.id.tv_person)).getText().toString());
    }

    @Test
    public void remindersListWhatOthersDidOnMyDynamicsAndOpenIt() throws Exception {
        int id = dynamic(me, "今天入职");
        post("dyna/topInter", "{foreignId:" + id + ",interactUserId:" + other + "}");
        post("dyna/commInter", "{foreignId:" + id + ",interactUserId:" + other + ",commentInfo:'恭喜'}");
        HomeActivity home = home();
        ((com.pelroria.commonlibrary.view.MyTopBarView) feed(home).getListModelLayout().getChildAt(0)).getRightLayout().performClick();
        ListModelActivity reminders = next(home, ListModelActivity.class);
        ListModelBaseView list = reminders.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        // One like and one comment by the other user make two reminders.
        until(() -> list.getDatas().size() == 2);
        // The comment is listed first and the like second.
        assertEquals("恭喜", ((TextView) row(list, 0).findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("赞", ((TextView) row(list, 1).findViewById(R.id.tv_comment)).getText().toString());
        row(list, 0).performClick();
        // The row's click starts the detail only after a request returns, so the test waits for
        // the intent.
        until(() -> shadowOf(reminders).peekNextStartedActivity() != null);
        WorkPlaceDetailsActivity detail = next(reminders, WorkPlaceDetailsActivity.class);
        assertTrue(find(detail.findViewById(R.id.mainBody), "今天入职") != null);
    }

    @Test
    public void authorDeletesADynamicFromItsDetailAndTheFeedLosesIt() throws Exception {
        dynamic(me, "第一天上班");
        // The later dynamic is listed first, so detail() opens and deletes this one.
        int id = dynamic(me, "今天入职");
        HomeActivity home = home();
        delete(detail(home));
        assertNull(stored(id));
        // the feed reloads once for each of the two removal broadcasts, and shows the one left once
        answered();
        assertEquals(1, feed(home).getDatas().size());
        assertEquals("第一天上班", ((TbDynamicUser) feed(home).getDatas().get(0)).getDynamicMessage().getMainBody());
    }

    @Test
    public void aLongPressOnAnOwnDynamicInTheFeedAsksToDeleteItAndOpensNothing() throws Exception {
        int id = dynamic(me, "今天入职");
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 1);
        View root = feed.getRootView();
        // Measuring and laying out the root at 480×800 makes the ListView create its child views,
        // which touch events need.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ListView lv = feed.getListView();
        // The first data row's child index is the header count minus the first visible position.
        View card = lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()).findViewById(R.id.converView);
        // the finger rests on the card past the long-press time, then lifts
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper by 1 s passes the long-press timeout, so the long press fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        // No screen was started, so the long press did not also act as a click.
        assertNull(shadowOf(home).peekNextStartedActivity());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        until(() -> stored(id) == null && feed.getDatas().isEmpty());
    }

    @Test
    public void aPullUpWhileTheFeedReloadsAddsTheNextPageToTheFirst() throws Exception {
        for (int i = 1; i <= 16; i++) {
            // 16 dynamics: a first page of 10 and a second page of 6.
            dynamic(me, "第" + i + "天");
        }
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 10);
        // A refresh and a load-more are both sent before either is answered.
        feed.onDownPullRefresh();
        feed.onLoadingMore();
        answered();
        // After both answers, all 16 are listed, each once.
        showsEachOnce(feed, 16);
        // pulled up once the feed has sent its reload for each of the two removal broadcasts, before their answers
        int[] heard = {0};
        // Asks for the next page as the second DELDYN broadcast arrives, before the reloads it
        // triggered are answered.
        BroadCastUtils.getInstance().register("DELDYN").setOnBroadcastReceiver((context, intent, action) -> {
            if (++heard[0] == 2) {
                feed.onLoadingMore();
            }
        });
        delete(detail(home));
        answered();
        // After the deletion, 15 remain, with no duplicates from the overlapping reload and page.
        showsEachOnce(feed, 15);
    }

    /** Deletes the dynamic of its detail from the "更多" panel, as its author does. */
    private static void delete(WorkPlaceDetailsActivity detail) throws Exception {
        // For the author, item 0 of the lower grid of the "更多" panel is delete.
        GridView own = more(detail).getContentView().findViewById(R.id.id_share_grid_two);
        own.performItemClick(null, 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        until(detail::isFinishing);
    }

    /**
     * Checks the row count and the number of distinct ids: a duplicate row would make the two
     * counts differ.
     */
    private static void showsEachOnce(ListModelBaseView feed, int count) {
        HashSet<Integer> ids = new HashSet<>();
        for (Object row : feed.getDatas()) {
            ids.add(((TbDynamicUser) row).getDynamicMessage().getId());
        }
        assertEquals(count, feed.getDatas().size());
        assertEquals(count, ids.size());
    }

    @Test
    public void othersShareOrReportADynamicFromItsDetail() throws Exception {
        dynamic(me, "今天入职");
        login(other, "李四");
        WorkPlaceDetailsActivity detail = detail(home());
        PopupWindow more = more(detail);
        ((RollGridView) more.getContentView().findViewById(R.id.id_share_grid)).getGridView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        GridView others = more.getContentView().findViewById(R.id.id_share_grid_two);
        // For a user who is not the author, item 0 of the lower grid opens the report form.
        others.performItemClick(null, 0, 0);
        ModelActivity report = next(detail, ModelActivity.class);
        assertEquals("举报", report.getTopBarView().getTitleName());
    }

    @Test
    public void myDynamicsFromTheMeTabListOnlyMine() throws Exception {
        dynamic(me, "我的一条");
        dynamic(other, "别人的一条");
        HomeActivity home = home();
        // The click on id_shadow switches Home to the "me" tab, where the tagged entry opens the
        // user's own dynamics.
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.getWindow().getDecorView().findViewWithTag("dynamic").performClick();
        ListModelActivity mine = next(home, ListModelActivity.class);
        ListModelBaseView list = mine.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> list.getDatas().size() == 1);
        assertEquals("我的一条", ((TextView) row(list, 0).findViewById(R.id.mainBody)).getText().toString());
    }

    @Test
    public void aUsersDynamicsOpenFromTheirCardInTheFeed() throws Exception {
        dynamic(me, "我的一条");
        dynamic(other, "别人的一条");
        HomeActivity home = home();
        ListModelBaseView feed = feed(home);
        until(() -> feed.getDatas().size() == 2);
        // Row 0 is the other user's later dynamic, and tapping its avatar opens that user's card.
        row(feed, 0).findViewById(R.id.picUrl).performClick();
        ModelActivity card = next(home, ModelActivity.class);
        card.getWindow().getDecorView().findViewWithTag("dync_tag").performClick();
        ListModelActivity theirs = next(card, ListModelActivity.class);
        ListModelBaseView list = theirs.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> list.getDatas().size() == 1);
        // The card's list holds only that user's dynamic.
        assertEquals(other, ((TbDynamicUser) list.getDatas().get(0)).getUserInfoId().intValue());
    }

    /** The growth record list, as the feed's header opens it. */
    private static ListModelActivity records(HomeActivity home) throws Exception {
        ListModelBaseView feed = feed(home);
        // The header is added before any data arrives. Position 0 of the ListView's adapter is
        // that header, whose record button opens the list.
        until(() -> feed.getListView().getHeaderViewsCount() > 0);
        feed.getListView().getAdapter().getView(0, null, feed).findViewById(R.id.rl_record_grouth).performClick();
        return next(home, ListModelActivity.class);
    }

    @Test
    public void growthRecordEntryAddedFromTheFeedHeaderShowsInTheRecordList() throws Exception {
        HomeActivity home = home();
        ListModelActivity records = records(home);
        ListModelBaseView list = records.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        // Position 0 of the record list is its header, which holds the add button.
        list.getListView().getAdapter().getView(0, null, list).findViewById(R.id.btn_add).performClick();
        ModelActivity add = next(records, ModelActivity.class);
        assertEquals("添加记录", add.getTopBarView().getTitleName());
        ((EditText) add.findViewById(R.id.activeText)).setText("第一天上班");
        publish(add);
        until(() -> list.getDatas().size() == 1);
        assertEquals("第一天上班", ((TbDynamicUser) list.getDatas().get(0)).getDynamicMessage().getMainBody());
        // The entry is stored as one of the user's own dynamics on the server.
        assertEquals(1, ((JSONArray) post("dyna/searchOwnDynamic", "{userInfoId:" + me + "}")).size());
    }

    @Test
    public void growthRecordKeepsTheDateOfItsFirstEntryWhenTheListReusesARow() throws Exception {
        dynamic(me, "第一天上班");
        dynamic(me, "午饭");
        ListModelActivity records = records(home());
        ListModelBaseView list = records.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> list.getDatas().size() == 2);
        // the second entry, of the same day, hides the date; scrolling back binds the first one into that row
        View reused = row(list, 1);
        assertEquals(View.INVISIBLE, reused.findViewById(R.id.tv_month).getVisibility());
        // Passing the reused row as convertView binds the first entry into it, as scrolling back
        // would.
        View first = ((ListAdapter) list.getAdapter()).getView(0, reused, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_month).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_date).getVisibility());
    }

    @Test
    public void growthRecordEntryIsSharedToTheFeedFromItsDetail() throws Exception {
        dynamic(me, "第一天上班");
        HomeActivity home = home();
        ListModelActivity records = records(home);
        ListModelBaseView list = records.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> list.getDatas().size() == 1);
        row(list, 0).performClick();
        ModelActivity detail = next(records, ModelActivity.class);
        assertTrue(find(detail.findViewById(R.id.mainBody), "第一天上班") != null);
        GridView targets = ((RollGridView) more(detail).getContentView().findViewById(R.id.id_share_grid)).getGridView();
        // Share target 0, once confirmed, publishes the entry to the feed and finishes the detail.
        targets.performItemClick(null, 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(detail::isFinishing);
        JSONArray all = (JSONArray) post("dyna/searchDynamic", "{}");
        // Sharing adds a second dynamic on the server next to the seeded one.
        assertEquals(2, all.size());
        assertEquals("第一天上班", all.getJSONObject(0).getString("mainBody"));
        // the feed reloads once for each of the two publish broadcasts, and shows each dynamic once
        answered();
        assertEquals(2, feed(home).getDatas().size());
    }

    /** Closing the detail leaves the app's receivers of a publish as they were before it opened. */
    @Test
    public void aClosedGrowthRecordDetailNoLongerListensForPublishes() throws Exception {
        dynamic(me, "第一天上班");
        ListModelActivity records = records(home());
        ListModelBaseView list = records.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> list.getDatas().size() == 1);
        Intent published = new Intent(RecordGrouthDetailsExtend.PUBDYNACTION);
        // The receivers registered for the publish action are counted before the detail opens, to
        // compare after it closes.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(published).size();
        row(list, 0).performClick();
        ActivityController<ModelActivity> detail = Robolectric.buildActivity(ModelActivity.class, shadowOf(records).getNextStartedActivity()).setup();
        // Back is pressed first, then the controller finishes the lifecycle as the device would.
        detail.get().onBackPressed();
        detail.pause().stop().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(published).size());
    }

    /** The older generation's detail of a dynamic, opened as its feed's comment button opens it. */
    @Test
    public void theCommentDialogOfAnOlderDynamicsDetailOffersEveryEmoticon() throws Exception {
        Account account = new Account();
        account.setPhoneNO("13800000000");
        // The older screen reads the current account from MyApp, so one is set here.
        MyApp.setAccountInfo(account);
        ActivityModel dynamic = new ActivityModel();
        dynamic.setId(1);
        dynamic.setMsgId(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 1 as its last argument, actionStart starts the detail with its comment dialog open.
        ActiveDetailActivity.actionStart(host, dynamic, 1);
        ActivityController<ActiveDetailActivity> detail = Robolectric.buildActivity(ActiveDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_expression).performClick();
        ViewPager pages = dialog.findViewById(R.id.vp_emoticons);
        HashSet<Object> offered = new HashSet<>();
        // Each page is made current and the looper idled, so the ViewPager creates its views.
        // Neighbouring pages are children too, and the set drops the items seen twice.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < pages.getChildCount(); c++) {
                ListAdapter grid = ((GridView) pages.getChildAt(c).findViewById(R.id.gridview)).getAdapter();
                for (int j = 0; j < grid.getCount(); j++) {
                    offered.add(grid.getItem(j));
                }
            }
        }
        // Every emoticon name from ee_1 to ee_141 must be offered on some page.
        for (int x = 1; x <= 141; x++) {
            assertTrue("ee_" + x, offered.contains("ee_" + x));
        }
        detail.pause().stop().destroy();
    }

    /** The older generation's detail of a dynamic, opened as its feed's row opens it. */
    @Test
    public void deletingAnOwnCommentOnAnOlderDynamicsDetailRemovesItsRowAndCount() throws Exception {
        Account account = new Account();
        account.setPhoneNO("13800000000");
        MyApp.setAccountInfo(account);
        // A comment on message 7, posted under the same phone number as the account, so it counts
        // as the user's own.
        post("life/createComment", "{msgId:7,commentType:0,phoneNo:13800000000,commentInfo:'恭喜'}");
        ActivityModel dynamic = new ActivityModel();
        dynamic.setId(7);
        dynamic.setMsgId(7);
        dynamic.setCommentNumber(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 0 as its last argument, the detail opens on its comment list, not with the dialog.
        ActiveDetailActivity.actionStart(host, dynamic, 0);
        ActiveDetailActivity detail = next(host, ActiveDetailActivity.class);
        ListView comments = detail.findViewById(R.id.id_refresh_listview);
        until(() -> comments.getAdapter().getCount() == 1);
        // Tapping the comment opens a dialog whose delete button removes it.
        comments.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        View tabs = detail.findViewById(R.id.id_viewpage_indicator);
        until(() -> ((JSONArray) post("life/findActivityComment", "{msgId:7}")).isEmpty());
        // The tab title then reads "评论 0", and the list has no rows left.
        until(() -> find(tabs, "评论 0") != null && comments.getAdapter().getCount() == 0);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void industrySubscriptionIsTakenAndDroppedFromTheFeedsHiddenButton() throws Exception {
        // Loads the dictionaries that the subscription list shows, before Home opens.
        PickerJobsTest.dictionaries();
        HomeActivity home = home();
        // The subscription button sits in the feed's top bar, the first child of its layout.
        clickText(feed(home).getListModelLayout().getChildAt(0), "订阅");
        ListModelActivity subscriptions = next(home, ListModelActivity.class);
        ListModelBaseView list = subscriptions.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        until(() -> find(list, "金融") != null);
        View row = null;
        // Finds the industry with code 350000; if it is absent, the loop runs past the end and
        // throws IndexOutOfBoundsException.
        for (int i = 0; row == null; i++) {
            row = ((IndustryEntity) list.getDatas().get(i)).getCode() == 350000 ? row(list, i) : null;
        }
        row.performClick();
        until(() -> ((JSONArray) post("subIndustry/search", "{userId:" + me + "}")).size() == 1);
        // An effectively final copy, so the lambda can check this same bound view.
        View subscribed = row;
        until(() -> subscribed.findViewById(R.id.indu_sub).getVisibility() == View.VISIBLE);
        // Tapping the subscribed row again drops the subscription on the server.
        row.performClick();
        until(() -> ((JSONArray) post("subIndustry/search", "{userId:" + me + "}")).isEmpty());
    }
}
