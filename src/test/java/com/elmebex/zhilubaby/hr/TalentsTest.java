/*
 * Exercises the talents list that HomeActivity shows an enterprise user, against a BackendServer
 * started for each test. The server is seeded with an HR account, a job seeker, a published resume
 * and the seeker's last position. The home helper feeds a simulated GPS fix to the shadow
 * LocationManager, builds Home, then creates and starts any LocationService that Home asked for,
 * so that distances can be worked out. The talents helper then walks the decor view to the list
 * backed by PersonnelExtend. Tests click row controls, poll with the shared waitUntil until the
 * screen or the server agrees, and check the server's records through post.
 */
package com.elmebex.zhilubaby.hr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.PickerJobsTest;
import com.elmebex.zhilubaby.ui.SettingsJobsTest;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Peer;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.listmodelextend.PersonnelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.maplibrary.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.hr.HrResumesTest.find;
import static com.elmebex.zhilubaby.hr.HrResumesTest.next;
import static com.elmebex.zhilubaby.hr.HrResumesTest.post;
import static com.elmebex.zhilubaby.hr.HrResumesTest.row;
import static com.elmebex.zhilubaby.hr.HrResumesTest.user;
import static com.elmebex.zhilubaby.hr.HrResumesTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The talents tab that Home opens first for an enterprise user, and a resume opened from it. */
@RunWith(RobolectricTestRunner.class)
public class TalentsTest {
    private BackendServer server;
    /**
     * Server ids made in start: the HR user, the seeker's published resume, and the seeker.
     */
    private int hr;
    private int resume;
    private int seeker;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // (made here when the test loads it lazily: the app starts with the server up)
        RuntimeEnvironment.getApplication();
        // The user helper answers with the created user's JSON, and its id is what the later
        // requests name the HR user by.
        hr = user("王经理", "103302").getIntValue("id");
        // The HR account's id, name, type code and status code are put on a TbUserInfo and passed
        // to setUserInfo, which these tests treat as signing in as that HR user.
        TbUserInfo me = new TbUserInfo();
        me.setId(hr);
        me.setUserName("王经理");
        me.setUserType("103302");
        me.setUserStatus("101302");
        me.setUserInfo();
        seeker = user("张三", "103301").getIntValue("id");
        // createResume answers with the new resume's id in responseBody, which publishResume then
        // takes.
        resume = post("resume/createResume", "{userInfoId:" + seeker + ",userName:'张三',sex:'100302',positionName:'Android 工程师'}")
                .getIntValue("responseBody");
        post("resume/publishResume", "{id:" + resume + "}");
        // where the seeker's phone last was (Home posts it when the location service reports)
        post("orbit/orbitInfo", "{userInfoId:" + seeker + ",latitude:31.2304,longitude:121.4737}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Home as the app opens it after login, with the location service reporting where the phone is. */
    private HomeActivity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // The provider has to be enabled for the shadow to deliver the simulated fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The phone is put 0.01 degrees of latitude north of the seeker's recorded point at the
        // same longitude; 0.01 degrees of latitude is about 1.11 km, the 距离1.11km the first test
        // waits for.
        here.setLatitude(31.2404);
        here.setLongitude(121.4737);
        shadowOf(locations).simulateLocation(here);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets Home run its posted startup work, including any service starts, before they
        // are drained below.
        ShadowLooper.idleMainLooper();
        Intent started;
        // Robolectric records service starts without running them, so each started intent is
        // drained here. Only a LocationService intent is actually created and sent a start
        // command; any other is dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (LocationService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            }
        }
        // A second idle runs whatever the location service posted back to the main thread.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Depth-first search of a view tree for the first ListModelBaseView whose extend is a
     * PersonnelExtend, returning null when there is none. The loop's instanceof check ends the
     * search at once on a plain View.
     */
    static ListModelBaseView talents(View view) {
        if (view instanceof ListModelBaseView
                && ((ListModelBaseView) view).getListModelExtend() instanceof PersonnelExtend) {
            return (ListModelBaseView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListModelBaseView found = talents(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void talentsShowHowFarAwayTheyAreAndAreLikedFromTheList() throws Exception {
        HomeActivity home = home();
        ListModelBaseView list = talents(home.getWindow().getDecorView());
        // once the list and the phone's place are both there
        waitUntil(() -> list.getDatas().size() == 1
                && "距离1.11km".equals(((TextView) row(list, "张三").findViewById(R.id.extend)).getText().toString()));

        // The like counter is clicked. The wait looks the row up again on each poll, so it sees
        // the new text after any refresh of the list.
        row(list, "张三").findViewById(R.id.topNum).performClick();
        waitUntil(() -> "1".equals(((TextView) row(list, "张三").findViewById(R.id.topNum)).getText().toString()));
        // The server's record of this resume, as seen by the HR user, must show both the like
        // count and the liked flag at 1.
        JSONObject liked = post("resume/searchNexusSingleResume", "{id:" + resume + ",userInfoId:" + hr + "}").getJSONObject("responseBody");
        assertEquals(1, liked.getIntValue("topNum"));
        assertEquals(1, liked.getIntValue("isTop"));
    }

    @Test
    public void aResumeOpenedFromTheTalentsIsStored() throws Exception {
        HomeActivity home = home();
        ListModelBaseView list = talents(home.getWindow().getDecorView());
        waitUntil(() -> list.getDatas().size() == 1);
        // Clicking the row's converView opens the resume; next is expected to give back the screen
        // that Home started.
        row(list, "张三").findViewById(R.id.converView).performClick();
        Activity shown = next(home);
        assertEquals(ResumeShowActivity.class, shown.getClass());
        shown.findViewById(R.id.storeResume).performClick();
        // Storing is checked on the server: the HR user's delivered resumes with feedbackStatus
        // 101702 must come to one. The checked exception of post is rethrown unchecked because a
        // BooleanSupplier cannot throw it.
        waitUntil(() -> {
            try {
                return post("job/searchEnterDeliResu", "{hrUserInfoId:" + hr + ",feedbackStatus:'101702'}")
                        .getJSONArray("responseBody").size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Then the stored-resume list, opened from its list-model layout for the HR user, must
        // show the seeker.
        Activity stored = HrResumesTest.open(R.raw.storageresume_listmodel, hr);
        waitUntil(() -> HrResumesTest.rows(stored).size() == 1);
        assertEquals("张三", find(row(stored, "张三"), "张三").getText().toString());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void resumesAreSearchedByKeywordSexAndJobStatusThenShownByWhetherTheyAreLookingForWork() throws Exception {
        // 李四's resume is created but not published, while 小美's and 王五's are published; all three
        // match the keyword.
        int lee = user("李四", "103301").getIntValue("id");
        post("resume/createResume", "{userInfoId:" + lee + ",userName:'李四',sex:'100302',positionName:'Android 架构师'}");
        int may = user("小美", "103301").getIntValue("id");
        // The created resume's id is read straight from createResume's answer and published in the
        // same statement.
        post("resume/publishResume", "{id:" + post("resume/createResume", "{userInfoId:" + may
                + ",userName:'小美',sex:'100303',positionName:'Android 工程师'}").getIntValue("responseBody") + "}");
        int wang = user("王五", "103301").getIntValue("id");
        post("resume/publishResume", "{id:" + post("resume/createResume", "{userInfoId:" + wang
                + ",userName:'王五',sex:'100302',positionName:'Android 工程师'}").getIntValue("responseBody") + "}");
        // 王五 is not looking: 在职-暂不考虑; the others 在职-考虑机会
        post("userInfo/updateUser", "{id:" + wang + ",userStatus:'101302'}");
        post("userInfo/updateUser", "{id:" + seeker + ",userStatus:'101303'}");
        post("userInfo/updateUser", "{id:" + lee + ",userStatus:'101303'}");
        // PickerJobsTest.dictionaries runs before Home is built, ahead of the pickers that are
        // each expected to list three entries.
        PickerJobsTest.dictionaries();
        HomeActivity home = home();
        talents(home.getWindow().getDecorView()).findViewById(R.id.id_searchLayout).performClick();
        ModelActivity search = (ModelActivity) next(home);
        ((EditText) search.findViewById(R.id.searchedittext)).setText("Android");
        // The search form's fields are found by view tag, and each opens a picker in a new
        // ListModelActivity.
        search.getWindow().getDecorView().findViewWithTag("sexName").performClick();
        ListModelActivity sexes = (ListModelActivity) next(search);
        // The picker loads its rows asynchronously, so all three must be present before one is
        // clicked by position.
        waitUntil(() -> HrResumesTest.rows(sexes).size() == 3);
        // 男 comes first
        ((ListView) ((ListModelBaseView) sexes.findViewById(R.id.id_listmodelbaselayout)).getListView()).performItemClick(null, 0, 0);
        search.getWindow().getDecorView().findViewWithTag("jobStatusName").performClick();
        ListModelActivity statuses = (ListModelActivity) next(search);
        waitUntil(() -> HrResumesTest.rows(statuses).size() == 3);
        // less its 不限: 在职-暂不考虑, 在职-考虑机会, 离职-随时到岗
        ((ListView) ((ListModelBaseView) statuses.findViewById(R.id.id_listmodelbaselayout)).getListView()).performItemClick(null, 1, 1);
        // The search button is pressed through SettingsJobsTest.tap rather than performClick.
        SettingsJobsTest.tap(search.getWindow().getDecorView().findViewWithTag("search"));

        ListModelActivity found = (ListModelActivity) next(search);
        waitUntil(() -> HrResumesTest.rows(found).size() == 1);
        // The criteria line echoes keyword, job status and sex in that order, with a trailing
        // space. With Android, 在职-考虑机会 and 男, 小美 drops out by sex and 王五 by status, leaving 张三 and
        // 李四 at one row per page.
        assertEquals("Android 在职-考虑机会 男 ", ((TextView) found.findViewById(R.id.searchcriteria)).getText().toString());
        assertEquals("张三", find(row(found, "张三"), "张三").getText().toString());
        // The right button turns to the next page, which replaces the row instead of adding to it.
        found.findViewById(R.id.id_right_btn).performClick();
        assertEquals("李四", find(row(found, "李四"), "李四").getText().toString());
        assertEquals(1, HrResumesTest.rows(found).size());
    }

    @Test
    public void aTalentIsForwardedToAFriend() throws Exception {
        // The returned Peer's received list is where the test reads the messages delivered to 赵六.
        Peer friendsPhone = HrResumesTest.friend(hr, "赵六");
        HomeActivity home = home();
        ListModelBaseView list = talents(home.getWindow().getDecorView());
        waitUntil(() -> list.getDatas().size() == 1);
        row(list, "张三").findViewById(R.id.relayNum).performClick();
        // The forward button leads to choosing a friend, and sendTo picks 赵六 from what Home shows.
        HrResumesTest.sendTo(home, "赵六");
        waitUntil(() -> friendsPhone.received.size() == 1
                && "1".equals(((TextView) row(list, "张三").findViewById(R.id.relayNum)).getText().toString()));
        // The forwarded message is a text whose body is JSON carrying the resume's id, and the
        // server's relayNumber for the resume must have gone to 1.
        assertEquals(resume, JSON.parseObject(((EMTextMessageBody) friendsPhone.received.get(0).getBody()).getMessage()).getIntValue("id"));
        assertEquals(1, post("resume/searchSingleResume", "{id:" + resume + "}").getJSONObject("responseBody").getIntValue("relayNumber"));
    }
}
