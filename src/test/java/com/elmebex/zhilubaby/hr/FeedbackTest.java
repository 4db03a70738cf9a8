/*
 * Runs the job seeker's resume-feedback list under Robolectric against a backend server started
 * fresh for each test. start creates the seeker on that server and stores them as the app's user.
 * deliver then seeds deliveries through the HTTP helpers of HrResumesTest, and feedback opens the
 * list the way the me page does. Each test drives the screen with clicks and waits, then checks
 * the rows on screen, and onServer's reading of the seeker's deliveries, against what was seeded.
 */
package com.elmebex.zhilubaby.hr;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.hr.HrResumesTest.clickInDialog;
import static com.elmebex.zhilubaby.hr.HrResumesTest.clickInPopup;
import static com.elmebex.zhilubaby.hr.HrResumesTest.next;
import static com.elmebex.zhilubaby.hr.HrResumesTest.post;
import static com.elmebex.zhilubaby.hr.HrResumesTest.rows;
import static com.elmebex.zhilubaby.hr.HrResumesTest.user;
import static com.elmebex.zhilubaby.hr.HrResumesTest.waitUntil;
import static org.junit.Assert.assertEquals;

/** A job seeker's feedback on the resumes sent ("简历反馈" of the me page). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Started in start and stopped in stop, so each test sees only the data it seeds itself.
     */
    private BackendServer server;
    /**
     * Server id of the seeker made in start; every request and intent extra in this class uses it.
     */
    private int seeker;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        seeker = user("张三", "103301").getIntValue("id");
        // The app's user object gets the server's id, name and type and is stored by setUserInfo
        // before any screen is built.
        TbUserInfo me = new TbUserInfo();
        me.setId(seeker);
        me.setUserName("张三");
        me.setUserType("103301");
        me.setUserInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The seeker's deliveries, as the server has them. */
    private JSONArray onServer() {
        try {
            // pageSize 100 is well above the twelve deliveries the largest test makes, so one page
            // holds them all and an empty array means none are left.
            return post("job/searchEnterDeliResu", "{userInfoId:" + seeker + ",pageSize:100}").getJSONArray("responseBody");
        } catch (Exception e) {
            // Rethrown unchecked so the method can be called inside the BooleanSupplier lambdas
            // given to waitUntil.
            throw new RuntimeException(e);
        }
    }

    /** The seeker's resume sent to as many jobs of an HR user, who invites to an interview for each. */
    private void deliver(int jobs) throws Exception {
        int hr = user("王经理", "103302").getIntValue("id");
        int resume = post("resume/createResume", "{userInfoId:" + seeker + ",userName:'张三'}").getIntValue("responseBody");
        // One job per pass, each with its own name, and the same resume delivered to each;
        // deliver(12) gives twelve deliveries.
        for (int i = 0; i < jobs; i++) {
            int job = post("job/createJob", "{userInfoId:" + hr + ",positionName:'职位" + i + "'}").getIntValue("responseBody");
            post("job/deliverResume", "{userInfoId:" + seeker + ",jobId:" + job + ",resumeId:" + resume + "}");
        }
        // Collects every delivery id the server lists for the seeker and moves them all in a
        // single moveTointe call made as the HR user.
        JSONArray ids = new JSONArray();
        for (Object one : onServer()) {
            ids.add(((JSONObject) one).getIntValue("id"));
        }
        post("job/moveTointe", "{idArray:" + ids + ",userInfoId:" + hr + "}");
    }

    /** The feedback list as the me page opens it. */
    private ListModelActivity feedback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seeker id goes in both as userId and as userInfoId, next to the list-model raw
        // resource; next then builds the activity from the recorded intent.
        ActivityUtils.init(host, ListModelActivity.class).putIntent("userId", String.valueOf(seeker))
                .putIntent("userInfoId", String.valueOf(seeker)).putIntent("FILENAMEMODE", R.raw.company_feedback_listmodel).start();
        return (ListModelActivity) next(host);
    }

    @Test
    public void clearingTheFeedbackDeletesAlsoThePagesNotLoaded() throws Exception {
        deliver(12);
        ListModelActivity feedback = feedback();
        // Twelve deliveries but ten rows, so two deliveries sit on a page that is not loaded yet
        // when the list is cleared.
        waitUntil(() -> rows(feedback).size() == 10);
        feedback.getTopBarView().getRightLayout().performClick();
        clickInPopup("清空");
        clickInDialog("确定");
        // The server is checked first: the two unloaded deliveries must be gone too, not just the
        // rows on screen.
        waitUntil(() -> onServer().isEmpty());
        waitUntil(() -> rows(feedback).isEmpty());
    }

    @Test
    public void theFeedbackStaysWhenAPullUpFindsNoMore() throws Exception {
        deliver(2);
        ListModelActivity feedback = feedback();
        waitUntil(() -> rows(feedback).size() == 2);
        ((ListModelBaseView) feedback.findViewById(R.id.id_listmodelbaselayout)).onLoadingMore();
        // the app sends one request at a time, so one sent now is answered after the empty next page
        boolean[] answered = {false};
        // The body is an empty object; only the arrival of a success or an error is used, never
        // its content.
        HttpUtils.getInstance("http://203.0.113.10/webapp/job/searchEnterDeliResu").postJSON("{}").setOnHttpListener(new OnHttpListener() {
            public void onSuccess(String url, String msg, Object data) {
                answered[0] = true;
            }

            public void onError(String url, int code, String msg) {
                answered[0] = true;
            }
        });
        waitUntil(() -> answered[0]);
        // The two rows loaded first must survive the pull-up that came back empty.
        assertEquals(2, rows(feedback).size());
    }
}
