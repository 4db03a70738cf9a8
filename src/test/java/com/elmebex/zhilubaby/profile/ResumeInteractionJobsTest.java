/*
 * Exercises a resume in the talents feed under Robolectric, against a backend server; setup
 * registers an owner and a viewer and creates one unpublished resume for the owner through the
 * server, keeping its id. Some tests publish it from the talents tab, others publish it with a
 * direct post or reach it from the owner's resume list. Tests then act as the viewer (follow, read
 * tabs, comment, like, forward) or as the owner (read messages, reply, delete), and check both the
 * on-screen lists and the server's records. Helpers open the talents tab, open the resume from the
 * feed and switch to its comments tab, whose input is a dialog; the field left keeps the
 * controller of the resume screen opened last.
 */
package com.elmebex.zhilubaby.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.hyphenate.chat.Peer;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.ResumeInteraction;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.listmodelextend.PersonnelExtend;
import com.elmebex.zhilubaby.ui.listmodelextend.ResumeCommentExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.server.BackendServer;

import static com.elmebex.zhilubaby.profile.Screens.next;
import static com.elmebex.zhilubaby.profile.Screens.post;
import static com.elmebex.zhilubaby.profile.Screens.tag;
import static com.elmebex.zhilubaby.profile.Screens.topRight;
import static com.elmebex.zhilubaby.profile.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resume in the talent feed: publishing it, and what other users do with it (view, follow, comment, like), which its owner sees. */
@RunWith(RobolectricTestRunner.class)
public class ResumeInteractionJobsTest {
    private BackendServer server;
    private TbUserInfo owner;
    private TbUserInfo viewer;
    /**
     * The id returned by the create call in setup; every server lookup here goes through it.
     */
    private int resumeId;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Screens.freshApp();
        owner = Screens.register("13933330001", "张三");
        viewer = Screens.register("13933330002", "李四");
        // The create call answers with the new resume's id as its body; resumeName is the name
        // that the publish dialog lists later.
        resumeId = post("resume/createResume", "{userInfoId:" + owner.getId() + ",resumeName:'Java开发',userName:'张三',sex:'100302'}")
                .getIntValue("responseBody");
    }

    @After
    public void stop() {
        Screens.freshApp();
        server.stop();
    }

    /** How many times the resume has been forwarded, as the server stand-in counts. */
    private int forwards() {
        try {
            // Exceptions are rethrown unchecked so this can sit inside a waitUntil condition.
            return resume(resumeId).getIntValue("relayNumber");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject resume(int id) throws Exception {
        return post("resume/searchSingleResume", "{id:" + id + "}").getJSONObject("responseBody");
    }

    /** The talents tab of the home screen, once its first page has come. */
    private static ListModelBaseView talents(HomeActivity home) {
        home.findViewById(R.id.id_person).performClick();
        // Idling the looper lets the tab's views be built before the list is looked up.
        ShadowLooper.idleMainLooper();
        // the tab's top bar and its publish button are on the list
        return Screens.listOf(home, PersonnelExtend.class);
    }

    private HomeActivity home(TbUserInfo user) {
        return Screens.homeOnMePage(user);
    }

    /** The resume as the viewer opens it from the talent feed. */
    private ResumeShowActivity viewedFromTheFeed() throws Exception {
        // Published by a direct post before the viewer opens home, so the feed's first page holds
        // exactly this resume.
        post("resume/publishResume", "{id:" + resumeId + ",userInfoId:" + owner.getId() + "}");
        HomeActivity home = home(viewer);
        ListModelBaseView feed = talents(home);
        waitUntil(() -> feed.getDatas().size() == 1);
        feed.findViewById(R.id.converView).performClick();
        return fromTheFeed(home);
    }

    /**
     * Controller of the resume screen opened last from the feed; it is overwritten by each
     * fromTheFeed call, so a test that opens the resume twice must tear down the first screen
     * beforehand.
     */
    private ActivityController<ResumeShowActivity> left;

    private ResumeShowActivity fromTheFeed(HomeActivity home) {
        left = next(home);
        ResumeShowActivity shown = left.get();
        // The follow button is filled once the page's data has arrived, so waiting on its label
        // keeps the test from acting on an empty screen.
        waitUntil(() -> "关注".equals(topRight(shown).getText().toString()));
        return shown;
    }

    private static ListModelBaseView comments(ResumeShowActivity shown) {
        ((ViewPager) shown.findViewById(R.id.viewPager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        return Screens.listOf(shown, ResumeCommentExtend.class);
    }

    /** Writes a comment (or a reply) in the input that the comments tab opens. */
    private static void write(String text) {
        ShadowLooper.idleMainLooper();
        // The caller must have opened the input with a click first; it is taken as the latest
        // dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.id_chat_msg)).setText(text);
        input.findViewById(R.id.id_chat_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aResumePublishedFromTheTalentsTabIsInTheFeed() throws Exception {
        HomeActivity home = home(owner);
        ListModelBaseView feed = talents(home);
        // The owner's feed starts empty, since the resume from setup is not yet published.
        waitUntil(() -> feed.getDatas().isEmpty());
        feed.findViewWithTag("publish").performClick();
        waitUntil(() -> Screens.dialogWith("简历名称"));
        // Picking the resume's name in the publish dialog publishes it, and the feed reloads with
        // one row.
        Screens.chooseInDialog("Java开发");
        waitUntil(() -> feed.getDatas().size() == 1);
        assertEquals(resumeId, (int) ((TbResume) feed.getDatas().get(0)).getId());
        assertEquals("102501", resume(resumeId).getString("isPublish"));
    }

    @Test
    public void aViewerFollowsTheOwnerFromTheResumeAndUnfollows() throws Exception {
        ResumeShowActivity shown = viewedFromTheFeed();
        topRight(shown).performClick();
        waitUntil(() -> "已关注".equals(topRight(shown).getText().toString()));
        // The viewer's follow list on the server has the owner first.
        JSONArray follows = post("userInfo/searchClosInter", "{userInfoId:" + viewer.getId() + "}").getJSONArray("responseBody");
        assertEquals(owner.getId(), follows.getJSONObject(0).getInteger("id"));
        topRight(shown).performClick();
        waitUntil(() -> "关注".equals(topRight(shown).getText().toString()));
    }

    @Test
    public void aViewerReadsTheSkillsAndVideoTabsAndWritesToTheOwner() throws Exception {
        // A video, its introduction and one skill entry are added before the resume is published
        // and opened.
        post("resume/update", "{id:" + resumeId + ",vcr:'" + AppServer.url("http://203.0.113.10/v.mp4") + "',vcrIntroduce:'我的自我介绍',"
                + "tbResumeExtends:[{extendType:'104509',extendContent:'熟悉Spring'}]}");
        ResumeShowActivity shown = viewedFromTheFeed();
        ViewPager pages = shown.findViewById(R.id.viewPager);
        // Page 2 holds skills and page 3 the video, and the looper is idled after each switch so
        // that the page's views are filled.
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("熟悉Spring", ((TextView) shown.findViewById(R.id.skillDes)).getText().toString());
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("我的自我介绍", ((TextView) shown.findViewById(R.id.vcrDes)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.player).getVisibility());

        shown.findViewById(R.id.sendMsg).performClick();
        // The chat screen starts asynchronously, with the owner's id as a string toUserId.
        waitUntil(() -> shadowOf(shown).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(owner.getId()), shadowOf(shown).getNextStartedActivity().getStringExtra("toUserId"));
    }

    @Test
    public void aCommentOnAnotherUsersResumeShowsInItsOwnersInteractionMessages() throws Exception {
        // opened, left and opened again: the comments tab of the page that was left sends nothing
        viewedFromTheFeed();
        // Both the activity and its controller are taken down, because the next call overwrites
        // left.
        left.get().finish();
        left.pause().stop().destroy();
        ResumeShowActivity shown = viewedFromTheFeed();
        ListModelBaseView list = comments(shown);
        // The send button opens the input dialog that write fills.
        shown.findViewById(R.id.send).performClick();
        write("很好的简历");
        waitUntil(() -> list.getDatas().size() == 1);
        assertEquals("很好的简历", ((TbInteraction) list.getDatas().get(0)).getCommentInfo());
        assertEquals(1, resume(resumeId).getIntValue("commentNum"));

        HomeActivity home = home(owner);
        // The right button of the owner's talents tab opens the interaction messages.
        talents(home).findViewById(R.id.right_layout).performClick();
        Activity messages = next(home).get();
        ListModelBaseView received = messages.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> received.getDatas().size() == 1);
        ResumeInteraction message = (ResumeInteraction) received.getDatas().get(0);
        assertEquals("很好的简历", message.getCommentInfo());
        assertEquals(resumeId, (int) message.getResumeId());
        messages.findViewById(R.id.headPic).performClick();
        // The commenter's avatar starts a screen with the commenter's id as a string extra "id".
        assertEquals(String.valueOf(viewer.getId()), shadowOf(messages).getNextStartedActivity().getStringExtra("id"));

        // Clearing the messages asks for confirmation; afterwards the owner's unread list on the
        // server (isLook '0') is empty.
        messages.findViewById(R.id.right_layout).performClick();
        Screens.confirm();
        waitUntil(() -> received.getDatas().isEmpty());
        assertTrue(post("resume/searchOwnDynamic", "{userInfoId:" + owner.getId() + ",isLook:'0'}").getJSONArray("responseBody").isEmpty());
    }

    /**
     * Opens the owner's resume from its own resume list, which works without publishing, and waits
     * for the single comment the test posted.
     */
    private ListModelBaseView commentsOfMyResume() {
        HomeActivity home = home(owner);
        tag(home, "myResume").performClick();
        Activity resumes = next(home).get();
        ListModelBaseView mine = resumes.findViewById(R.id.id_listmodelbaselayout);
        waitUntil(() -> mine.getDatas().size() == 1);
        resumes.findViewById(R.id.converView).performClick();
        ListModelBaseView list = comments((ResumeShowActivity) next(resumes).get());
        waitUntil(() -> list.getDatas().size() == 1);
        return list;
    }

    @Test
    public void theOwnerRepliesToAComment() throws Exception {
        // A comment by the viewer is posted directly; clicking it as the owner opens the reply
        // input.
        post("resume/commInter", "{foreignId:" + resumeId + ",interactUserId:" + viewer.getId() + ",commentInfo:'不错',noticeUserId:" + owner.getId() + "}");
        ListModelBaseView list = commentsOfMyResume();
        list.findViewById(R.id.converView).performClick();
        write("谢谢");
        // The reply is listed first, ahead of the comment it answers.
        waitUntil(() -> list.getDatas().size() == 2);
        TbInteraction reply = (TbInteraction) list.getDatas().get(0);
        assertEquals("102807", reply.getCommentType());
        assertEquals("谢谢", reply.getCommentInfo());
        JSONArray onServer = post("resume/searchInter", "{foreignId:" + resumeId + ",commentType:'102807'}").getJSONArray("responseBody");
        assertEquals("谢谢", onServer.getJSONObject(0).getString("commentInfo"));
        // The server stores the reply with the owner as replyUserId.
        assertEquals(owner.getId(), onServer.getJSONObject(0).getInteger("replyUserId"));
    }

    @Test
    public void theOwnerDeletesItsOwnComment() throws Exception {
        // A comment by the owner on its own resume: clicking it asks for deletion instead of
        // opening a reply.
        post("resume/commInter", "{foreignId:" + resumeId + ",interactUserId:" + owner.getId() + ",commentInfo:'补充一句',noticeUserId:" + owner.getId() + "}");
        ListModelBaseView list = commentsOfMyResume();
        list.findViewById(R.id.converView).performClick();
        Screens.confirm();
        waitUntil(() -> list.getDatas().isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // No interactions of any type remain on the server.
        assertTrue(post("resume/searchInter", "{foreignId:" + resumeId + "}").getJSONArray("responseBody").isEmpty());
    }

    @Test
    public void aCommentersAvatarOpensTheCommentersCard() throws Exception {
        post("resume/commInter", "{foreignId:" + resumeId + ",interactUserId:" + viewer.getId() + ",commentInfo:'不错',noticeUserId:" + owner.getId() + "}");
        ListModelBaseView list = commentsOfMyResume();
        list.findViewById(R.id.headPic).performClick();
        // The list's context is the resume screen that hosts it, and the started card is taken
        // from that screen.
        ModelActivity card = (ModelActivity) next((Activity) list.getContext()).get();
        waitUntil(() -> "李四".equals(((LabelTextView) tag(card, "userName")).getValue()));
    }

    @Test
    public void aResumeForwardedFromTheFeedReachesTheFriendAndIsCounted() throws Exception {
        TbUserInfo friend = Screens.register("13933330003", "王五");
        // The friendship and the friend's Peer are set up before the viewer logs in, so the
        // forwarded message can be received.
        Screens.befriend(viewer, friend);
        Peer friendsPhone = new Peer(String.valueOf(friend.getId()), Screens.PASSWORD);
        post("resume/publishResume", "{id:" + resumeId + ",userInfoId:" + owner.getId() + "}");
        Screens.logInWithFriends(viewer, 1);
        HomeActivity home = home(viewer);
        ListModelBaseView feed = talents(home);
        waitUntil(() -> feed.getDatas().size() == 1);
        // The relay control on the feed row starts the friend picker.
        feed.findViewById(R.id.relayNum).performClick();
        Activity pick = next(home).get();
        waitUntil(() -> Screens.findText(pick.getWindow().getDecorView(), "王五") != null);
        ((View) Screens.findText(pick.getWindow().getDecorView(), "王五").getParent()).performClick();
        topRight(pick).performClick();
        waitUntil(() -> friendsPhone.received.size() == 1);
        assertEquals("RESUME", friendsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        waitUntil(() -> "1".equals(((TextView) feed.findViewById(R.id.relayNum)).getText().toString()));
        // The count updates on the row and on the server separately, so each is awaited on its
        // own.
        waitUntil(() -> forwards() == 1);
    }

    @Test
    public void aViewerLikesTheResumeOnItsCommentsTab() throws Exception {
        ResumeShowActivity shown = viewedFromTheFeed();
        ListModelBaseView list = comments(shown);
        // The topNum control on the comments tab is the like button; its label and the server's
        // count both become 1.
        list.findViewById(R.id.topNum).performClick();
        waitUntil(() -> likes() == 1);
        waitUntil(() -> "1".equals(((TextView) list.findViewById(R.id.topNum)).getText().toString()));
    }

    private int likes() {
        // Wrapped in the same way as forwards, for use inside a waitUntil condition.
        try {
            return resume(resumeId).getIntValue("topNum");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
