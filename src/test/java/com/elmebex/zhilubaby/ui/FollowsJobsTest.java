/*
 * Checks that the my-follows list opened from the me page shows each account the current user
 * followed, and leaves out one they did not follow. Each test starts a BackendServer and clears
 * the event bus's static subscriber map, and afterwards closes every screen, stops the server and
 * clears the map again. The test creates the users and records the follows by posting to the
 * server, opens the list through the me page, and reads its rows once all three have loaded.
 */
package com.elmebex.zhilubaby.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.ui.SettingsJobsTest.click;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.post;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;

/** My follows, opened from the 管理 tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowsJobsTest {
    /**
     * The server is started before each test and stopped after it, so no test sees users created
     * by another.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    @After
    public void stop() {
        SettingsJobsTest.closeAll();
        server.stop();
        EventBus.mObjMaps.clear();
    }

    /**
     * Creates a user with this name and type on the server and returns the id from its response.
     * Both values go inside single quotes in a JSON-like literal, so neither may contain a single
     * quote.
     */
    private static int user(String name, String type) throws Exception {
        return ((JSONObject) post("userInfo/createUser", "{userName:'" + name + "',userType:'" + type + "'}")).getIntValue("id");
    }

    @Test
    public void myFollowsListTheUsersAndTheCompanyThatIFollowed() throws Exception {
        TbUserInfo me = new TbUserInfo();
        me.setId(user("我", "103301"));
        me.setUserType("103301");
        me.setUserInfo();
        // This user is created but never followed; the expected count of three below shows that
        // they stay out of the list.
        user("没关注的", "103301");
        // what following a resume's owner, a position's publisher and a company sends
        for (int followed : new int[]{user("张三", "103301"), user("李四", "103301"), user("某某公司", "103302")}) {
            // One post per followed account, with the followed id as foreignId and the current
            // user as interactUserId.
            post("userInfo/closInter", "{foreignId:" + followed + ",interactUserId:" + me.getId() + "}");
        }
        ListModelActivity follows = click(SettingsJobsTest.me(), "focus", ListModelActivity.class);
        ListModelBaseView list = follows.findViewById(R.id.id_listmodelbaselayout);
        // The list loads asynchronously, so this polls until all three followed accounts are
        // there.
        waitUntil(() -> list.getDatas().size() == 3);
        // Builds the third row's view straight from the adapter, so the row's rendering is checked
        // without scrolling. The assertions expect the rows in the order the follows were posted,
        // which puts the company last at position 2.
        View company = ((BaseAdapter) list.getAdapter()).getView(2, null, list.getListView());
        assertEquals("某某公司", ((TextView) company.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("张三", ((TbUserInfo) list.getDatas().get(0)).getUserName());
        assertEquals("103302", ((TbUserInfo) list.getDatas().get(2)).getUserType());
    }
}
