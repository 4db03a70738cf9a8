/*
 * Drives the HR user's resume screens under Robolectric against a backend server started for each
 * test, seeding data with HTTP posts and then clicking through the real activities. start creates
 * the HR user, stores them as the app's user and creates one job, which deliver attaches seekers'
 * resumes to. The static helpers are shared with FeedbackTest: post talks to the server directly,
 * next turns the last started intent into a live activity, and waitUntil runs the main looper
 * until a condition holds. find, row, clickInPopup, clickInDialog, choose and input locate and
 * press views in the current screen, popup or dialog. Tests then compare the screens with what the
 * server reports.
 */
package com.elmebex.zhilubaby.hr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.TeamArchiveActivity;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.util.IMResouceUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Peer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * Server, HR user id and job id are set anew in start for every test.
     */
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
        // The only job the HR user has at first; deliver and the received-resume screens use its
        // id.
        job = post("job/createJob", "{userInfoId:" + hr + ",positionName:'Android 工程师'}").getIntValue("responseBody");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the route under the fixed web-app path, passed through AppServer.url, writes the JSON
     * body as UTF-8 and parses the answer as one JSON object; setDoOutput makes HttpURLConnection
     * send a POST.
     */
    public static JSONObject post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token; an empty body makes next throw.
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** The id of the delivery of the resume (the HR user's deliveries are listed as the server has them). */
    private int deliveryOf(int resume) throws Exception {
        // Asks for the HR user's deliveries under a blank status and then three fixed status
        // codes, returning the id of the first whose resumeId matches.
        for (String status : new String[]{"", "101702", "101703", "101705"}) {
            for (Object one : post("job/searchEnterDeliResu", "{hrUserInfoId:" + hr + ",feedbackStatus:'" + status + "'}").getJSONArray("responseBody")) {
                if (((JSONObject) one).getIntValue("resumeId") == resume) {
                    return ((JSONObject) one).getIntValue("id");
                }
            }
        }
        // Fails the test when no listed delivery carries the resume under any of the four
        // statuses.
        throw new AssertionError("not delivered: " + resume);
    }

    /** The HR user's department groups with their members, as the team archive loads them. */
    private JSONArray teams() throws Exception {
        return post("team/searchTeamResume", "{userInfoId:" + hr + "}").getJSONArray("responseBody");
    }

    /**
     * Returns the first group with the exact name, or null when none has it, which the deletion
     * test asserts.
     */
    private JSONObject team(String name) throws Exception {
        for (Object one : teams()) {
            if (name.equals(((JSONObject) one).getString("groupName"))) {
                return (JSONObject) one;
            }
        }
        return null;
    }

    /** Clicks an item of the menu that the top bar's right icon opened. */
    static void clickInPopup(String text) {
        // Takes the latest popup window Robolectric recorded for the application and the first
        // ListView in its content; items are compared with equals, so an item must be the string
        // itself.
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(items.getItemAtPosition(i))) {
                // A null view is passed and the index serves as both position and id; the idle
                // then runs what the click posted.
                items.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Waits for a dialog whose list offers the choice, then picks it. */
    static void choose(String text) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A missing or hidden dialog, or one with no AdapterView, counts as not ready yet, so
            // the wait keeps polling instead of ending in a null pointer.
            AdapterView<?> list = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), AdapterView.class);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    return true;
                }
            }
            return false;
        });
        // Once the item is listed, clickInDialog clicks the same text in the latest dialog.
        clickInDialog(text);
    }

    /** Types into the input dialog in front and confirms it. */
    static void input(String text) {
        // The latest dialog must hold an EditText with id id_clear_view and a visible text reading
        // 确定; a missing one ends in a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_clear_view)).setText(text);
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A friend of the user (a request and its acceptance), on a phone of their own; the user is logged into the IM. */
    static Peer friend(int of, String name) throws Exception {
        // The friend gets the same user type as the seekers, then a request from the user is
        // accepted for the friend through two server calls.
        int friend = user(name, "103301").getIntValue("id");
        int asked = post("annal/addFriends", "{fromUserId:" + of + ",toUserId:" + friend + "}").getIntValue("responseBody");
        post("annal/agreeAddFriends", "{id:" + asked + ",userInfoId:" + friend + "}");
        // The Peer is the friend's own phone; its received list is what the send tests check.
        Peer phone = new Peer(String.valueOf(friend), "e10adc");
        IMUtils.login(String.valueOf(of), "e10adc");
        IMResouceUtils.start();
        // Waits until the IM client is connected and the local IMFriendMsg table holds exactly one
        // row for the user, so the friend is stored before any screen opens.
        waitUntil(() -> {
            // The user id is concatenated into the SQL; a null result counts as not ready yet.
            List<IMFriendMsg> friends = DataBaseUtil.queryList("SELECT * FROM IMFriendMsg WHERE userId = " + of, IMFriendMsg.class);
            return EMClient.getInstance().isConnected() && friends != null && friends.size() == 1;
        });
        return phone;
    }

    /** Picks the friend in the contact picker that the last click opened and sends. */
    static void sendTo(Activity from, String name) throws Exception {
        // The picker is the activity the last click started; its names appear later, so the wait
        // comes before the click on the name's parent, then model_text sends.
        Activity pick = next(from);
        waitUntil(() -> find(pick.getWindow().getDecorView(), name) != null);
        ((View) find(pick.getWindow().getDecorView(), name).getParent()).performClick();
        pick.findViewById(R.id.model_text).performClick();
    }

    static JSONObject user(String name, String type) throws Exception {
        // Returns the whole responseBody object of the new user; callers read its id from it.
        return post("userInfo/createUser", "{userName:'" + name + "',userType:'" + type + "'}").getJSONObject("responseBody");
    }

    /** A seeker with a resume who delivers it to the HR user's job (part of the position jobs). */
    private int deliver(String name, String sex, int salary) throws Exception {
        int seeker = user(name, "103301").getIntValue("id");
        // Sex and salary are sent as strings; the sort test uses the salaries 8000, 9000 and 7000
        // to get a known order.
        int resume = post("resume/createResume", "{userInfoId:" + seeker + ",userName:'" + name + "',sex:'" + sex
                + "',currentSalary:'" + salary + "'}").getIntValue("responseBody");
        post("job/deliverResume", "{userInfoId:" + seeker + ",jobId:" + job + ",resumeId:" + resume + "}");
        // Returns the resume id, not the delivery id; deliveryOf maps one to the other.
        return resume;
    }

    private JSONArray deliveries(String status) throws Exception {
        // A blank status is sent as an empty string in the filter.
        return post("job/searchEnterDeliResu", "{hrUserInfoId:" + hr + ",feedbackStatus:'" + status + "'}").getJSONArray("responseBody");
    }

    static void waitUntil(BooleanSupplier done) {
        // Up to 2000 rounds, each running the main looper's pending tasks and then sleeping 10 ms,
        // so a condition gets about 20 seconds plus idle time.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        // One last idle and check, so a condition met in the final round still passes and one
        // never met fails with timed out.
        assertTrue("timed out", done.getAsBoolean());
    }

    static Activity next(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity takes the recorded intent off its list, so each
        // started screen can be taken once; a click that started nothing gives null and a
        // NullPointerException below.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Builds the class named in the intent with that same intent, so the new screen reads its
        // extras, and runs it through setup to the resumed state.
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        // Lets work posted during setup run before the screen is returned.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** A list screen as the "me" page opens it. */
    static Activity open(int model, int user) throws Exception {
        // A plain Activity stands in for the me page as the caller; next builds the screen its
        // start recorded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, ListModelActivity.class).putIntent("FILENAMEMODE", model)
                .putIntent("userId", String.valueOf(user)).start();
        return next(host);
    }

    /** The team archive as the "me" page opens it. */
    static TeamArchiveActivity archive() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, TeamArchiveActivity.class).start();
        return (TeamArchiveActivity) next(host);
    }

    static List<?> rows(Activity screen) {
        // Reads the data list behind the list-model layout rather than its views, so it counts
        // loaded items whether or not rows are bound.
        return ((ListModelBaseView) screen.findViewById(R.id.id_listmodelbaselayout)).getDatas();
    }

    /** The row of a list screen that shows the text, as its adapter binds it. */
    static View row(Activity screen, String text) {
        return row((ListModelBaseView) screen.findViewById(R.id.id_listmodelbaselayout), text);
    }

    static View row(ListModelBaseView list, String text) {
        // Binds each item into a fresh view through getView with a null convertView and returns
        // the first that shows the text; tests then press views inside it as the adapter bound
        // them.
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
        // Uses the first AdapterView of the latest dialog; when none lists the text, falls back to
        // the first visible text with it, and a missing one ends in a NullPointerException.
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
        // Depth-first: the view itself, else its first matching descendant in child order, else
        // null.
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
        // Only visible TextViews match, and buttons extend TextView, so button labels match too;
        // contentEquals compares with whatever CharSequence the view holds.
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
        // The count for the one job reads 2 for two deliveries before any is opened.
        assertEquals("2", ((TextView) jobs.findViewById(R.id.receice_resume_no_check_num)).getText().toString());
        jobs.findViewById(R.id.item_receice_resume_click).performClick();
        Activity received = next(jobs);
        waitUntil(() -> rows(received).size() == 2);
        row(received, "张三").findViewById(R.id.tv_settings).performClick();
        clickInDialog("移到收储简历");
        waitUntil(() -> rows(received).size() == 1);
        // The moved delivery is the first the server lists under status 101702.
        assertEquals("张三", deliveries("101702").getJSONObject(0).getJSONObject("resume").getString("userName"));
        // the position's list now counts the one left, seen
        waitUntil(() -> "0".equals(((TextView) jobs.findViewById(R.id.receice_resume_no_check_num)).getText().toString()));

        // The stored list is opened afresh with the HR id and must show the moved resume.
        Activity stored = open(R.raw.storageresume_listmodel, hr);
        waitUntil(() -> rows(stored).size() == 1);
        assertTrue(find(stored.getWindow().getDecorView(), "张三") != null);
    }

    @Test
    public void storedResumesMoveToTheInterviewResumesAndIntoATeam() throws Exception {
        // deliveryOf turns each resume id into its delivery id, which moveToStor and the final
        // assertions use.
        int first = deliveryOf(deliver("张三", "100302", 8000));
        int second = deliveryOf(deliver("李四", "100303", 9000));
        post("job/moveToStor", "{idArray:[" + first + "," + second + "],userInfoId:" + hr + "}");
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        Activity stored = open(R.raw.storageresume_listmodel, hr);
        waitUntil(() -> rows(stored).size() == 2);

        row(stored, "张三").findViewById(R.id.tv_settings).performClick();
        clickInDialog("移到团队档案");
        // choose waits for the group dialog the move opens before clicking 研发部.
        choose("研发部");
        waitUntil(() -> rows(stored).size() == 1);
        // row binds fresh views, so this checks 李四 is still bound after 张三 left the list.
        assertTrue(find(row(stored, "李四"), "李四") != null);
        row(stored, "李四").findViewById(R.id.tv_settings).performClick();
        clickInDialog("移到面试简历");
        waitUntil(() -> rows(stored).isEmpty());

        // The second delivery ends under status 101703 and the first in 研发部, both read from the
        // server.
        assertEquals(second, deliveries("101703").getJSONObject(0).getIntValue("id"));
        assertEquals(first, team("研发部").getJSONArray("teamResumes").getJSONObject(0).getIntValue("jobDeliverId"));
    }

    @Test
    public void interviewResumesAreMovedIntoATeamGroupTogether() throws Exception {
        int first = deliveryOf(deliver("张三", "100302", 8000));
        int second = deliveryOf(deliver("李四", "100303", 9000));
        // Both deliveries start in the interview list, moved by the HR user on the server.
        post("job/moveTointe", "{idArray:[" + first + "," + second + "],userInfoId:" + hr + "}");
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        ListModelActivity interview = (ListModelActivity) open(R.raw.interview_resume_listmodel, hr);
        waitUntil(() -> rows(interview).size() == 2);

        interview.getTopBarView().getRightIv().performClick();
        clickInPopup("移到团队档案");
        interview.findViewById(R.id.moveSelectAll).performClick();
        // Select-all must count both rows, so the move button reads 移动(2) before it is pressed.
        assertEquals("移动(2)", ((TextView) interview.findViewById(R.id.btnMove)).getText().toString());
        interview.findViewById(R.id.btnMove).performClick();
        choose("研发部");
        waitUntil(() -> rows(interview).isEmpty());
        assertEquals(2, team("研发部").getJSONArray("teamResumes").size());
        // Nothing is left under status 101703 once both are in the group.
        assertEquals(0, deliveries("101703").size());
    }

    @Test
    public void eachInterviewResumeShowsItsApplicantsPhone() throws Exception {
        int first = deliveryOf(deliver("张三", "100302", 8000));
        // This seeker is created with a phone, which user never sends.
        int seeker = post("userInfo/createUser", "{userName:'李四',userType:'103301',phone:'13900000002'}").getJSONObject("responseBody").getIntValue("id");
        int resume = post("resume/createResume", "{userInfoId:" + seeker + ",userName:'李四'}").getIntValue("responseBody");
        post("job/deliverResume", "{userInfoId:" + seeker + ",jobId:" + job + ",resumeId:" + resume + "}");
        post("job/moveTointe", "{idArray:[" + first + "," + deliveryOf(resume) + "],userInfoId:" + hr + "}");
        Activity interview = open(R.raw.interview_resume_listmodel, hr);
        waitUntil(() -> rows(interview).size() == 2);

        // the row of the applicant without a phone is reused for the one with a phone
        ListModelBaseView list = interview.findViewById(R.id.id_listmodelbaselayout);
        // Row order comes from the server, so the index of 李四 is found in the data: 0 when first,
        // else 1, and the other index is the seeker with no phone.
        int withPhone = "李四".equals(((TbJobDeliver) rows(interview).get(0)).getResume().getUserName()) ? 0 : 1;
        // Binding the phone-less row first leaves tv_phone_no GONE on the view that is then passed
        // back as convertView.
        View reused = ((BaseAdapter) list.getAdapter()).getView(1 - withPhone, null, list.getListView());
        assertEquals(View.GONE, reused.findViewById(R.id.tv_phone_no).getVisibility());
        reused = ((BaseAdapter) list.getAdapter()).getView(withPhone, reused, list.getListView());
        assertTrue(find(reused, "13900000002") != null);
    }

    @Test
    public void aDepartmentGroupIsAddedThenRenamedInTheTeamArchive() throws Exception {
        TeamArchiveActivity archive = archive();
        archive.getTopBarView().getRightLayout().performClick();
        clickInPopup("部门管理");
        Activity groups = next(archive);
        // The group screen is counted before and after the add: one row, then two.
        waitUntil(() -> rows(groups).size() == 1);
        groups.findViewById(R.id.id_team_group_layout).performClick();
        input("研发部");
        waitUntil(() -> rows(groups).size() == 2);
        assertTrue(find(row(groups, "研发部"), "研发部") != null);

        // A second, fresh archive screen loads the new group from the server; the long click goes
        // to the parent of the group's name text.
        View again = archive().getWindow().getDecorView();
        waitUntil(() -> find(again, "研发部") != null);
        ((View) find(again, "研发部").getParent()).performLongClick();
        input("产品研发部");
        waitUntil(() -> {
            try {
                // team throws checked exceptions, so the call is wrapped for the BooleanSupplier.
                return team("产品研发部") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aHiredResumeMovesToAnotherDepartmentGroup() throws Exception {
        int hired = deliveryOf(deliver("张三", "100302", 8000));
        // The first group searchTeam returns takes the hired resume before 研发部 is created.
        int home = post("team/searchTeam", "{userInfoId:" + hr + "}").getJSONArray("responseBody").getJSONObject(0).getIntValue("id");
        post("job/moveTeam", "{idArray:[" + hired + "],teamId:" + home + "}");
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        TeamArchiveActivity archive = archive();
        ExpandableListView list = find(archive.getWindow().getDecorView(), ExpandableListView.class);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // The member is bound from group position 1, child 0, into a new view and must show 张三.
        View member = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertTrue(find(member, "张三") != null);
        member.findViewById(R.id.tv_settings).performClick();
        clickInDialog("部门分组");
        Activity groups = next(archive);
        waitUntil(() -> rows(groups).size() == 2);
        row(groups, "研发部").findViewById(R.id.id_team_group_layout).performClick();
        // Picking the group finishes the group screen, which must also have started
        // TeamArchiveActivity again.
        waitUntil(groups::isFinishing);
        assertEquals(TeamArchiveActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        assertEquals(hired, team("研发部").getJSONArray("teamResumes").getJSONObject(0).getIntValue("jobDeliverId"));
        // 默认分组 must be empty after the move.
        assertEquals(0, team("默认分组").getJSONArray("teamResumes").size());
    }

    @Test
    public void interviewResumesAreSentToAFriend() throws Exception {
        int resume = deliver("张三", "100302", 8000);
        post("job/moveTointe", "{idArray:[" + deliveryOf(resume) + "],userInfoId:" + hr + "}");
        // friend also logs the HR user into the IM, so the send goes out from that account.
        Peer friendsPhone = friend(hr, "赵六");
        ListModelActivity interview = (ListModelActivity) open(R.raw.interview_resume_listmodel, hr);
        waitUntil(() -> rows(interview).size() == 1);

        interview.getTopBarView().getRightIv().performClick();
        clickInPopup("发送给联系人");
        interview.findViewById(R.id.sendSelectAll).performClick();
        interview.findViewById(R.id.btnSend).performClick();
        sendTo(interview, "赵六");
        // The friend's phone gets one message whose SMSTYPE is RESUME and whose text body is JSON
        // carrying the resume id.
        waitUntil(() -> friendsPhone.received.size() == 1);
        EMMessage sent = friendsPhone.received.get(0);
        assertEquals("RESUME", sent.getStringAttribute("SMSTYPE"));
        assertEquals(resume, JSON.parseObject(((EMTextMessageBody) sent.getBody()).getMessage()).getIntValue("id"));
    }

    private static String names(Activity screen) {
        // Joins the resume names of the loaded rows with single spaces in list order; an empty
        // list gives an empty string.
        StringBuilder names = new StringBuilder();
        for (Object row : rows(screen)) {
            names.append(((TbJobDeliver) row).getResume().getUserName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void receivedResumesAreSortedBySalaryAndScreenedBySex() throws Exception {
        deliver("张三", "100302", 8000);
        deliver("李四", "100303", 9000);
        deliver("王五", "100302", 7000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.receive_resume_classify_listmodel)
                .putIntent("userId", String.valueOf(hr)).putIntent("jobId", String.valueOf(job)).start();
        Activity received = next(host);
        // With no sort chosen the rows come in the reverse of the delivery order.
        waitUntil(() -> "王五 李四 张三".equals(names(received)));

        received.findViewById(R.id.sort).performClick();
        // index4 gives salary order from highest: 李四 9000, 张三 8000, 王五 7000.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.index4).performClick();
        waitUntil(() -> "李四 张三 王五".equals(names(received)));
        received.findViewById(R.id.screen).performClick();
        View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // receive_select_sex_1 keeps the two with sex 100302, 张三 and 王五, still in salary order.
        screen.findViewById(R.id.receive_select_sex_1).performClick();
        screen.findViewById(R.id.confirm).performClick();
        waitUntil(() -> "张三 王五".equals(names(received)));
    }

    @Test
    public void aDeletedDepartmentGroupHandsItsMembersToTheDefaultGroup() throws Exception {
        int hired = deliveryOf(deliver("张三", "100302", 8000));
        post("team/searchTeam", "{userInfoId:" + hr + "}");
        int team = post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}").getIntValue("responseBody");
        post("job/moveTeam", "{idArray:[" + hired + "],teamId:" + team + "}");
        Activity groups = open(R.raw.team_list_listmodel, hr);
        waitUntil(() -> rows(groups).size() == 2);
        // The arrow of 默认分组 is INVISIBLE, while 研发部 has one to click.
        assertEquals(View.INVISIBLE, row(groups, "默认分组").findViewById(R.id.id_group_arrow).getVisibility());

        // Clicking 研发部's arrow and confirming removes the group, and its member shows up in 默认分组
        // on the server.
        row(groups, "研发部").findViewById(R.id.id_group_arrow).performClick();
        clickInDialog("确定");
        waitUntil(() -> rows(groups).size() == 1);
        assertEquals(null, team("研发部"));
        assertEquals(hired, team("默认分组").getJSONArray("teamResumes").getJSONObject(0).getIntValue("jobDeliverId"));
    }

    @Test
    public void aDeliveredResumeShowsTheRedDotUntilTheReceivedResumesAreOpened() throws Exception {
        IMUtils.login(String.valueOf(hr), "e10adc");
        // The HR user is connected to the IM before the home screen is built.
        waitUntil(() -> EMClient.getInstance().isConnected());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        View dot = home.findViewById(R.id.id_shadow_tip);
        View receivedDot = home.findViewById(R.id.receive_resume).findViewById(R.id.id_tips);
        assertEquals(View.INVISIBLE, receivedDot.getVisibility());

        // what the seeker's phone sends once the resume is delivered (the position jobs)
        new Peer("88", "e10adc").send(String.valueOf(hr), "RedPoint", "您收到了一份简历!", "88", "张三", "103301");
        // Both dots must show before receive_resume is clicked, and both must be hidden after.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE && receivedDot.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.receive_resume).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertEquals(View.INVISIBLE, receivedDot.getVisibility());
    }

    @Test
    public void clearingTheReceivedResumesRefusesThemAll() throws Exception {
        deliver("张三", "100302", 8000);
        deliver("李四", "100303", 9000);
        // each applicant on a phone of their own, the HR user logged into the IM
        Peer[] applicants = new Peer[2];
        for (int i = 0; i < 2; i++) {
            // Each phone is keyed by the user id in the i-th delivery's resumeUserInfo, so both
            // exist before the clear.
            applicants[i] = new Peer(deliveries("").getJSONObject(i).getJSONObject("resumeUserInfo").getString("id"), "e10adc");
        }
        IMUtils.login(String.valueOf(hr), "e10adc");
        waitUntil(() -> EMClient.getInstance().isConnected());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(host, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.receive_resume_classify_listmodel)
                .putIntent("userId", String.valueOf(hr)).putIntent("jobId", String.valueOf(job)).start();
        ListModelActivity received = (ListModelActivity) next(host);
        waitUntil(() -> rows(received).size() == 2);
        received.getTopBarView().getRightLayout().performClick();
        clickInPopup("清空");
        clickInDialog("确定");
        waitUntil(() -> rows(received).isEmpty());
        // After the clear the server lists both deliveries under status 101701, and each
        // applicant's phone gets one RedPoint message.
        assertEquals(2, deliveries("101701").size());
        for (Peer applicant : applicants) {
            waitUntil(() -> applicant.received.size() == 1);
            assertEquals("RedPoint", applicant.received.get(0).getStringAttribute("SMSTYPE"));
        }
    }

    @Test
    public void teamArchiveResumesAreSentToAFriend() throws Exception {
        int resume = deliver("张三", "100302", 8000);
        int home = post("team/searchTeam", "{userInfoId:" + hr + "}").getJSONArray("responseBody").getJSONObject(0).getIntValue("id");
        post("job/moveTeam", "{idArray:[" + deliveryOf(resume) + "],teamId:" + home + "}");
        Peer friendsPhone = friend(hr, "赵六");
        TeamArchiveActivity archive = archive();
        ExpandableListView list = find(archive.getWindow().getDecorView(), ExpandableListView.class);
        // One group only, the one searchTeam returned first, holding the resume.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        archive.getTopBarView().getRightLayout().performClick();
        clickInPopup("发送给联系人");
        archive.findViewById(R.id.sendSelectAll).performClick();
        archive.findViewById(R.id.btnSend).performClick();
        sendTo(archive, "赵六");
        waitUntil(() -> friendsPhone.received.size() == 1);
        assertEquals(resume, JSON.parseObject(((EMTextMessageBody) friendsPhone.received.get(0).getBody()).getMessage()).getIntValue("id"));
    }

    @Test
    public void selectAllInTheTeamArchiveSelectsAgainAfterACancel() throws Exception {
        int resume = deliver("张三", "100302", 8000);
        int home = post("team/searchTeam", "{userInfoId:" + hr + "}").getJSONArray("responseBody").getJSONObject(0).getIntValue("id");
        post("job/moveTeam", "{idArray:[" + deliveryOf(resume) + "],teamId:" + home + "}");
        TeamArchiveActivity archive = archive();
        ExpandableListView list = find(archive.getWindow().getDecorView(), ExpandableListView.class);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        archive.getTopBarView().getRightLayout().performClick();
        clickInPopup("发送给联系人");
        archive.findViewById(R.id.sendSelectAll).performClick();
        // Leaves send mode through model_text and enters it again; select-all must then count the
        // one resume again.
        archive.findViewById(R.id.model_text).performClick();
        archive.getTopBarView().getRightLayout().performClick();
        clickInPopup("发送给联系人");
        archive.findViewById(R.id.sendSelectAll).performClick();
        assertEquals("发送(1)", ((TextView) archive.findViewById(R.id.btnSend)).getText().toString());
    }


    @Test
    public void thePositionsOfTheReceivedResumesStayWhenAPullUpFindsNoMore() throws Exception {
        deliver("张三", "100302", 8000);
        Activity jobs = open(R.raw.receive_resume_listmodel, hr);
        waitUntil(() -> rows(jobs).size() == 1);
        ((ListModelBaseView) jobs.findViewById(R.id.id_listmodelbaselayout)).onLoadingMore();
        // the app sends one request at a time, so one sent now is answered after the empty next page
        boolean[] answered = {false};
        // The same marker request, here to the route of the positions list.
        HttpUtils.getInstance("http://203.0.113.10/webapp/job/searchEnterDeliJob").postJSON("{}").setOnHttpListener(new OnHttpListener() {
            public void onSuccess(String url, String msg, Object data) {
                answered[0] = true;
            }

            public void onError(String url, int code, String msg) {
                answered[0] = true;
            }
        });
        waitUntil(() -> answered[0]);
        // The one position loaded first must stay after the empty pull-up.
        assertEquals(1, rows(jobs).size());
    }

    @Test
    public void anApplicantIsToldWhenTheStoredResumeMovesIntoATeam() throws Exception {
        int resume = deliver("张三", "100302", 8000);
        post("job/moveToStor", "{idArray:[" + deliveryOf(resume) + "],userInfoId:" + hr + "}");
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        // The applicant's phone is made before the move so it is there to receive the notice.
        Peer applicant = new Peer(deliveries("101702").getJSONObject(0).getJSONObject("resumeUserInfo").getString("id"), "e10adc");
        IMUtils.login(String.valueOf(hr), "e10adc");
        waitUntil(() -> EMClient.getInstance().isConnected());
        ListModelActivity stored = (ListModelActivity) open(R.raw.storageresume_listmodel, hr);
        waitUntil(() -> rows(stored).size() == 1);
        stored.getTopBarView().getRightLayout().performClick();
        clickInPopup("移到团队档案");
        stored.findViewById(R.id.moveSelectAll).performClick();
        stored.findViewById(R.id.btnMove).performClick();
        choose("研发部");
        waitUntil(() -> rows(stored).isEmpty());
        waitUntil(() -> applicant.received.size() == 1);
        assertEquals("RedPoint", applicant.received.get(0).getStringAttribute("SMSTYPE"));
    }
}
