/*
 * Drives the company screens under Robolectric: a job seeker certifies a company from a scanned
 * licence and becomes a recruiter, and the recruiter's archive is opened from the me page,
 * commented on and edited. Each test gets a fresh PositionScreens, started before and stopped
 * after it. The recruiter-side tests call app.job first, so app.recruiter already owns a position
 * and a company. Each step copies a user's tap: a click, then idling the main looper or waiting
 * for a toast, a list size or a stored value, before next fetches the screen that was started.
 */
package com.elmebex.zhilubaby.position;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.activity.CompanyArchivesActivity;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.LoginActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelText;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.elmebex.zhilubaby.position.PositionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Companies: become a recruiter, the company archive, its comments and editing it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own fixture object.
     */
    private final PositionScreens app = new PositionScreens();

    @Before
    public void start() {
        app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Finds form fields that carry a tag but no id, searching the whole window; Android returns
     * null when no view has that tag.
     */
    private static View tagged(Activity screen, String tag) {
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static JSONObject company(TbUserInfo owner) throws Exception {
        // Fetched again on every call, so it reflects the latest save; the answer is cast to
        // JSONObject, so any other kind of answer fails with ClassCastException.
        return (JSONObject) post("enterprise/searchSingleEnter", "{userInfoId:" + owner.getId() + "}");
    }

    /** The "我要招聘" / "企业档案" button of the me page, and the screen it leads to. */
    private static <T extends Activity> T companyButton(TbUserInfo me, Class<T> cls) throws Exception {
        // Opens the home screen for me, then makes the same taps as the HomeActivity overload.
        return companyButton(home(me), cls);
    }

    /**
     * Switches to the me page through id_shadow and idles the looper so that page is in place
     * before bt_company_profile is clicked; the button leads a seeker to CompanyAuthActivity and a
     * recruiter to CompanyArchivesActivity, so cls must match the user's type.
     */
    private static <T extends Activity> T companyButton(HomeActivity home, Class<T> cls) throws Exception {
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.bt_company_profile).performClick();
        return next(home, cls);
    }

    /** A job seeker certifies a company from the scanned licence and saves its profile: now a recruiter. */
    private static TbUserInfo becomeRecruiter() throws Exception {
        return becomeRecruiter(user("赵老板", "103301"));
    }

    private static TbUserInfo becomeRecruiter(TbUserInfo seeker) throws Exception {
        CompanyAuthActivity auth = companyButton(seeker, CompanyAuthActivity.class);
        // what the licence scanner reports once it has read the QR code
        BroadCastUtils.getInstance().putIntent("TYPE", R.id.decode_succeeded)
                .putIntent("value", "注册号:110105012345678;企业名称:星河科技;登记时间:2010-01-01").sendBroadCast("CAPTUREACTION");
        // The scanned value reaches the auth screen only once the main looper delivers the
        // broadcast, so the fields read from it are filled only after this idle.
        ShadowLooper.idleMainLooper();
        auth.findViewById(R.id.model_text).performClick();
        ModelActivity profile = next(auth, ModelActivity.class);
        // The company name must come from the scanned value, not from typing.
        assertEquals("星河科技", ((LabelEditText) tagged(profile, "epName")).getValue());
        profile.findViewById(R.id.model_text).performClick();
        // Saving the profile completes asynchronously, so the test waits for the success toast
        // rather than checking right after the click.
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the user as stored after the save, not the seeker passed in, because the save
        // changes its user type.
        return TbUserInfo.getUserInfo();
    }

    @Test
    public void seekerBecomesARecruiterFromTheScannedLicence() throws Exception {
        TbUserInfo me = becomeRecruiter();
        // The seeker was created with type 103301, so this checks that the type changed to 103302.
        assertEquals("103302", me.getUserType());
        assertEquals("星河科技", company(me).getString("epName"));
        assertEquals("110105012345678", company(me).getString("rmCode"));
    }

    @Test
    public void licenceNumberOfAWrongLengthIsRefused() throws Exception {
        CompanyAuthActivity auth = companyButton(user("赵老板", "103301"), CompanyAuthActivity.class);
        // Five characters is neither 15 nor 18 long, so submitting must show the length toast and
        // start no screen.
        find(tagged(auth, "rmCode"), EditText.class).setText("12345");
        auth.findViewById(R.id.model_text).performClick();
        assertEquals("注册号只能输入15或18个数字或字母", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** The recruiter's own archive, opened from the me page. */
    private CompanyArchivesActivity archive() throws Exception {
        app.job("Java工程师");
        // The update names the company by the id read back first, and it sets a known summary for
        // the first archive page to show.
        post("enterprise/updateEnterprise", "{userInfoId:" + app.recruiter.getId() + ",rmCode:'110105012345678',summary:'做软件的',"
                + "id:" + company(app.recruiter).getIntValue("id") + "}");
        CompanyArchivesActivity archive = companyButton(app.recruiter, CompanyArchivesActivity.class);
        // its pages are made from the server's answer: the first shows the company
        waitUntil(() -> text(page(archive, 0), "做软件的") != null);
        return archive;
    }

    private static View page(CompanyArchivesActivity archive, int index) {
        ViewPager pager = archive.findViewById(R.id.viewPager);
        // Selecting the page and idling lets the pager build that page before it is read.
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        // The page is taken by child position, so index has to be both the page number and its
        // child index.
        return pager.getChildAt(index);
    }

    @Test
    public void archiveShowsTheCompanyAndItsPositions() throws Exception {
        CompanyArchivesActivity archive = archive();
        // The third page holds the company's positions, loaded asynchronously, hence the wait for
        // one row.
        ListModelBaseView positions = find(page(archive, 2), ListModelBaseView.class);
        waitFor(positions, 1);
        assertEquals("Java工程师", ((TbJob) positions.getDatas().get(0)).getJobsName());
    }

    @Test
    public void companyIsCommentedAndTheOwnCommentDeleted() throws Exception {
        CompanyArchivesActivity archive = archive();
        // The fourth page holds the comments list, whose send button opens the input dialog.
        ListModelBaseView comments = find(page(archive, 3), ListModelBaseView.class);
        comments.findViewById(R.id.send).performClick();
        android.app.Dialog input = dialog();
        ((EditText) input.findViewById(R.id.id_chat_msg)).setText("氛围很好");
        input.findViewById(R.id.id_chat_send).performClick();
        waitFor(comments, 1);
        assertEquals("氛围很好", ((TbInteraction) comments.getDatas().get(0)).getCommentInfo());
        int id = company(app.recruiter).getIntValue("id");
        // The stored comments for this company id must match the single row on screen.
        assertEquals(1, rows("enterprise/searchCommInter", "{foreignId:" + id + "}").size());

        // Tapping one's own comment asks for confirmation, and confirming removes it from both the
        // list and the stored comments.
        row(comments, 0).performClick();
        confirm("确定");
        waitFor(comments, 0);
        assertEquals(0, rows("enterprise/searchCommInter", "{foreignId:" + id + "}").size());
    }

    /** A job seeker registered with the phone (and password secret123), as the server answers the login. */
    private static TbUserInfo registered(String phone) throws Exception {
        int id = user("赵老板", "103301").getId();
        // Hashed with the app's own md5AddPass, so logging in by typing secret123 on the login
        // screen reaches the same account.
        String password = BaseUtils.md5AddPass("secret123");
        // The first register call links phone and hashed password to the seeker's id; its answer,
        // as text, carries the code.
        String sent = post("authen/register", "{accountLoginName:'" + phone + "',accountPassword:'" + password
                + "',accountType:105101,userInfoId:" + id + "}").toString();
        // Every non-digit is stripped to get the code: an answer such as {code:'4711'} leaves
        // 4711, and any other digits in the answer would be kept as well.
        post("authen/register", "{accountLoginName:'" + phone + "',code:'" + sent.replaceAll("\\D", "") + "'}");
        return JSON.parseObject(post("authen/login", "{accountLoginName:'" + phone + "',accountPassword:'" + password + "'}").toString(), TbUserInfo.class);
    }

    /** The app started afresh on another device (the server keeps its data): no user kept, no local copies, then the login. */
    private static HomeActivity logInAfresh(String phone) {
        // The logged-in user, the locally stored JSON answers and the EventBus object map are all
        // cleared, so the home screen reached by login cannot reuse anything becomeRecruiter left
        // behind.
        TbUserInfo.logout();
        DataBaseUtil.deleteAll(JSONStoreMsg.TABLENAME);
        EventBus.mObjMaps.clear();
        // setup() takes the login screen through create, start and resume before the fields are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        login.findViewById(R.id.btn_login).performClick();
        return next(login, HomeActivity.class);
    }

    @Test
    public void archiveIsEditedAfterANewLoginAndAnEmptySpiritRefused() throws Exception {
        // Registering first gives the account a phone and password, so it can log in again after
        // becoming a recruiter.
        TbUserInfo me = becomeRecruiter(registered("13900000001"));
        HomeActivity home = logInAfresh("13900000001");
        // an enterprise user now: the talents come first, the me page shows the user's number
        assertEquals("人才", text(home, R.id.id_work));
        home.findViewById(R.id.id_shadow).performClick();
        ShadowLooper.idleMainLooper();
        // The expected number is read back by user id, and it must exist before the label can be
        // compared with it.
        String number = ((JSONObject) post("userInfo/searchSingleUser", "{id:" + me.getId() + "}")).getString("marketNo");
        assertNotNull(number);
        assertEquals("职路号:" + number, text(home, R.id.tv_market_no));
        // Uses this logged-in home rather than a new one, so the button belongs to the session
        // that just logged in.
        CompanyArchivesActivity archive = companyButton(home, CompanyArchivesActivity.class);
        archive.findViewById(R.id.model_text).performClick();
        ModelActivity form = next(archive, ModelActivity.class);
        // The spirit row's extend button opens its own edit screen, a second ModelActivity on top
        // of the form.
        tagged(form, "spirit_title").findViewById(R.id.tv_extend).performClick();
        ModelActivity spirit = next(form, ModelActivity.class);
        // Saving with an empty spirit must only show the toast and keep the screen open.
        spirit.findViewById(R.id.model_text).performClick();
        assertEquals("请填写企业精神", ShadowToast.getTextOfLatestToast());
        ((ClearEditView) spirit.findViewById(R.id.company_spirite_edittext)).setText("诚信 创新");
        spirit.findViewById(R.id.model_text).performClick();
        // Saving the spirit screen copies the text back into the form's spirit label.
        assertEquals("诚信 创新", ((LabelText) tagged(form, "spirit")).getValue());

        form.findViewById(R.id.model_text).performClick();
        // The form save completes asynchronously, so the test waits for the stored spirit, then
        // checks that the company name was kept.
        waitUntil(() -> "诚信 创新".equals(company(me).getString("spirit")));
        assertEquals("星河科技", company(me).getString("epName"));
        // the archive opens again with the change
        CompanyArchivesActivity again = next(form, CompanyArchivesActivity.class);
        waitUntil(() -> text(page(again, 0), "诚信 创新") != null);
    }
}
