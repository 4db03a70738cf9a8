/*
 * Exercises a job seeker's application screens reached from the "me" page: delivered jobs, company
 * feedback and collected jobs. Before each test it starts the backend server, resets the app
 * through Screens, and creates a recruiter with a company, one job, and the job seeker. Server
 * state is arranged through direct post calls, then the screens are driven by clicks and menu
 * choices. Each test ends by confirming the outcome through the server's search routes. Here post
 * returns the whole response, so callers read the "responseBody" field from it themselves.
 */
package com.elmebex.zhilubaby.profile;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.ui.MapApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.profile.Screens.confirm;
import static com.elmebex.zhilubaby.profile.Screens.next;
import static com.elmebex.zhilubaby.profile.Screens.post;
import static com.elmebex.zhilubaby.profile.Screens.tag;
import static com.elmebex.zhilubaby.profile.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job seeker's applications from the "me" page: the jobs applied for, the companies' feedback, the collected jobs. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest {
    /**
     * The fixture shared by the tests: the server, the job seeker (me), the recruiter (hr), and
     * the ids of hr's company and first job.
     */
    private BackendServer server;
    private TbUserInfo me;
    private int jobId;
    private TbUserInfo hr;
    private int enterprise;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // The app is reset only after the server is up, and reset again before the server stops.
        Screens.freshApp();
        hr = Screens.register("13944440001", "王经理");
        enterprise = post("enterprise/createEnter", "{userInfoId:" + hr.getId() + ",epName:'甲科技',industry:'1001',headPic:'a.png'}")
                .getIntValue("responseBody");
        jobId = post("job/createJob", "{userInfoId:" + hr.getId() + ",epId:" + enterprise + ",jobsName:'Android 工程师',salary:'8000',salaryName:'8000'}")
                .getIntValue("responseBody");
        me = Screens.register("13944440002", "张三");
    }

    @After
    public void stop() {
        Screens.freshApp();
        server.stop();
    }

    /** My application for the job; its id. */
    private int applied() throws Exception {
        // The resume is delivered to jobId. The id returned is that of the delivery, not the job,
        // and it is taken from the first row of my deliveries, so it assumes this is my only one.
        int resume = post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'Java开发'}").getIntValue("responseBody");
        post("job/deliverResume", "{userInfoId:" + me.getId() + ",jobId:" + jobId + ",resumeId:" + resume + "}");
        return post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").getJSONObject(0).getIntValue("id");
    }

    private static ListModelBaseView list(Activity screen) {
        return screen.findViewById(R.id.id_listmodelbaselayout);
    }

    /** The screen that an entry of the "me" page opens. */
    private Activity fromMePage(int entry) {
        // A click on the entry opens a screen, which is returned once it has started.
        HomeActivity home = Screens.homeOnMePage(me);
        home.findViewById(entry).performClick();
        return next(home).get();
    }

    @Test
    public void aJobAppliedForIsListedWithItsAnswerAndDeleted() throws Exception {
        // The delivery is moved to the interview stage before the list opens, so its status line
        // shows the invitation.
        post("job/moveTointe", "{idArray:[" + applied() + "]}");
        Activity posted = fromMePage(R.id.posted_position);
        waitUntil(() -> list(posted).getDatas().size() == 1);
        assertEquals("投递职位：Android 工程师", ((TextView) posted.findViewById(R.id.jobsName)).getText().toString());
        assertEquals("投递状态：面试邀请", ((TextView) posted.findViewById(R.id.resumeStatusName)).getText().toString());
        posted.findViewById(R.id.postedresume_item).performClick();
        assertEquals("Android 工程师", ((ModelActivity) next(posted).get()).getTopBarView().getTitleName());
        // The long-press menu's forward option starts a screen that carries the job's id, not the
        // delivery's id.
        posted.findViewById(R.id.postedresume_item).performLongClick();
        Screens.chooseInDialog("转发给联系人");
        assertEquals(jobId, shadowOf(posted).getNextStartedActivity().getIntExtra("id", 0));
        posted.findViewById(R.id.postedresume_item).performLongClick();
        // Deleting from the menu empties the list and also removes the delivery on the server.
        Screens.chooseInDialog("删除");
        waitUntil(() -> list(posted).getDatas().isEmpty());
        assertTrue(post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void feedbackIsScreenedByItsStateAndDeletedInABatch() throws Exception {
        // the recruiter turns my application down
        post("job/refuToEmploy", "{idArray:[" + applied() + "]}");
        Activity feedback = fromMePage(R.id.resume_feedback);
        ListModelBaseView rows = list(feedback);
        waitUntil(() -> rows.getDatas().size() == 1);
        assertEquals("Android 工程师", ((TbJobDeliver) rows.getDatas().get(0)).getJob().getJobsName());

        // Each state choice sets the list's feedbackStatus parameter and reloads. The refused
        // delivery shows under its own state, not under the stored one, and shows again under all.
        screen(feedback, "暂不合适");
        waitUntil(() -> "101701".equals(rows.getParam("feedbackStatus")) && rows.getDatas().size() == 1);
        screen(feedback, "已储存");
        waitUntil(() -> rows.getDatas().isEmpty());
        screen(feedback, "全部");
        waitUntil(() -> rows.getDatas().size() == 1);

        // The right-hand menu's batch delete makes rows checkable. Checking the one row puts the
        // count 1 on the delete button, and the deletion runs after confirmation.
        feedback.findViewById(R.id.right_layout).performClick();
        Screens.choose("批量删除");
        feedback.findViewById(R.id.checkLayout).performClick();
        assertEquals("删除(1)", ((TextView) feedback.findViewById(R.id.btnDelete)).getText().toString());
        feedback.findViewById(R.id.btnDelete).performClick();
        confirm();
        waitUntil(() -> rows.getDatas().isEmpty());
        assertTrue(post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void feedbackIsSortedBySalarySentToContactsAndCleared() throws Exception {
        // A second job with salary 20000, against the first job's 8000. Both get a delivery, and
        // every delivery is then moved to storage.
        int better = post("job/createJob", "{userInfoId:" + hr.getId() + ",epId:" + enterprise + ",jobsName:'架构师',salary:'20000'}")
                .getIntValue("responseBody");
        int resume = post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'Java开发'}").getIntValue("responseBody");
        for (int job : new int[]{better, jobId}) {
            post("job/deliverResume", "{userInfoId:" + me.getId() + ",jobId:" + job + ",resumeId:" + resume + "}");
        }
        for (Object row : post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody")) {
            post("job/moveToStor", "{idArray:[" + ((JSONObject) row).get("id") + "]}");
        }
        Activity feedback = fromMePage(R.id.resume_feedback);
        ListModelBaseView rows = list(feedback);
        // Before sorting, the first job's delivery heads the list. The sort entry index4 is
        // expected to put the higher-salary job first.
        waitUntil(() -> rows.getDatas().size() == 2 && ((TbJobDeliver) rows.getDatas().get(0)).getJobId() == jobId);
        feedback.findViewById(R.id.sort).performClick();
        Screens.popup().findViewById(R.id.index4).performClick();
        waitUntil(() -> ((TbJobDeliver) rows.getDatas().get(0)).getJobId() == better);

        feedback.findViewById(R.id.right_layout).performClick();
        Screens.choose("发送给联系人");
        // Send selects every row. The started screen gets the job ids as a JSON array in the
        // list's current order: the better-paid job first.
        feedback.findViewById(R.id.sendSelectAll).performClick();
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals("[" + better + "," + jobId + "]", shadowOf(feedback).getNextStartedActivity().getStringExtra("idArray"));

        feedback.findViewById(R.id.right_layout).performClick();
        // Clearing needs confirmation and removes every delivery on the server.
        Screens.choose("清空");
        confirm();
        waitUntil(() -> rows.getDatas().isEmpty());
        assertTrue(post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void feedbackOnAJobOfARecruiterWithoutACompanyArchiveIsListed() throws Exception {
        TbUserInfo newHr = Screens.register("13944440003", "李经理");
        // This recruiter has no company, and the job carries no epId.
        int job = post("job/createJob", "{userInfoId:" + newHr.getId() + ",jobsName:'测试工程师',salary:'6000',salaryName:'6000'}")
                .getIntValue("responseBody");
        int resume = post("resume/createResume", "{userInfoId:" + me.getId() + ",resumeName:'Java开发'}").getIntValue("responseBody");
        post("job/deliverResume", "{userInfoId:" + me.getId() + ",jobId:" + job + ",resumeId:" + resume + "}");
        int delivery = post("job/searchEnterDeliResu", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").getJSONObject(0).getIntValue("id");
        post("job/refuToEmploy", "{idArray:[" + delivery + "]}");
        // the device knows where it is
        MapApplication.getInstance().setPointMsg(new MyPointMsg(31.2304, 121.4737, "上海市", "上海市", "人民广场"));
        Activity feedback = fromMePage(R.id.resume_feedback);
        ListModelBaseView rows = list(feedback);
        waitUntil(() -> rows.getDatas().size() == 1);
        assertEquals("测试工程师", ((TbJobDeliver) rows.getDatas().get(0)).getJob().getJobsName());
        // The device has a position, but with no company the row shows the unknown-distance text
        // instead of a distance.
        assertEquals("距离未知", ((TextView) feedback.findViewById(R.id.extend)).getText().toString());
    }

    /** Screens the feedback by the row of the screening popup that reads the given state. */
    private static void screen(Activity feedback, String state) {
        feedback.findViewById(R.id.screen).performClick();
        ((View) Screens.findText(Screens.popup(), state).getParent()).performClick();
    }

    @Test
    public void aCollectedJobIsListedAndRemoved() throws Exception {
        // The job is collected through the server before the collected-jobs screen opens.
        post("job/enshInter", "{foreignId:" + jobId + ",interactUserId:" + me.getId() + "}");
        HomeActivity home = Screens.homeOnMePage(me);
        tag(home, "store").performClick();
        Activity store = next(home).get();
        waitUntil(() -> list(store).getDatas().size() == 1);
        assertEquals("Android 工程师", ((TbJob) list(store).getDatas().get(0)).getJobsName());
        assertEquals("甲科技", ((TextView) store.findViewById(R.id.epName)).getText().toString());
        store.findViewById(R.id.companyshow_position).performClick();
        assertEquals("Android 工程师", ((ModelActivity) next(store).get()).getTopBarView().getTitleName());
        store.findViewById(R.id.commentNum).performClick();
        // The comment count opens a list screen set up with the position-comment model resource.
        assertEquals(R.raw.position_comment_listmodel, shadowOf(store).getNextStartedActivity().getIntExtra("FILENAMEMODE", 0));
        store.findViewById(R.id.companyshow_position).performLongClick();
        Screens.chooseInDialog("发送给联系人");
        assertEquals(jobId, shadowOf(store).getNextStartedActivity().getIntExtra("id", 0));
        store.findViewById(R.id.companyshow_position).performLongClick();
        Screens.chooseInDialog("删除");
        waitUntil(() -> list(store).getDatas().isEmpty());
        assertTrue(post("job/searchEnshInter", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void aLongPressOnACollectedJobOpensItsMenuOnly() throws Exception {
        post("job/enshInter", "{foreignId:" + jobId + ",interactUserId:" + me.getId() + "}");
        HomeActivity home = Screens.homeOnMePage(me);
        tag(home, "store").performClick();
        Activity store = next(home).get();
        waitUntil(() -> list(store).getDatas().size() == 1);
        // a finger held on the row past the long-press timeout, then lifted
        View row = store.findViewById(R.id.companyshow_position);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must open the menu only. The lift must not also count as a click that
        // starts the detail screen.
        assertTrue(Screens.dialogWith("发送给联系人"));
        assertNull(shadowOf(store).getNextStartedActivity());
    }
}
