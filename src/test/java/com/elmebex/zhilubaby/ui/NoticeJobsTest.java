/*
 * Covers the system notice list, the help popup with its help page and feedback form, and the
 * release of receivers and event bus subscribers when lists close. It also checks that IM pushes
 * turn into notifications, each opening the matching interaction list, even after NotifyUtil's
 * static state is reset as a new process would have it. Before each test the server starts, the
 * event bus's static subscriber map is cleared and user 7 becomes the current user. After each
 * test every screen closes and the server stops. The IM tests log user 7 in and push from a second
 * peer logged in as admin.
 */
package com.elmebex.zhilubaby.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.listmodelextend.ResumeInteractionExtend;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.ui.MediaJobsTest.next;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.open;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.post;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System notices, help and feedback. Nothing in the app opens the notice list:
 * it is started here as a model list screen, with the user id that its model reads.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    /**
     * Started before each test and stopped after it.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
        TbUserInfo me = new TbUserInfo();
        me.setId(7);
        me.setUserType("103301");
        me.setUserInfo();
    }

    @After
    public void stop() {
        SettingsJobsTest.closeAll();
        server.stop();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    static ListModelActivity notices() {
        // The user id is passed as the string "7" to match the current user set in start().
        return open(ListModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.notice_listmodel).putExtra("userId", "7"));
    }

    /** Chooses an entry of the help popup. */
    static void help(ListModelActivity screen, int entry) {
        // The view tagged help opens a popup list. The tests show that entry 0 opens the help page
        // and entry 1 the feedback form.
        screen.getWindow().getDecorView().findViewWithTag("help").performClick();
        ListView menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_listView);
        menu.performItemClick(null, entry, entry);
    }

    @Test
    public void systemNoticesOfTheUserAreListedAndMarkedRead() throws Exception {
        // Two unread SYSTEM notices (readFlag 1), one for user 7 and one for user 8, with distinct
        // GUIDs so that both rows are saved.
        NoticeMsg one = new NoticeMsg("SYSTEM", "欢迎", "欢迎使用", "");
        one.setUserId("7");
        one.setObjectGUID("n1");
        one.setReadFlag(1);
        NoticeMsg other = new NoticeMsg("SYSTEM", "别人的", "不是我的", "");
        other.setUserId("8");
        other.setObjectGUID("n2");
        other.setReadFlag(1);
        DataBaseUtil.save(one, "NoticeMsg");
        DataBaseUtil.save(other, "NoticeMsg");
        ListModelActivity screen = notices();
        ListModelBaseView list = screen.findViewById(R.id.id_listmodelbaselayout);
        // Only user 7's notice is listed.
        waitUntil(() -> list.getDatas().size() == 1);
        assertEquals("欢迎", ((NoticeMsg) list.getDatas().get(0)).getTitle());
        // Once the list has been shown, only user 8's notice still has readFlag 1, so opening the
        // list marked user 7's notice as read.
        List<?> unread = DataBaseUtil.queryList("SELECT * FROM NoticeMsg WHERE readFlag = 1", NoticeMsg.class);
        assertEquals(1, unread.size());
        assertEquals("8", ((NoticeMsg) unread.get(0)).getUserId());
    }

    @Test
    public void aClosedNoticeListNoLongerListensForNotices() {
        Intent notice = new Intent(NoticeMsg.ACTION);
        // Counts the receivers that exist before the list opens, so receivers the app registered
        // elsewhere do not affect the comparison.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(notice).size();
        notices();
        SettingsJobsTest.closeAll();
        // After the list closes, the count is back where it started, so the list's notice receiver
        // was unregistered.
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(notice).size());
    }

    @Test
    public void aClosedInteractionListLeavesTheEventBus() {
        open(ListModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.resume_interaction_listmodel).putExtra("userInfoId", "7"));
        SettingsJobsTest.closeAll();
        // No ResumeInteractionExtend subscriber is left on the event bus after the list closes.
        assertTrue(EventBus.getInstance().getObjMaps(ResumeInteractionExtend.class).isEmpty());
    }

    @Test
    public void helpPageOpensFromTheNoticeList() throws Exception {
        ListModelActivity screen = notices();
        help(screen, 0);
        WebView page = next(screen, WebViewActivity.class).findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/app/help.jsp"));
    }

    @Test
    public void feedbackIsSentFromTheNoticeList() throws Exception {
        ListModelActivity screen = notices();
        help(screen, 1);
        ModelActivity feedback = next(screen, ModelActivity.class);
        ((BaseViewControl) feedback.getWindow().getDecorView().findViewWithTag("content")).setValue("希望增加夜间模式");
        // Clicks the view in the form that shows the text 提交.
        SettingsJobsTest.clickText(feedback.getWindow().getDecorView(), "提交");
        waitUntil(feedback::isFinishing);
        // The feedback is looked up on the server by user id 7, and the first result must carry
        // the text typed in.
        JSONObject sent = ((JSONArray) post("idea/searchIdea", "{userInfoId:7}")).getJSONObject(0);
        assertEquals("希望增加夜间模式", sent.getString("content"));
    }

    @Test
    public void eachInteractionNotificationOpensItsOwnList() throws Exception {
        // Pushes only arrive while user 7 is connected to the IM, so the test waits for the
        // connection first.
        IMUtils.login("7", "e10adc");
        waitUntil(() -> EMClient.getInstance().isConnected());
        // the backend pushes an interaction through the IM: on a position, a dynamic, a resume
        Peer backend = new Peer("admin", "admin");
        // tags, types and lists are matched by index: 105002 with the position list, 105001 with
        // the dynamic list and 105005 with the resume list.
        String[] tags = {"positionComment", "dynamicComment", "resumeComment"};
        String[] types = {"105002", "105001", "105005"};
        for (String type : types) {
            push(backend, type);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per type. Each has its own tag, so none replaces another.
        waitUntil(() -> shadowOf(manager).size() == 3);
        int[] lists = {R.raw.job_interaction_listmodel, R.raw.workplace_remind_message_listmodel, R.raw.resume_interaction_listmodel};
        for (int i = 0; i < tags.length; i++) {
            // Each notification is looked up by its tag and the id 7. Sending its content intent
            // must start the list model listed for that tag.
            shadowOf(manager).getNotification(tags[i], 7).contentIntent.send();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(tags[i], lists[i], opened.getIntExtra("FILENAMEMODE", -1));
        }
    }

    /** The backend pushes an interaction of that type to user 7 through the IM. */
    static void push(Peer backend, String type) {
        // A text message to user 7. The em_apns_ext JSON carries the title and the model_type that
        // decides which notification and list the app uses.
        EMMessage push = EMMessage.createTxtSendMessage("有新的互动", "7");
        push.setAttribute("em_apns_ext", "{\"em_push_title\":\"有新的互动\",\"model_type\":\"" + type + "\"}");
        backend.client.chatManager().sendMessage(push);
    }

    /**
     * A new process of the app: NotifyUtil's static fields as a new process has them (no initializer
     * sets them); shown notifications and the preferences (a file) stay.
     */
    static void newProcess() throws Exception {
        // Resets each static, non-final field of NotifyUtil: int fields to 0 and every other field
        // to null, a value that only a reference type accepts.
        for (Field f : NotifyUtil.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? 0 : null);
            }
        }
    }

    @Test
    public void aNotificationShownBeforeTheAppStartsAgainOpensItsOwnList() throws Exception {
        // Reset before the first push as well, so the first notification is also shown by a
        // freshly started process.
        newProcess();
        IMUtils.login("7", "e10adc");
        waitUntil(() -> EMClient.getInstance().isConnected());
        Peer backend = new Peer("admin", "admin");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        push(backend, "105002");
        waitUntil(() -> shadowOf(manager).size() == 1);
        // The second push is handled by a new process while the first notification is still shown.
        newProcess();
        push(backend, "105005");
        waitUntil(() -> shadowOf(manager).size() == 2);
        // The notification posted before the restart must still open the position list, not the
        // list of the later push.
        shadowOf(manager).getNotification("positionComment", 7).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(R.raw.job_interaction_listmodel, opened.getIntExtra("FILENAMEMODE", -1));
    }
}
