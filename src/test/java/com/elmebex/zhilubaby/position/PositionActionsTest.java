/*
 * Exercises what a job seeker does with the position created before each test: apply with a
 * resume, collect, follow the publisher, chat, like and share. Before each test the fixture
 * starts, app.job creates the position for app.recruiter, and a seeker is created. Actions start
 * from the seeker's home, either on the list card from positions or on the detail screen from
 * detail(home, 1). Results are checked on screen and by reading the position back for the seeker.
 */
package com.elmebex.zhilubaby.position;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.activity.CompanyArchivesActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Peer;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.elmebex.zhilubaby.position.PositionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a job seeker does with a position: apply, collect, follow, chat, like, share. */
@RunWith(RobolectricTestRunner.class)
public class PositionActionsTest {
    private final PositionScreens app = new PositionScreens();
    private TbUserInfo seeker;
    /**
     * Id of the position created before each test; intent extras are compared with it and it is
     * used to read the position back.
     */
    private int job;

    @Before
    public void start() throws Exception {
        app.start();
        job = app.job("Java工程师");
        seeker = user("李求职", "103301");
    }

    @After
    public void stop() {
        app.stop();
    }

    private static JSONObject job(int id, TbUserInfo viewer) throws Exception {
        // The viewer's id makes the answer carry that viewer's flags, isEnshrine, isClosely and
        // isTop, which the tests below read.
        return (JSONObject) post("job/searchNexusSingleJob", "{id:" + id + ",userInfoId:" + viewer.getId() + "}");
    }

    @Test
    public void appliedResumeReachesTheRecruitersReceivedResumesAndTellsThem() throws Exception {
        // A resume must exist so that the chooser shown after the apply button offers it by name.
        post("resume/createResume", "{userInfoId:" + seeker.getId() + ",resumeName:'我的Java简历'}");
        // Chat peer under the recruiter's id; its received list holds what the recruiter gets,
        // checked after applying.
        Peer recruitersPhone = new Peer(String.valueOf(app.recruiter.getId()), "e10adc");
        IMUtils.login(String.valueOf(seeker.getId()), "e10adc");
        // The seeker is connected before applying, because the test then expects exactly one
        // message to reach the recruiter's peer.
        waitUntil(() -> EMClient.getInstance().isConnected());
        ModelActivity detail = detail(home(seeker), 1);
        detail.findViewById(R.id.bt_postresume).performClick();
        choose("我的Java简历");
        waitUntil(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> recruitersPhone.received.size() == 1);
        // The message that reaches the recruiter is marked RedPoint in its SMSTYPE attribute.
        assertEquals("RedPoint", recruitersPhone.received.get(0).getStringAttribute("SMSTYPE"));

        // the recruiter's received resumes, as the me page opens them
        HomeActivity home = home(app.recruiter);
        // The received resumes button is on the me page, which id_shadow opens.
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.receive_resume).performClick();
        Activity received = next(home, ListModelActivity.class);
        // The list loads asynchronously, so the test waits until the position name shows before
        // reading the count.
        waitUntil(() -> text(received.getWindow().getDecorView(), "Java工程师") != null);
        // One resume has been applied and none opened yet, so the unchecked count is 1.
        assertEquals("1", text(received, R.id.receice_resume_no_check_num));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        ModelActivity detail = detail(home(seeker), 1);
        // The label reads 收藏职位 at first but 收藏 after uncollecting, so each wait compares against
        // the exact text for that step.
        assertEquals("收藏职位", text(detail, R.id.bt_storeresume));
        detail.findViewById(R.id.bt_storeresume).performClick();
        waitUntil(() -> "取消收藏".equals(text(detail, R.id.bt_storeresume)));
        assertEquals(true, job(job, seeker).getBoolean("isEnshrine"));
        detail.findViewById(R.id.bt_storeresume).performClick();
        waitUntil(() -> "收藏".equals(text(detail, R.id.bt_storeresume)));
        assertEquals(false, job(job, seeker).getBoolean("isEnshrine"));
    }

    @Test
    public void followThePublisherAndOpenThePublisherOrTheCompany() throws Exception {
        ModelActivity detail = detail(home(seeker), 1);
        detail.findViewById(R.id.focus_btn).performClick();
        waitUntil(() -> "已关注".equals(text(detail, R.id.focus_btn)));
        // Following the publisher shows 已关注 and sets isClosely for this seeker.
        assertEquals(true, job(job, seeker).getBoolean("isClosely"));

        detail.findViewById(R.id.publish_person).performClick();
        Intent card = shadowOf(detail).getNextStartedActivity();
        // The publisher's card is started with the recruiter's id as a string extra named id.
        assertEquals(String.valueOf(app.recruiter.getId()), card.getStringExtra("id"));
        detail.findViewById(R.id.enterprise).performClick();
        CompanyArchivesActivity company = next(detail, CompanyArchivesActivity.class);
        // The company screen opened from the detail carries the company name in its top bar.
        assertEquals("星河科技", ((MyTopBarView) company.findViewById(R.id.topbarview)).getTitleName());
    }

    @Test
    public void chatWithThePublisher() throws Exception {
        ModelActivity detail = detail(home(seeker), 1);
        detail.findViewById(R.id.bt_sendmsg).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat screen gets the chat_model layout resource and the recruiter's id as a string;
        // 0 is only the default if the extra is missing.
        assertEquals(R.raw.chat_model, chat.getIntExtra("FILENAMEMODE", 0));
        assertEquals(String.valueOf(app.recruiter.getId()), chat.getStringExtra("toUserId"));
    }

    @Test
    public void likeAndUnlikeFromTheCard() throws Exception {
        ListModelBaseView list = positions(home(seeker));
        waitFor(list, 1);
        // Each tap on topNum toggles the like, so the card's topNum and the stored isTop go from 0
        // to 1 and back to 0.
        row(list, 0).findViewById(R.id.topNum).performClick();
        waitUntil(() -> Integer.valueOf(1).equals(((TbJob) list.getDatas().get(0)).getTopNum()));
        assertEquals(1, job(job, seeker).getIntValue("isTop"));
        row(list, 0).findViewById(R.id.topNum).performClick();
        waitUntil(() -> Integer.valueOf(0).equals(((TbJob) list.getDatas().get(0)).getTopNum()));
        assertEquals(0, job(job, seeker).getIntValue("isTop"));
    }

    @Test
    public void shareToFriendsFromTheCardOrOutsideFromTheDetail() throws Exception {
        HomeActivity home = home(seeker);
        ListModelBaseView list = positions(home);
        waitFor(list, 1);
        // On the card the share button offers a choice, and 贝贝好友 starts SelFriendActivity with the
        // position id.
        row(list, 0).findViewById(R.id.relayNum).performClick();
        choose("贝贝好友");
        Intent friends = shadowOf(home).getNextStartedActivity();
        assertEquals(SelFriendActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(job, friends.getIntExtra("id", 0));

        ModelActivity detail = detail(home, 1);
        // On the detail the same button opens a popup with a grid of targets instead; position and
        // id 3 pick the fourth, and only the success toast is checked.
        detail.findViewById(R.id.relayNum).performClick();
        GridView targets = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        targets.performItemClick(null, 3, 3);
        waitUntil(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }
}
