package com.elmebex.zhilubaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbTeamGroup;
import com.elmebex.zhilubaby.ui.activity.TeamArchiveActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.hr.HrResumesTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The HR user's team archive: each department group as the server lists it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTeamAdapterTest {
    private BackendServer server;
    private int hr;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // The new user's id is read from responseBody.id and later sent as userInfoId for each
        // group.
        hr = post("userInfo/createUser", "{userName:'王经理',userType:'103302'}").getJSONObject("responseBody").getIntValue("id");
        TbUserInfo me = new TbUserInfo();
        me.setId(hr);
        me.setUserType("103302");
        me.setUserInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aGroupAfterOneWithoutANameShowsItsName() throws Exception {
        // the server lists the newest group first
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        post("team/createTeam", "{userInfoId:" + hr + "}");
        ExpandableListView list = archiveOfTwoGroups();
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        // Index 0 is the unnamed group only because the newest group comes first. Asserting null
        // here confirms the order the test depends on.
        assertEquals(null, ((TbTeamGroup) groups.getGroup(0)).getGroupName());
        // Group 0 is bound first and its row thrown away. This way any state the adapter keeps
        // from the unnamed group is already in place when group 1 is bound into a fresh row.
        groups.getGroupView(0, false, null, list);
        View second = groups.getGroupView(1, false, null, list);
        assertEquals("研发部", ((TextView) second.findViewById(R.id.groupName)).getText().toString());
    }

    @Test
    public void aGroupWithoutANameShownInTheRowOfANamedOneShowsNoName() throws Exception {
        post("team/createTeam", "{userInfoId:" + hr + "}");
        post("team/createTeam", "{userInfoId:" + hr + ",groupName:'研发部'}");
        ExpandableListView list = archiveOfTwoGroups();
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        View row = groups.getGroupView(0, false, null, list);
        assertEquals("研发部", ((TextView) row.findViewById(R.id.groupName)).getText().toString());
        // Rebinds the row that showed "研发部" for the unnamed group. The text must be cleared to ""
        // rather than left holding the old name.
        groups.getGroupView(1, false, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.groupName)).getText().toString());
    }

    /** Opens the team archive as the app does and waits until it lists two groups. */
    private static ExpandableListView archiveOfTwoGroups() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TeamArchiveActivity.actionStart(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity archive = Robolectric.buildActivity(TeamArchiveActivity.class, started).setup().get();
        ExpandableListView list = find(archive.getWindow().getDecorView());
        // Waits up to 500 rounds of 10 ms, about 5 seconds, running the main looper each round so
        // the server's answer can reach the list. On timeout the list is returned as it is, and
        // the group count assertion fails.
        for (int i = 0; i < 500 && list.getExpandableListAdapter().getGroupCount() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    /**
     * A depth-first search that returns the first ExpandableListView in the tree, or null if there
     * is none.
     */
    private static ExpandableListView find(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ExpandableListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
