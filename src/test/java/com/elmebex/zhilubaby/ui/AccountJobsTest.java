/*
 * Drives the app's account screens end to end under Robolectric against a BackendServer started
 * for each test: registering by phone and by email, logging in, resetting and changing a password,
 * binding a phone or email, entering an invitation code and logging out. Each test builds its
 * first screen, types into views found by id, tag or shown text, clicks, and follows each started
 * Intent into the next activity with next(), running the main looper in between. Verification
 * codes come from the server's printed output, which startServer copies from System.out into the
 * log buffer that codeFor and codeSent search. Accounts a test only needs to exist are made by
 * HTTP posts in account() rather than through the screens.
 */
package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.LoginActivity;
import com.elmebex.zhilubaby.ui.activity.RegisterActivity;
import com.elmebex.zhilubaby.ui.activity.WelcomeGuideArtActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Peer;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.im.IMUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Started in each startServer and stopped in stopServer, so every test gets its own server.
     */
    private BackendServer server;
    /**
     * Every byte printed to System.out during one test; it only grows, so an address can have
     * several code lines here and codeFor takes the last.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The System.out that was in place before the test; it still receives every byte so output
     * stays visible, and stopServer puts it back.
     */
    private PrintStream out;

    @Before
    public void startServer() {
        // Saved before replacing it; without this, later tests would keep writing into this test's
        // buffer.
        out = System.out;
        // the server stand-in "sends" its codes to its log, which the user reads here
        System.setOut(new PrintStream(new OutputStream() {
            // Only the single-byte write is overridden; OutputStream's array writes fall back to
            // it, so every byte reaches both the log and the real output.
            public void write(int b) {
                log.write(b);
                out.write(b);
            }
        }, true));
        server = BackendServer.start();
        // (made here when the test loads it lazily: the app starts with the server up)
        RuntimeEnvironment.getApplication();
        // the settings outlive a test (static instances): nobody is logged in at the start
        TbUserInfo.logout();
        // registersWithEmail stores a profile id under this key; removing it keeps an id from an
        // earlier test from reaching the register screens of the next.
        SharePreUtil.getInstance().remove("userId");
    }

    @After
    public void stopServer() {
        // The server is stopped before System.out is restored, so anything it prints while
        // stopping still lands in this test's log.
        server.stop();
        System.setOut(out);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void newUserRegistersFromTheLauncherAndOpensEveryHomeTab() throws Exception {
        PickerJobsTest.dictionaries();
        Activity guide = Robolectric.buildActivity(WelcomeGuideArtActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        // Jumps to page index 3 without animation; the fake drag of -200 pixels that follows pulls
        // past it, the swipe that makes the guide move on.
        pager.setCurrentItem(3, false);
        // a swipe past the last guide page
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        // Lets the pager's end-of-drag handling run so the guide has started the login screen
        // before next() looks for it.
        idle();
        Activity login = next(guide);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.btn_register).performClick();
        Activity profile = next(login);
        ((EditText) profile.findViewById(R.id.register_name_edittext)).setText("张三");
        ((EditText) profile.findViewById(R.id.register_companyName)).setText("星光科技");
        profile.findViewById(R.id.btn_indutry).performClick();
        Activity industry = next(profile);
        ListModelBaseView list = industry.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        // The rows come from a server reply, so the test polls until the top level holds its 14
        // entries.
        waitUntil(() -> list.getDatas().size() == 14);
        clickRow(list, 0);
        // Clicking the first row reloads the same list with that entry's children; waiting for the
        // first entry to report level 2 makes sure the second click lands on a child, which then
        // opens the position screen.
        waitUntil(() -> ((IndustryEntity) list.getDatas().get(0)).getLevel() == 2);
        clickRow(list, 0);
        Activity position = next(industry);
        ((EditText) position.findViewById(R.id.et_filter)).setText("Java工程师");
        // Clicking the text row after typing picks the typed position; the idle lets the choice
        // reach the profile screen, whose label then reads the category and the position joined by
        // two spaces.
        position.findViewById(com.pelroria.commonlibrary.R.id.model_text).performClick();
        idle();
        assertEquals("软件开发  Java工程师", ((TextView) profile.findViewById(R.id.position_register)).getText().toString());
        profile.findViewById(R.id.submit).performClick();
        // Submitting waits on the server, so the register screen is started later; waitForNext
        // polls for it without consuming it, then next() opens it.
        Activity register = next(waitForNext(profile));
        assertTrue(register instanceof RegisterActivity);
        View phonePage = page(register, 0);
        fill(phonePage, "accountLoginName", "13800000001");
        fill(phonePage, "accountPassword", "secret123");
        clickText(phonePage, "注册");
        // Registering first asks for confirmation in a dialog; the code is only sent after it is
        // accepted.
        clickText(dialogView(), "确定");
        Activity codeScreen = next(waitForNext(register));
        ((EditText) codeScreen.findViewById(R.id.authcode_edittext)).setText(codeFor("13800000001"));
        clickText(codeScreen.getWindow().getDecorView(), "完成注册");
        Activity home = next(waitForNext(codeScreen));
        assertTrue(home instanceof HomeActivity);
        TbUserInfo user = TbUserInfo.getUserInfo();
        assertEquals("张三", user.getUserName());
        assertEquals("13800000001", user.getPhone());
        String[] titles = {"职位", "人才", "消息", "职场", "管理"};
        int[] tabs = {R.id.id_work, R.id.id_person, R.id.id_chat, R.id.id_workplace, R.id.id_shadow};
        // Each tab id is paired by index with the title expected somewhere visible in
        // fragment_wrap; find skips hidden views, so a title on a fragment that is not shown does
        // not count.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            assertTrue(titles[i], find(home.findViewById(R.id.fragment_wrap), titles[i]) != null);
        }
    }

    @Test
    public void enterpriseUserHasTalentsFirst() throws Exception {
        // Made on the server directly and kept with setUserInfo, so the home screen opens for it
        // without going through login.
        TbUserInfo user = account("13800000009", 105101, "103302");
        user.setUserInfo();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // With this user type the first tab carries the talents title, and the positions title is
        // not shown anywhere in the fragment area.
        assertEquals("人才", ((TextView) home.findViewById(R.id.id_work)).getText().toString());
        assertNotNull(find(home.findViewById(R.id.fragment_wrap), "人才"));
        assertNull(find(home.findViewById(R.id.fragment_wrap), "职位"));
    }

    @Test
    public void registersWithEmail() throws Exception {
        // The profile is created first and its id stored under "userId", the state the profile
        // screen leaves, so the register screen attaches the new account to it.
        int profile = post("userInfo/createUser", "{userName:'李四',userType:'103301'}").getJSONObject("responseBody").getIntValue("id");
        SharePreUtil.getInstance().put("userId", profile);
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        // The indicator's email tab selects the second fragment, which page() reads at index 1.
        clickText(register.findViewById(R.id.indicator), "邮箱注册");
        View emailPage = page(register, 1);
        fill(emailPage, "accountLoginName", "lisi@example.com");
        fill(emailPage, "accountPassword", "secret123");
        clickText(emailPage, "注册");
        clickText(dialogView(), "确定");
        Activity codeScreen = next(waitForNext(register));
        ((EditText) codeScreen.findViewById(R.id.authcode_edittext)).setText(codeFor("lisi@example.com"));
        clickText(codeScreen.getWindow().getDecorView(), "完成注册");
        assertTrue(next(waitForNext(codeScreen)) instanceof HomeActivity);
        assertEquals("李四", TbUserInfo.getUserInfo().getUserName());
        assertEquals("lisi@example.com", TbUserInfo.getUserInfo().getEmail());
    }

    @Test
    public void logsInByPhoneOrEmailAndLaterStraightIn() throws Exception {
        // Two accounts with different account type numbers, one by phone and one by email; each
        // login is then checked to have stored the type of the account it used.
        account("13800000002", 105101, "103301");
        account("wang@example.com", 105102, "103301");
        Activity home = logIn("13800000002", "secret123");
        assertTrue(home instanceof HomeActivity);
        assertEquals("105101", TbUserInfo.getUserInfo().getAccountType());
        // Logged out between the two logins; with a user kept, the login screen would not stay
        // open for typing, as the last assertion shows.
        TbUserInfo.logout();
        logIn("wang@example.com", "secret123");
        assertEquals("105102", TbUserInfo.getUserInfo().getAccountType());
        // with a user kept, the login screen goes straight on
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        account("13800000003", 105101, "103301");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the screen offers the last account that logged in; the user clears it
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // An empty account field is refused at once, with a toast and no server call needed before
        // the assertion.
        assertEquals("请输入手机号码或邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000003");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-pass");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is only known from the server's reply, so this polls for the toast;
        // afterwards no screen is started and no user is kept.
        waitUntil(() -> "密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(TbUserInfo.getUserInfo());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        account("13800000004", 105101, "103301");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget_password).performClick();
        Activity forget = next(login);
        View form = forget.getWindow().getDecorView();
        fill(form, "accountLoginName", "13800000004");
        clickText(form, "获取验证码");
        clickText(dialogView(), "确定");
        // The code is read only after the sent toast appears, so its line is already in the log
        // when codeFor searches.
        waitUntil(() -> "验证码已成功发送!".equals(ShadowToast.getTextOfLatestToast()));
        // The log already holds this number's registration code from account(); codeFor returns
        // the later reset code because it keeps the last match.
        fill(form, "code", codeFor("13800000004"));
        fill(form, "accountPassword", "newsecret1");
        clickText(form, "确定");
        waitUntil(forget::isFinishing);
        assertTrue(logIn("13800000004", "newsecret1") instanceof HomeActivity);
    }

    @Test
    public void changesPasswordFromSettingsRefusingAWrongOldOneAndChatsAfterLoggingInAgain() throws Exception {
        TbUserInfo user = account("13800000005", 105101, "103301");
        TbUserInfo friend = account("13800000015", 105101, "103301");
        // A friend request is created and accepted directly on the server, so the two accounts are
        // friends before the screens are used.
        int request = post("annal/addFriends", "{fromUserId:" + user.getId() + ",toUserId:" + friend.getId() + ",content:'hi'}").getIntValue("responseBody");
        post("annal/agreeAddFriends", "{id:" + request + ",userInfoId:" + friend.getId() + "}");
        // The Peer's received list is polled at the end to see the message arrive.
        Peer friendsPhone = new Peer(String.valueOf(friend.getId()), BaseUtils.md5AddPass("secret123"));
        Activity settings = settings(logIn("13800000005", "secret123"));
        clickText(settings.getWindow().getDecorView(), "修改密码");
        Activity change = next(settings);
        View form = change.getWindow().getDecorView();
        fill(form, "oldAccountPassword", "not-mine1");
        fill(form, "accountPassword", "newsecret2");
        fill(form, "again_accountPassword", "newsecret2");
        clickText(form, "确定");
        // The toast is read right after the click's idle, without polling, and the screen stays
        // open for a second try.
        assertEquals("当前密码输入错误", ShadowToast.getTextOfLatestToast());
        fill(form, "oldAccountPassword", "secret123");
        clickText(form, "确定");
        waitUntil(change::isFinishing);
        // The kept user holds the password in md5AddPass form, so the expected value is hashed the
        // same way.
        assertEquals(BaseUtils.md5AddPass("newsecret2"), TbUserInfo.getUserInfo().getPassWord());
        clickText(settings.getWindow().getDecorView(), "退出登录");
        clickText(dialogView(), "确定");
        assertTrue(next(waitForNext(settings)) instanceof LoginActivity);
        Activity home = logIn("13800000005", "newsecret2");
        assertTrue(home instanceof HomeActivity);
        // back in the IM with the new password too: a message reaches the friend
        IMUtils.startChat(home, new ChatMsg(String.valueOf(friend.getId()), "王五", "", "", "103301", EMMessage.ChatType.Chat));
        Activity chat = next(home);
        ((EditText) chat.findViewById(R.id.id_chat_msg)).setText("换了密码");
        chat.findViewById(R.id.id_chat_send).performClick();
        waitUntil(() -> friendsPhone.received.size() == 1);
    }

    @Test
    public void bindsAPhoneToAnEmailAccount() throws Exception {
        account("zhao@example.com", 105102, "103301");
        Activity settings = settings(logIn("zhao@example.com", "secret123"));
        clickText(settings.getWindow().getDecorView(), "绑定手机");
        Activity bind = next(settings);
        View form = bind.getWindow().getDecorView();
        // On the bind screen the field tagged "code" holds the phone number or email, and
        // "input_code" holds the received code.
        fill(form, "code", "13900000006");
        clickText(form, "获取验证码");
        clickText(dialogView(), "确定");
        // No toast is awaited here; the test polls the log until a code line for the number
        // appears.
        waitUntil(() -> codeSent("13900000006"));
        fill(form, "input_code", codeFor("13900000006"));
        clickText(form, "绑定");
        waitUntil(bind::isFinishing);
        assertEquals("13900000006", TbUserInfo.getUserInfo().getPhone());
        TbUserInfo.logout();
        // After binding, the new number logs in with the account's existing password.
        assertTrue(logIn("13900000006", "secret123") instanceof HomeActivity);
    }

    @Test
    public void bindsAPhoneNumberThatStartsWith19() throws Exception {
        account("sun@example.com", 105102, "103301");
        Activity settings = settings(logIn("sun@example.com", "secret123"));
        clickText(settings.getWindow().getDecorView(), "绑定手机");
        View form = next(settings).getWindow().getDecorView();
        fill(form, "code", "19900000016");
        clickText(form, "获取验证码");
        clickText(dialogView(), "确定");
        // Only the sending of a code is checked: a number starting with 19 must be accepted by the
        // form.
        waitUntil(() -> codeSent("19900000016"));
    }

    @Test
    public void bindsAnEmailToAPhoneAccount() throws Exception {
        account("13800000007", 105101, "103301");
        Activity settings = settings(logIn("13800000007", "secret123"));
        clickText(settings.getWindow().getDecorView(), "绑定邮箱");
        Activity bind = next(settings);
        View form = bind.getWindow().getDecorView();
        fill(form, "code", "qian@example.com");
        clickText(form, "获取验证码");
        clickText(dialogView(), "确定");
        waitUntil(() -> codeSent("qian@example.com"));
        fill(form, "input_code", codeFor("qian@example.com"));
        clickText(form, "绑定");
        waitUntil(bind::isFinishing);
        assertEquals("qian@example.com", TbUserInfo.getUserInfo().getEmail());
        TbUserInfo.logout();
        assertTrue(logIn("qian@example.com", "secret123") instanceof HomeActivity);
    }

    @Test
    public void entersAnInvitationCode() throws Exception {
        account("13800000008", 105101, "103301");
        Activity settings = settings(logIn("13800000008", "secret123"));
        clickText(settings.getWindow().getDecorView(), "邀请码");
        Activity invite = next(settings);
        EditText code = invite.findViewById(R.id.et_invitation);
        // A two-digit code is refused with a toast, while the four-digit one that follows is
        // accepted and saved both in the kept user and on the server.
        code.setText("12");
        invite.findViewById(R.id.bt_submit).performClick();
        idle();
        assertEquals("请输入合法的邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("8848");
        invite.findViewById(R.id.bt_submit).performClick();
        waitUntil(invite::isFinishing);
        assertEquals("8848", TbUserInfo.getUserInfo().getInvitationCode());
        JSONObject saved = post("userInfo/searchSingleUser", "{id:" + TbUserInfo.getUserId() + "}").getJSONObject("responseBody");
        assertEquals("8848", saved.getString("invitationCode"));
    }

    @Test
    public void logsOutBackToLogin() throws Exception {
        account("13800000010", 105101, "103301");
        Activity settings = settings(logIn("13800000010", "secret123"));
        // The chat client is connected after login, and logout must disconnect it and clear the
        // friend messages held by the application.
        assertTrue(EMClient.getInstance().isConnected());
        clickText(settings.getWindow().getDecorView(), "退出登录");
        clickText(dialogView(), "确定");
        Activity login = next(waitForNext(settings));
        assertTrue(login instanceof LoginActivity);
        assertNull(TbUserInfo.getUserInfo());
        assertFalse(EMClient.getInstance().isConnected());
        assertNull(MyApplcation.getInstance_4().getFriendMsgs());
    }

    @Test
    public void anEmailAccountWithAShortAddressChangesItsPassword() throws Exception {
        // A short address is used to see that the email account still goes through the
        // change-password form.
        account("a@b.cn", 105102, "103301");
        Activity settings = settings(logIn("a@b.cn", "secret123"));
        clickText(settings.getWindow().getDecorView(), "修改密码");
        Activity change = next(settings);
        View form = change.getWindow().getDecorView();
        fill(form, "oldAccountPassword", "secret123");
        fill(form, "accountPassword", "newsecret2");
        fill(form, "again_accountPassword", "newsecret2");
        clickText(form, "确定");
        waitUntil(change::isFinishing);
        assertEquals(BaseUtils.md5AddPass("newsecret2"), TbUserInfo.getUserInfo().getPassWord());
    }

    // ---- helpers

    /** An account made on the server stand-in (profile, then account and its code), as registering leaves it. */
    private TbUserInfo account(String login, int accountType, String userType) throws Exception {
        int id = post("userInfo/createUser", "{userName:'王五',userType:'" + userType + "'}")
                .getJSONObject("responseBody").getIntValue("id");
        post("authen/register", "{accountLoginName:'" + login + "',accountPassword:'" + BaseUtils.md5AddPass("secret123")
                + "',accountType:" + accountType + ",userInfoId:" + id + "}");
        post("authen/register", "{accountLoginName:'" + login + "',code:'" + codeFor(login) + "'}");
        return post("authen/login", "{accountLoginName:'" + login + "',accountPassword:'" + BaseUtils.md5AddPass("secret123") + "'}")
                .getObject("responseBody", TbUserInfo.class);
    }

    private static JSONObject post(String route, String json) throws Exception {
        // The route is appended to a fixed base and passed through AppServer.url before the
        // connection is opened.
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole reply at once, which is parsed as one
        // JSON object; callers read their result from its responseBody.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** Logs in on the login screen and returns the screen it opens. */
    private static Activity logIn(String account, String password) {
        // A fresh login screen each call; the result comes from the server, so waitForNext polls
        // before next() opens the started screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(waitForNext(login));
    }

    /** The settings screen, opened from the "me" tab of the home screen. */
    private static Activity settings(Activity home) {
        // Opens the last tab, then clicks the settings row inside its fragment; the settings
        // screen is the one that click starts.
        home.findViewById(R.id.id_shadow).performClick();
        idle();
        clickText(home.findViewById(R.id.fragment_wrap), "设置");
        return next(home);
    }

    /** The form page of a tab of the register screen. */
    private static View page(Activity register, int index) {
        // Fragments are read by index in tab order: 0 is the phone form, 1 the email form.
        return ((RegisterActivity) register).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * The view under the tag must be a BaseViewControl; another view type fails the cast.
     */
    private static void fill(View form, String tag, String value) {
        ((BaseViewControl) form.findViewWithTag(tag)).setValue(value);
    }

    private static Activity waitForNext(Activity from) {
        // peek does not consume the started Intent, so next() can still take it afterwards.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return from;
    }

    private boolean codeSent(String address) {
        // True once any code line for the address has been printed, without reading the code.
        return log.toString().contains("code for " + address + ":");
    }

    private String codeFor(String address) {
        // The address is quoted so the dot in an email matches literally; every match is walked
        // and the last kept, so a code sent again wins over an older one.
        Matcher m = Pattern.compile("code for " + Pattern.quote(address) + ": (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no code sent to " + address, code);
        return code;
    }

    private static void clickRow(ListModelBaseView list, int index) {
        ListView lv = list.getListView();
        // Header rows count as list positions: with one header, index 0 is position 1; the row
        // view is built from the adapter and passed in as if it had been tapped.
        int position = index + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    private static View dialogView() {
        // The latest dialog shown in this test; the assertion fails clearly when none was opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    private static void clickText(View root, String text) {
        // find returns the first visible match in depth-first child order, so with the same text
        // twice the earlier one in the tree is clicked.
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        // a row's text is clicked through the row that listens
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v instanceof ModelButton) {
            // the form's buttons ignore a second click within half a second, as a user would not
            pause(510);
        }
        v.performClick();
        idle();
    }

    private static View find(View root, String text) {
        // Text in hidden views, such as other tabs or pages, is skipped through isShown.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // followed only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), started);
        try {
            // The screen is built from the Intent's component class and given the Intent itself,
            // so extras reach it; setup runs its lifecycle up to resumed. The cast to T is
            // unchecked, so a wrong expected type only fails where the result is used.
            T screen = (T) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitUntil(BooleanSupplier done) {
        // Polls up to 1000 times with a 20 ms pause, about 20 seconds plus looper time; each pass
        // runs the main looper so callbacks posted by server replies get to run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            pause(20);
        }
        // One more idle and check after the loop; on time-out the message carries the last toast,
        // which often tells what the screen refused.
        idle();
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
