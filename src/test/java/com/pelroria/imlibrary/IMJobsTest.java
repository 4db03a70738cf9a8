/*
 * Drives the friends, circles, chat, call and contact screens under Robolectric from the intents
 * the app starts, against a BackendServer started anew for each test and Peer clients that act as
 * other users' devices. Most tests follow one order: register and link users over HTTP with post,
 * register and befriend, log one in with logIn or logInWithFriends, open a screen from a bare host
 * and take what it starts with next, then act on views found by tag, id or shown text. Every wait
 * goes through waitUntil, which advances the main looper and real time together.
 */
package com.pelroria.imlibrary;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.provider.FriendRequestProvider;
import com.elmebex.zhilubaby.ui.activity.AddMobilePhoneContactActivity;
import com.elmebex.zhilubaby.ui.SettingsJobsTest;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMMessage;
import com.pelroria.imlibrary.ui.activity.VideoCallActivity;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Peer;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.ui.view.MsgView;
import com.pelroria.imlibrary.ui.view.GroupPeopleView;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.listmodelextend.FriendReqListModelExtend;
import com.pelroria.imlibrary.ui.listmodelextend.SearchUserExtend;
import com.pelroria.imlibrary.ui.modelextend.AddFriendExtend;
import com.pelroria.imlibrary.util.IMResouceUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the friends, circles and chat screens, each from the screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class IMJobsTest {
    /**
     * Each test starts and stops its own server, and every test registers its users again with the
     * same phone numbers.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // the event bus is static: the screens of earlier tests, never destroyed, would still hear its events
        com.pelroria.commonlibrary.eventbus.EventBus.mObjMaps.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the whole parsed reply, so callers pick responseBody with getString, getJSONObject,
     * getJSONArray or getIntValue as the route needs.
     */
    public static JSONObject post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** Registers a user on the server stand-in and returns the user as authen/login gives it. */
    static TbUserInfo register(String phone, String name) throws Exception {
        // The first call answers with text containing the verification code; replaceAll strips
        // every non-digit so only the code is sent back in the confirming call.
        String sent = post("authen/register", "{accountLoginName:'" + phone + "',accountPassword:'e10adc',accountType:105101}").getString("responseBody");
        post("authen/register", "{accountLoginName:'" + phone + "',code:'" + sent.replaceAll("\\D", "") + "'}");
        // Login gives the user with its server id, which every later route, Peer login and IM
        // login keys on.
        TbUserInfo user = post("authen/login", "{accountLoginName:'" + phone + "',accountPassword:'e10adc'}")
                .getObject("responseBody", TbUserInfo.class);
        // The profile update comes after login, so the returned copy lacks the name; it is set by
        // hand, along with the shared password e10adc that IMUtils.login and Peer use.
        post("userInfo/updateUser", "{id:" + user.getId() + ",userName:'" + name + "',userType:'103301',headPic:'',sex:'100302',lastOrgName:'" + name + " 科技'}");
        user.setUserName(name);
        user.setPassWord("e10adc");
        return user;
    }

    /** What the login screen does once the server has accepted the user: keep the user, log into the IM, load friends. */
    static void logIn(TbUserInfo user) {
        // Follows the login screen's order: store the current user, log into the IM with the user
        // id as account, start loading resources, then block until the IM client reports a
        // connection.
        user.setUserInfo();
        IMUtils.login(String.valueOf(user.getId()), user.getPassWord());
        IMResouceUtils.start();
        waitUntil(() -> com.hyphenate.chat.EMClient.getInstance().isConnected());
    }

    /** What the settings screen's logout does: leave the IM, forget the user and the cached friends. */
    static void logOut() {
        // Follows the settings screen's order; clearFriend empties the app's friend cache, so a
        // following logInWithFriends waits for the next user's friends to be loaded.
        IMUtils.logout(null);
        TbUserInfo.logout();
        IMApplication.getInstance_3().clearFriend();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each of up to 1000 rounds advances the main looper by 20 ms of simulated time, running
     * delayed posts, then sleeps 20 ms of real time for background threads, about 20 s of each at
     * most. The condition is checked once more after a final idle, and the assertion fails with
     * "timed out" if it is still false.
     */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A bare activity used only as a starting point: helpers such as AddFriendExtend.start queue
     * an intent on it, and next builds the activity that intent names.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        try {
            T screen = (T) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            ShadowLooper.idleMainLooper();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Two users made friends on the server stand-in (a request and its acceptance), for jobs that start from friends. */
    static void befriend(TbUserInfo a, TbUserInfo b) throws Exception {
        // addFriends answers with the new request's id; agreeAddFriends accepts it on behalf of
        // the receiver b, so the request always goes from a to b.
        int id = post("annal/addFriends", "{fromUserId:" + a.getId() + ",toUserId:" + b.getId() + ",content:'hi'}").getIntValue("responseBody");
        post("annal/agreeAddFriends", "{id:" + id + ",userInfoId:" + b.getId() + "}");
    }

    /** Logs in and waits for the user's friends to be loaded into the local table. */
    static void logInWithFriends(TbUserInfo user, int friends) {
        logIn(user);
        // Both conditions must hold: the app's friend cache exists and the local IMFriendMsg table
        // holds exactly the expected number of rows for this user, so a missing or extra friend
        // makes the wait time out.
        waitUntil(() -> IMApplication.getInstance_3().getFriendMsgs() != null
                && rows("SELECT * FROM IMFriendMsg WHERE userId = " + user.getId(), IMFriendMsg.class).size() == friends);
    }

    /**
     * The user's friends as the server lists them, read straight from friend/searchFriend.
     */
    static JSONArray friendsOnServer(TbUserInfo user) throws Exception {
        return post("friend/searchFriend", "{userInfoId:" + user.getId() + "}").getJSONArray("responseBody");
    }

    /**
     * Cat, who has an enterprise, asks Bob directly on the server, while Ann asks through the
     * add-friend screen; Bob then accepts both from his requests screen, and his contact list must
     * label Cat 企业用户 and Ann 个人用户, with two friends on the server and Bob in Ann's list.
     */
    @Test
    public void twoUsersBecomeFriendsThroughARequestAndItsAcceptance() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        post("enterprise/createEnterprise", "{userInfoId:" + cat.getId() + ",epName:'猫科技'}");
        post("annal/addFriends", "{fromUserId:" + cat.getId() + ",toUserId:" + bob.getId() + ",content:'hi'}");
        logIn(ann);
        Activity host = host();
        AddFriendExtend.start(host, bob.getId());
        Activity addFriend = next(host);
        ((EditText) addFriend.getWindow().getDecorView().findViewWithTag("verify_please")).setText("我是Ann");
        addFriend.getWindow().getDecorView().findViewWithTag("model_text").performClick();
        // The form finishing is the sign that the request was sent.
        waitUntil(addFriend::isFinishing);

        // The same device switches to Bob; logOut leaves the IM and clears the cached friends
        // first.
        logOut();
        logIn(bob);
        // The host shows a MsgView so that typeShown can read its contact list once the requests
        // are accepted.
        host.setContentView(new MsgView(host));
        FriendReqListModelExtend.start(host);
        Activity requests = next(host);
        waitUntil(() -> visibleText(requests, "Ann") != null && visibleText(requests, "Cat") != null);
        // the company friend first, so that the personal friend's row takes over the row that shows 企业用户
        for (String name : new String[] {"Cat", "Ann"}) {
            ((View) visibleText(requests, name).getParent()).findViewById(R.id.id_btn_state).performClick();
            // Each acceptance is awaited until the friend's row shows in the host's contact list
            // before the next button is pressed.
            waitUntil(() -> typeShown(host, name) != null);
        }

        assertEquals("企业用户", typeShown(host, "Cat"));
        assertEquals("个人用户", typeShown(host, "Ann"));
        assertEquals(2, friendsOnServer(bob).size());
        // The first entry of Ann's server friend list carries Bob's id in userInfoId.
        assertEquals(bob.getId().intValue(), friendsOnServer(ann).getJSONObject(0).getIntValue("userInfoId"));
    }

    /** The type name on a friend's row of the contact list, once the row is shown. */
    static String typeShown(Activity home, String name) {
        TextView row = findText(home.findViewById(R.id.id_listview), name);
        return row == null ? null : ((TextView) ((View) row.getParent()).findViewById(R.id.userTypeName)).getText().toString();
    }

    /**
     * Ann sends from the chat screen; the text must show in the chat as its first listed item,
     * reach Bob's Peer once with SMSID set to Ann's id, and show in a session list opened
     * afterwards.
     */
    @Test
    public void aMessageSentInTheChatScreenIsInTheConversationReachesTheFriendAndLeadsTheSessionList() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        // Bob's Peer keeps every message it receives in received, which the waits below count.
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "103301", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        ((EditText) chat.findViewById(R.id.id_chat_msg)).setText("你好 Bob");
        chat.findViewById(R.id.id_chat_send).performClick();
        // The chat bubble and Bob's receipt are awaited together, since either may come first.
        waitUntil(() -> visibleText(chat, "你好 Bob") != null && bobsPhone.received.size() == 1);
        assertEquals("你好 Bob", ((IMSmsMsg) listed(chat).get(0)).getContent());
        assertEquals("你好 Bob", ((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage());
        assertEquals(String.valueOf(ann.getId()), bobsPhone.received.get(0).getStringAttribute("SMSID"));

        // This MsgView is built after the send, so it must show the message without having seen it
        // arrive.
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> visibleText(home, "你好 Bob") != null);
    }

    /**
     * Two texts from Ann arrive while Bob's session list is open; the row shows the latest with a
     * badge of 2 in id_recent_unread, and opening the chat lists both and brings Ann's unread
     * count to 0.
     */
    @Test
    public void aReceivedMessageShowsInTheSessionListWithItsUnreadCount() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        logInWithFriends(bob, 1);
        Activity home = host();
        home.setContentView(new MsgView(home));
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        annsPhone.sendText(String.valueOf(bob.getId()), "周末见", String.valueOf(ann.getId()), "Ann", "103301");
        annsPhone.sendText(String.valueOf(bob.getId()), "带上简历", String.valueOf(ann.getId()), "Ann", "103301");
        waitUntil(() -> visibleText(home, "带上简历") != null);
        // visibleText matches the whole text, so "2" here is the badge and not part of a message.
        assertEquals(R.id.id_recent_unread, visibleText(home, "2").getId());

        ((View) visibleText(home, "带上简历").getParent()).performClick();
        Activity chat = next(home);
        assertEquals(2, listed(chat).size());
        waitUntil(() -> SMSMsgDao.queryUnreadMsg(String.valueOf(ann.getId())) == 0);
    }

    /**
     * Ann picks Bob and Cat, names the circle 产品圈 and submits; the form finishes and starts the
     * circle chat, whose notice names both invitees, and the details list three members.
     */
    @Test
    public void aCircleCreatedFromTwoFriendsShowsItsMembers() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        logInWithFriends(ann, 2);
        Activity host = host();
        SelFriendActivity.start(host, SelFriendType.CREATEGROUP);
        Activity pick = next(host);
        waitUntil(() -> visibleText(pick, "Bob") != null && visibleText(pick, "Cat") != null);
        ((View) visibleText(pick, "Bob").getParent()).performClick();
        ((View) visibleText(pick, "Cat").getParent()).performClick();
        // model_text on the picker opens the naming form; the form's own model_text creates the
        // circle.
        pick.findViewById(R.id.model_text).performClick();
        Activity form = next(pick);
        ((EditText) form.getWindow().getDecorView().findViewWithTag("groupName")).setText("产品圈");
        form.getWindow().getDecorView().findViewWithTag("model_text").performClick();
        waitUntil(form::isFinishing);
        // The form starts the circle chat as it finishes, so next takes the chat from the form.
        Activity chat = next(form);
        waitUntil(() -> visibleText(chat, "Ann邀请了Bob、Cat加入了圈聊") != null);

        chat.findViewById(com.pelroria.commonlibrary.R.id.right_layout).performClick();
        Activity detail = next(chat);
        GroupPeopleView people = (GroupPeopleView) detail.getWindow().getDecorView().findViewWithTag("peopleView");
        // The people grid holds the members plus two further cells, so three members give 5; only
        // the first three items are read as members, into a set so their order does not matter.
        waitUntil(() -> people.getAdapter().getCount() == 5);
        java.util.Set<Integer> members = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            members.add(((IMGroupPeopleMsg) people.getAdapter().getItem(i)).getUserInfoId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(ann.getId(), bob.getId(), cat.getId())), members);
        assertEquals("产品圈", ((LabelTextView) detail.getWindow().getDecorView().findViewWithTag("groupName")).getValue());
    }

    /**
     * The circle is made on the server; Ann opens it from the circle list and sends, and both
     * members' Peers must get the text once, carrying the circle's easeMobGroupId as groupId.
     */
    @Test
    public void aMessageSentInACircleReachesItsMembers() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        JSONObject circle = circleOnServer("产品圈", ann, bob, cat);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        Peer catsPhone = new Peer(String.valueOf(cat.getId()), cat.getPassWord());
        logInWithFriends(ann, 2);
        Activity host = host();
        // group_model is the model file of the circle list, opened here with Ann's id in userId.
        com.pelroria.commonlibrary.ActivityUtils.init(host, com.pelroria.commonlibrary.activity.ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.group_model).putIntent("userId", String.valueOf(ann.getId())).start();
        Activity circles = next(host);
        waitUntil(() -> visibleText(circles, "产品圈") != null);
        ((View) visibleText(circles, "产品圈").getParent()).performClick();
        Activity chat = next(circles);
        ((EditText) chat.findViewById(R.id.id_chat_msg)).setText("大家好");
        chat.findViewById(R.id.id_chat_send).performClick();
        waitUntil(() -> bobsPhone.received.size() == 1 && catsPhone.received.size() == 1);
        assertEquals(circle.getString("easeMobGroupId"), catsPhone.received.get(0).getStringAttribute("groupId"));
        assertEquals("大家好", ((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage());
    }

    /**
     * Tapping the groupName label opens the rename form filled with the current name; after
     * submitting, the label and the server's record must both read 设计圈.
     */
    @Test
    public void theOwnerRenamesTheCircleFromItsDetails() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        JSONObject circle = circleOnServer("产品圈", ann, bob);
        logInWithFriends(ann, 1);
        Activity detail = circleDetails("产品圈", ann);
        label(detail, "groupName").performClick();
        Activity rename = next(detail);
        EditText name = (EditText) rename.getWindow().getDecorView().findViewWithTag("verify_please");
        assertEquals("产品圈", name.getText().toString());
        name.setText("设计圈");
        rename.getWindow().getDecorView().findViewWithTag("model_text").performClick();
        waitUntil(rename::isFinishing);
        assertEquals("设计圈", label(detail, "groupName").getValue());
        assertEquals("设计圈", post("chatGroup/searchSingleChatGroup", "{id:" + circle.getIntValue("id") + "}")
                .getJSONObject("responseBody").getString("groupName"));
    }

    /**
     * With Ann and Bob the grid has 4 cells: the two members, the add cell at index 2 and the
     * remove cell at 3; once Cat joins there are 5 and the remove cell sits at index 4.
     */
    @Test
    public void theOwnerAddsAndRemovesCircleMembers() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        JSONObject circle = circleOnServer("产品圈", ann, bob);
        logInWithFriends(ann, 2);
        Activity detail = circleDetails("产品圈", ann);
        GroupPeopleView people = (GroupPeopleView) detail.getWindow().getDecorView().findViewWithTag("peopleView");
        waitUntil(() -> people.getAdapter().getCount() == 4);

        people.getChildAt(2).findViewById(R.id.headPic).performClick();
        Activity add = next(detail);
        waitUntil(() -> visibleText(add, "Cat") != null);
        // The add picker leaves out friends already in the circle, so Bob is not listed.
        assertEquals(null, visibleText(add, "Bob"));
        ((View) visibleText(add, "Cat").getParent()).performClick();
        add.findViewById(R.id.model_text).performClick();
        waitUntil(add::isFinishing);
        waitUntil(() -> people.getAdapter().getCount() == 5);

        people.getChildAt(4).findViewById(R.id.headPic).performClick();
        Activity remove = next(detail);
        waitUntil(() -> visibleText(remove, "Bob") != null);
        // The remove picker does not list Ann, the owner.
        assertEquals(null, visibleText(remove, "Ann"));
        ((View) visibleText(remove, "Bob").getParent()).performClick();
        remove.findViewById(R.id.model_text).performClick();
        // Removing asks for confirmation before the picker finishes.
        confirm();
        waitUntil(remove::isFinishing);
        waitUntil(() -> people.getAdapter().getCount() == 4);
        JSONArray left = post("chatGroup/searchSingleChatGroup", "{id:" + circle.getIntValue("id") + "}")
                .getJSONObject("responseBody").getJSONArray("groupPeoples");
        // Two people remain on the server: Ann and Cat.
        assertEquals(2, left.size());
    }

    /** A circle made on the server stand-in, owned by the first user. */
    static JSONObject circleOnServer(String name, TbUserInfo owner, TbUserInfo... members) throws Exception {
        JSONArray ids = new JSONArray();
        for (TbUserInfo m : members) {
            ids.add(m.getId());
        }
        return post("chatGroup/createGroup", "{userInfoId:" + owner.getId() + ",groupName:'" + name + "',idArray:" + ids + "}")
                .getJSONObject("responseBody");
    }

    /** The circle list as the contact list's header opens it, then the details from the circle's picture. */
    static Activity circleDetails(String name, TbUserInfo user) {
        Activity host = host();
        com.pelroria.commonlibrary.ActivityUtils.init(host, com.pelroria.commonlibrary.activity.ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.group_model).putIntent("userId", String.valueOf(user.getId())).start();
        Activity circles = next(host);
        waitUntil(() -> visibleText(circles, name) != null);
        ((View) visibleText(circles, name).getParent()).findViewById(R.id.picUrl).performClick();
        // The picUrl picture in the row opens the details, while a tap on the row itself opens the
        // circle chat, as in aMessageSentInACircleReachesItsMembers.
        Activity detail = next(circles);
        // The details load in the background; the wait ends when the groupName label shows the
        // expected name.
        waitUntil(() -> name.equals(label(detail, "groupName").getValue()));
        return detail;
    }

    /**
     * LabelTextView views are found by walking the tree, because findViewWithTag returns the first
     * view carrying the tag whatever its type.
     */
    static LabelTextView label(Activity screen, String tag) {
        return labelIn(screen.getWindow().getDecorView(), tag);
    }

    /**
     * Depth-first, checking a view before its children; returns the first LabelTextView with the
     * tag, or null.
     */
    private static LabelTextView labelIn(View view, String tag) {
        if (view instanceof LabelTextView && tag.equals(view.getTag())) {
            return (LabelTextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                LabelTextView found = labelIn(((android.view.ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * findText only matches shown views, so the latest dialog must already show its 确定 button;
     * otherwise the click fails on null.
     */
    static void confirm() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Ann calls Bob from the chat; Bob's Peer answers, Ann mutes, turns on the speaker and hangs
     * up after about 65 s, and the chat must record a VOICEONLINE item with the length while Bob
     * receives a text ending in 聊天时长.
     */
    @Test
    public void aVoiceCallFromTheChatIsAnsweredMutedPutOnTheSpeakerAndHungUp() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        tagged(chat, "onVoice").performClick();
        Activity call = next(chat);
        // the device shows the call screen's window, so that its chronometer runs (Robolectric keeps windows hidden)
        call.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // CONNECTED on Bob's Peer means the call has reached him; only then is it answered.
        waitUntil(() -> bobsPhone.callStates.contains(EMCallStateChangeListener.CallState.CONNECTED));
        bobsPhone.client.callManager().answerCall();
        // The hangup button reads 挂断 once the call is answered.
        waitUntil(() -> "挂断".equals(((TextView) tagged(call, "hangup")).getText().toString()));
        // a call of a minute and more: the record tells how long it took
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        // silence mutes Ann's side; Bob's Peer sees it as VOICE_PAUSE.
        tagged(call, "silence").performClick();
        waitUntil(() -> bobsPhone.callStates.contains(EMCallStateChangeListener.CallState.VOICE_PAUSE));
        tagged(call, "handsFree").performClick();
        // handsFree turns on the speakerphone in the system AudioManager.
        assertTrue(((android.media.AudioManager) call.getSystemService(android.content.Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        tagged(call, "hangup").performClick();
        waitUntil(call::isFinishing);
        assertEquals(EMCallStateChangeListener.CallState.DISCONNNECTED, bobsPhone.callStates.get(bobsPhone.callStates.size() - 1));
        // The call is the chat's last item; about 65 s should read 聊天时长 01:05, and the prefix 01:0
        // accepts 01:00 to 01:09.
        IMSmsMsg record = (IMSmsMsg) listed(chat).get(listed(chat).size() - 1);
        assertEquals("VOICEONLINE", record.getMsg_Type());
        assertTrue(record.getContent(), record.getContent().startsWith("聊天时长 01:0"));
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertTrue(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage().endsWith("聊天时长"));
    }

    /**
     * Picking Bob for an online interview starts a video call; Bob answers and then ends it, and a
     * VIDEOONLINE record to Bob must hold the call's length.
     */
    @Test
    public void anOnlineInterviewIsAVideoCallToAPickedFriendThatTheFriendAnswers() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 1);
        Activity host = host();
        SelFriendActivity.start(host, SelFriendType.ONLINE);
        Activity pick = next(host);
        waitUntil(() -> visibleText(pick, "Bob") != null);
        ((View) visibleText(pick, "Bob").getParent()).performClick();
        Activity call = next(pick);
        // For an ONLINE pick, tapping the friend opens VideoCallActivity directly rather than a
        // chat.
        assertEquals(VideoCallActivity.class, call.getClass());
        waitUntil(() -> bobsPhone.callStates.contains(EMCallStateChangeListener.CallState.CONNECTED));
        bobsPhone.client.callManager().answerCall();
        waitUntil(() -> "挂断".equals(((TextView) tagged(call, "hangup")).getText().toString()));
        bobsPhone.client.callManager().endCall();
        waitUntil(call::isFinishing);
        List<IMSmsMsg> record = rows("SELECT * FROM IMSmsMsg WHERE msg_Type = 'VIDEOONLINE'", IMSmsMsg.class);
        assertEquals(String.valueOf(bob.getId()), record.get(0).getToUserId());
        assertTrue(record.get(0).getContent().startsWith("聊天时长"));
    }

    /**
     * The call arrives while no screen is open, so the call screen is started from the
     * application; its intent must mark the call as incoming and carry Ann's id as username.
     */
    @Test
    public void anIncomingCallOpensTheCallScreenAsIncoming() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        logIn(bob);
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        annsPhone.client.callManager().makeVoiceCall(String.valueOf(bob.getId()));
        ShadowLooper.idleMainLooper();
        Intent ringing = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.pelroria.imlibrary.ui.activity.VoiceCallActivity.class.getName(), ringing.getComponent().getClassName());
        assertTrue(ringing.getBooleanExtra("isComingCall", false));
        assertEquals(String.valueOf(ann.getId()), ringing.getStringExtra("username"));
    }

    /**
     * The first view carrying the tag in the screen's decor view, or null.
     */
    static View tagged(Activity screen, String tag) {
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * The search button's label echoes the typed text as 搜索:Bob before any search runs.
     */
    @Test
    public void usersAreFoundByName() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        register("13900000002", "Bob");
        register("13900000003", "Cat");
        logIn(ann);
        Activity host = host();
        SearchUserExtend.start(host);
        Activity search = next(host);
        ((EditText) search.findViewById(R.id.searchedittext)).setText("Bob");
        assertEquals("搜索:Bob", ((TextView) tagged(search, "search_textview")).getText().toString());
        tagged(search, "search_textview").performClick();
        waitUntil(() -> listed(search).size() == 1);
        assertEquals("Bob", ((TbUserInfo) listed(search).get(0)).getUserName());
    }

    /**
     * With only Ann and Bob registered, the recommendations before and after btn_change hold both
     * users, Ann herself included.
     */
    @Test
    public void recommendedContactsAreListedFromTheRequestsScreenAndChanged() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        register("13900000002", "Bob");
        logIn(ann);
        Activity host = host();
        FriendReqListModelExtend.start(host);
        Activity requests = next(host);
        requests.findViewById(R.id.id_recommend).performClick();
        Activity recommended = next(requests);
        waitUntil(() -> listed(recommended).size() == 2);
        recommended.findViewById(R.id.btn_change).performClick();
        waitUntil(() -> listed(recommended).size() == 2);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Object user : listed(recommended)) {
            names.add(((TbUserInfo) user).getUserName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Ann", "Bob")), names);
    }

    /**
     * Ann's friends Zed, Bob and 陈 must be ordered Bob, 陈, Zed, with 陈 filed under C and the Z
     * section starting at position 2.
     */
    @Test
    public void contactsAreSortedUnderTheirLetters() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo zed = register("13900000002", "Zed");
        TbUserInfo bob = register("13900000003", "Bob");
        TbUserInfo chen = register("13900000004", "陈");
        befriend(ann, zed);
        befriend(ann, bob);
        befriend(ann, chen);
        logInWithFriends(ann, 3);
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> home.findViewById(R.id.id_listview) != null);
        com.pelroria.imlibrary.adapter.FriendAdapter contacts = (com.pelroria.imlibrary.adapter.FriendAdapter)
                ((ListModelBaseView) home.findViewById(R.id.id_listview)).getAdapter();
        waitUntil(() -> contacts.getCount() == 3);
        List<String> order = new java.util.ArrayList<>();
        for (Object friend : contacts.getDatas()) {
            order.add(((IMFriendMsg) friend).getNickName());
        }
        assertEquals(java.util.Arrays.asList("Bob", "陈", "Zed"), order);
        // getPositionForSection takes the section letter as a char; Zed is the third entry, index
        // 2.
        assertEquals(2, contacts.getPositionForSection('Z'));
        assertEquals("C", ((IMFriendMsg) contacts.getDatas().get(1)).getSortLetters());
    }

    /**
     * A long press on Bob's row offers 修改备注; the remark 老鲍 must be saved in the local friend row,
     * shown in the list, and kept after the friends are loaded again.
     */
    @Test
    public void aFriendGetsARemarkFromTheContactList() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        logInWithFriends(ann, 1);
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> visibleText(home, "Bob") != null);
        ((View) visibleText(home, "Bob").getParent()).performLongClick();
        choose("修改备注");
        Activity remark = next(home);
        ((EditText) tagged(remark, "verify_please")).setText("老鲍");
        tagged(remark, "model_text").performClick();
        waitUntil(remark::isFinishing);
        assertEquals("老鲍", rows("SELECT * FROM IMFriendMsg WHERE userId = " + ann.getId(), IMFriendMsg.class).get(0).getNickName());
        waitUntil(() -> visibleText(home, "老鲍") != null);
        // the remark stays when the friends are loaded again from the server
        logOut();
        // Deleting Ann's local friend rows makes logInWithFriends load them again from the server,
        // so the remark must come back from there.
        DataBaseUtil.delete("IMFriendMsg", "userId = ?", String.valueOf(ann.getId()));
        logInWithFriends(ann, 1);
        assertEquals("老鲍", rows("SELECT * FROM IMFriendMsg WHERE userId = " + ann.getId(), IMFriendMsg.class).get(0).getNickName());
    }

    /**
     * After 删除好友 and 确定, Bob must be gone from Ann's local table, from both users' server friend
     * lists and from the shown list.
     */
    @Test
    public void aFriendIsDeletedFromTheContactList() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        logInWithFriends(ann, 1);
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> visibleText(home, "Bob") != null);
        ((View) visibleText(home, "Bob").getParent()).performLongClick();
        choose("删除好友");
        confirm();
        waitUntil(() -> rows("SELECT * FROM IMFriendMsg WHERE userId = " + ann.getId(), IMFriendMsg.class).isEmpty());
        assertEquals(0, friendsOnServer(ann).size());
        assertEquals(0, friendsOnServer(bob).size());
        waitUntil(() -> visibleText(home, "Bob") == null);
    }

    /**
     * Bob refuses Ann's request from his requests screen; the row must read 已拒绝, Ann's first
     * record on the server must carry msgType 105603, and Ann's Peer must get a refuseAddFriend
     * message.
     */
    @Test
    public void aFriendRequestIsRefusedAndTheSenderIsTold() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        post("annal/addFriends", "{fromUserId:" + ann.getId() + ",toUserId:" + bob.getId() + ",content:'hi'}");
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        logIn(bob);
        Activity host = host();
        FriendReqListModelExtend.start(host);
        Activity requests = next(host);
        waitUntil(() -> visibleText(requests, "接受") != null);
        ((View) visibleText(requests, "接受").getParent()).performLongClick();
        choose("拒绝");
        waitUntil(() -> visibleText(requests, "已拒绝") != null);
        assertEquals("105603", post("annal/searchOwnAnnal", "{userInfoId:" + ann.getId() + "}").getJSONArray("responseBody")
                .getJSONObject(0).getString("msgType"));
        waitUntil(() -> annsPhone.received.size() == 1);
        assertEquals("refuseAddFriend", annsPhone.received.get(0).getStringAttribute("SMSTYPE"));
    }

    /**
     * Goes through the ContentResolver to FriendRequestProvider: one request row is inserted,
     * marking it added through a URI ending in the friend's phone number must report one changed
     * row, and an update selected by is_added=1 then matches that same row, again one.
     */
    @Test
    public void aStoredFriendRequestMarkedAddedCountsTheRowsItChanged() {
        android.content.ContentResolver resolver = host().getContentResolver();
        android.content.ContentValues request = new android.content.ContentValues();
        request.put("belong_account", "13900000002");
        request.put("friend_phone_no", "13900000001");
        resolver.insert(FriendRequestProvider.FRIEND_REQUEST_URI, request);
        android.content.ContentValues added = new android.content.ContentValues();
        added.put("is_added", 1);
        assertEquals(1, resolver.update(android.net.Uri.withAppendedPath(FriendRequestProvider.FRIEND_REQUEST_URI, "13900000001"), added, null, null));
        assertEquals(1, resolver.update(FriendRequestProvider.FRIEND_REQUEST_URI, added, "is_added=?", new String[]{"1"}));
    }

    /**
     * Ann sends Cat's card to Bob; Bob receives one CARD message whose body is JSON with Cat's id,
     * and Ann's chat shows Cat.
     */
    @Test
    public void aBusinessCardIsSentInTheChat() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 2);
        Activity chat = sendCatsCard(bob);
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("CARD", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertEquals((long) cat.getId(), (long) JSON.parseObject(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage()).getIntValue("id"));
        waitUntil(() -> visibleText(chat, "Cat") != null);
    }

    /** In the chat with Bob: the card button, Cat picked from the friends, the send confirmed. Returns the chat screen. */
    static Activity sendCatsCard(TbUserInfo bob) {
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        tagged(chat, "sendCard").performClick();
        Activity pick = next(chat);
        waitUntil(() -> visibleText(pick, "Cat") != null);
        ((View) visibleText(pick, "Cat").getParent()).performClick();
        // Picking a friend in the card picker asks for confirmation; confirming sends the card and
        // the picker finishes.
        confirm();
        waitUntil(pick::isFinishing);
        return chat;
    }

    /**
     * A card that Bob sends Ann is forwarded from its bubble to Cat, who must receive a CARD
     * message with Bob's id.
     */
    @Test
    public void aCardInTheChatIsForwardedToPickedFriends() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        logInWithFriends(ann, 2);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        Peer catsPhone = new Peer(String.valueOf(cat.getId()), cat.getPassWord());
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        JSONObject bobsCard = post("userInfo/searchVisiCard", "{id:" + bob.getId() + "}").getJSONObject("responseBody");
        // Bob's Peer sends his own card, as userInfo/searchVisiCard returns it, to Ann as a CARD
        // message; its bubble in Ann's chat offers 推荐给好友.
        bobsPhone.send(String.valueOf(ann.getId()), "CARD", bobsCard.toJSONString(), String.valueOf(bob.getId()), "Bob", "103301");
        waitUntil(() -> visibleText(chat, "推荐给好友") != null);
        visibleText(chat, "推荐给好友").performClick();
        Activity pick = next(chat);
        waitUntil(() -> visibleText(pick, "Cat") != null);
        ((View) visibleText(pick, "Cat").getParent()).performClick();
        pick.findViewById(R.id.model_text).performClick();
        waitUntil(pick::isFinishing);
        waitUntil(() -> catsPhone.received.size() == 1);
        assertEquals("CARD", catsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertEquals((long) bob.getId(), (long) JSON.parseObject(((EMTextMessageBody) catsPhone.received.get(0).getBody()).getMessage()).getIntValue("id"));
    }

    /**
     * Bob owns the circle and Ann is a member. Her nickname 小安 must still show when the details
     * are opened again, and after she leaves through exitGroup and 确定 the server must list no
     * circle for her.
     */
    @Test
    public void aMemberSetsANicknameInTheCircleAndLeavesIt() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        circleOnServer("产品圈", bob, ann);
        logInWithFriends(ann, 1);
        Activity detail = circleDetails("产品圈", ann);
        label(detail, "nickName").performClick();
        Activity nick = next(detail);
        ((EditText) tagged(nick, "verify_please")).setText("小安");
        tagged(nick, "model_text").performClick();
        waitUntil(nick::isFinishing);
        waitUntil(() -> "小安".equals(label(detail, "nickName").getValue()));
        detail.finish();
        Activity again = circleDetails("产品圈", ann);
        waitUntil(() -> "小安".equals(label(again, "nickName").getValue()));
        SettingsJobsTest.tap(tagged(again, "exitGroup"));
        confirm();
        waitUntil(again::isFinishing);
        assertEquals(0, post("chatGroup/searchOwnChatGroup", "{userInfoId:" + ann.getId() + "}").getJSONArray("responseBody").size());
    }

    /**
     * The test waits for the removeGroup button to be visible before tapping it; dismissing must
     * leave Bob with no circle on the server and remove the local IMGroupMsg row.
     */
    @Test
    public void theOwnerDismissesTheCircle() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        JSONObject circle = circleOnServer("设计圈", ann, bob);
        logInWithFriends(ann, 1);
        Activity detail = circleDetails("设计圈", ann);
        waitUntil(() -> tagged(detail, "removeGroup").getVisibility() == View.VISIBLE);
        SettingsJobsTest.tap(tagged(detail, "removeGroup"));
        confirm();
        waitUntil(detail::isFinishing);
        assertEquals(0, post("chatGroup/searchOwnChatGroup", "{userInfoId:" + bob.getId() + "}").getJSONArray("responseBody").size());
        assertTrue(rows("SELECT * FROM IMGroupMsg WHERE id = " + circle.getIntValue("id"), com.pelroria.imlibrary.entity.IMGroupMsg.class).isEmpty());
    }

    @Test
    public void aPhotoPickedInTheChatIsUploadedAndSentAsItsAddress() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        chat.findViewById(R.id.id_picture).performClick();
        // id_picture starts a picker for a result; its answer is faked with receiveResult,
        // carrying the path of a real 8 × 8 PNG written to a temp file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photolist", picked));
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("Image", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        String address = ((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage();
        // The message body is the uploaded file's address, not the file itself.
        assertTrue(address, address.startsWith("http"));
        assertEquals("Image", ((IMSmsMsg) listed(chat).get(listed(chat).size() - 1)).getMsg_Type());
    }

    @Test
    public void aRecruiterSendsAPositionInTheChat() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        post("enterprise/createEnterprise", "{userInfoId:" + ann.getId() + ",epName:'安科技',epNatureName:'民营',epCapitalName:'100万',foundingTime:1262304000000}");
        post("job/createJob", "{userInfoId:" + ann.getId() + ",positionName:'Android 工程师',salaryName:'10K',workingPositionName:'上海',workYearsName:'3年',degreeName:'本科',industry:1}");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        // The type is set on the local copy before logIn stores it, so the current user has type
        // 103302, with which the chat's button reads 发送职位.
        ann.setUserType("103302");
        logInWithFriends(ann, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        assertEquals("发送职位", ((TextView) tagged(chat, "sendResumeJob")).getText().toString());
        tagged(chat, "sendResumeJob").performClick();
        // The button opens a list dialog; choose picks the entry whose text contains the job name.
        waitUntil(IMJobsTest::aListDialogIsShown);
        choose("Android 工程师");
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("POSITION", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        // The POSITION body is the job as JSON, with its enterprise nested inside.
        JSONObject job = JSON.parseObject(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage());
        assertEquals("安科技", job.getJSONObject("enterprise").getString("epName"));
        waitUntil(() -> visibleText(chat, "安科技") != null);
    }

    /**
     * Bob, type 103301, has a resume on the server; choosing it from the chat's list dialog must
     * send Ann a RESUME message and show its position in the chat.
     */
    @Test
    public void aSeekerSendsAResumeInTheChat() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        post("resume/createResume", "{userInfoId:" + bob.getId() + ",resumeName:'Java开发',userName:'Bob',sex:'100302',positionName:'Java 工程师',workYearsName:'3年',workPositionName:'上海',graduateName:'本科',industry:1}");
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        bob.setUserType("103301");
        logInWithFriends(bob, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(ann.getId()), "Ann", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        tagged(chat, "sendResumeJob").performClick();
        waitUntil(IMJobsTest::aListDialogIsShown);
        choose("Java开发");
        waitUntil(() -> annsPhone.received.size() == 1);
        assertEquals("RESUME", annsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        waitUntil(() -> visibleText(chat, "Java 工程师") != null);
    }

    /** Ann logged in with Bob as her friend, in the chat with Bob; Bob's phone hears what she sends. */
    private Activity chatWithBob(TbUserInfo ann, TbUserInfo bob) throws Exception {
        befriend(ann, bob);
        logInWithFriends(ann, 1);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        return next(host);
    }

    @Test
    public void aVoiceNoteHeldOnTheRecordButtonIsSentWithItsLength() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        Activity chat = chatWithBob(ann, bob);
        chat.findViewById(R.id.id_chat_voice).performClick();
        View record = chat.findViewById(R.id.id_chat_voice_btn);
        // Voice mode is switched on first by id_chat_voice; the long press on the record button
        // starts a recording.
        record.performLongClick();
        // the device's recorder writes the file that the button records into
        String path = com.pelroria.commonlibrary.utils.AudioManager.getInstance(null).getCurrentFilePath();
        java.nio.file.Files.write(java.nio.file.Paths.get(path), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        // The button is held for more than 1.5 s of real time before the release; the note is then
        // expected to carry the duration "1".
        long start = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - start > 1500);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the release
        // goes straight to the button.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("Voice", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertEquals("1", bobsPhone.received.get(0).getStringAttribute("duration"));
        assertTrue(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage().startsWith("http"));
        assertEquals("Voice", ((IMSmsMsg) listed(chat).get(listed(chat).size() - 1)).getMsg_Type());
    }

    @Test
    public void aSmallVideoPickedInTheChatIsUploadedAndSent() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        Activity chat = chatWithBob(ann, bob);
        tagged(chat, "video").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(com.pelroria.imlibrary.view.video.ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        java.io.File video = java.io.File.createTempFile("video", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[64]);
        // The picker answers with a single path extra rather than a photolist; the 64-byte file
        // only needs to exist for the upload.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("Video", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertTrue(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage().startsWith("http"));
        // The sent video shows in the chat through id_video_layout.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.id_video_layout).getVisibility());
    }

    @Test
    public void anEmojiPickedFromTheFacePanelIsSentAsItsCodeAndShownAsAPicture() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        Activity chat = chatWithBob(ann, bob);
        chat.findViewById(R.id.id_chat_emo).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.GridView faces = find(chat.findViewById(R.id.id_chat_face_container), android.widget.GridView.class);
        // getView builds the first face's view for the click; performItemClick then runs the
        // grid's item listener for position 0.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        String code = ((EditText) chat.findViewById(R.id.id_chat_msg)).getText().toString();
        // The input holds a single code of the form [name], and that same code is what Bob
        // receives.
        assertTrue(code, code.matches("\\[[^\\]]+\\]"));
        chat.findViewById(R.id.id_chat_send).performClick();
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals(code, ((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage());
        TextView shown = (TextView) chat.findViewById(R.id.id_message);
        android.text.Spanned text = (android.text.Spanned) shown.getText();
        // The shown message turns the code into exactly one ImageSpan.
        assertEquals(1, text.getSpans(0, text.length(), android.text.style.ImageSpan.class).length);
    }

    @Test
    public void aLongChatOpensOnItsLastPageAndPullingDownLoadsTheEarlierOne() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        logInWithFriends(ann, 1);
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        for (int i = 1; i <= 20; i++) {
            bobsPhone.sendText(String.valueOf(ann.getId()), "消息" + i, String.valueOf(bob.getId()), "Bob", "103301");
            Thread.sleep(2);
        }
        // All 20 must be stored locally before the chat opens, so the first page is read from a
        // full table.
        waitUntil(() -> rows("SELECT * FROM IMSmsMsg WHERE toUserId = '" + bob.getId() + "'", IMSmsMsg.class).size() == 20);
        Activity host = host();
        IMUtils.startChat(host, new ChatMsg(String.valueOf(bob.getId()), "Bob", "", "", "1", EMMessage.ChatType.Chat));
        Activity chat = next(host);
        // The chat opens on its last 15 messages: with 20 stored that is 消息6 to 消息20, oldest
        // first.
        waitUntil(() -> listed(chat).size() == 15);
        assertEquals("消息6", ((IMSmsMsg) listed(chat).get(0)).getContent());
        assertEquals("消息20", ((IMSmsMsg) listed(chat).get(14)).getContent());
        ListModelBaseView list = chat.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout);
        // Pulling down loads the earlier page, here the remaining 20 − 15 = 5, putting 消息1 at the
        // top.
        list.onDownPullRefresh();
        waitUntil(() -> listed(chat).size() == 20);
        assertEquals("消息1", ((IMSmsMsg) listed(chat).get(0)).getContent());
    }

    @Test
    public void myLocationIsSentFromTheChatAndItsBubbleOpensTheRoute() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        android.location.LocationManager locations = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is enabled and a fix at 31.2304, 121.4737 is simulated before the service is
        // created, so it has a location to store.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(locations).simulateLocation(here);
        // the fix that the location service (started by Home) stores
        Robolectric.buildService(com.pelroria.maplibrary.service.LocationService.class).create();
        Activity chat = chatWithBob(ann, bob);
        chat.findViewById(R.id.id_location).performClick();
        Activity map = next(chat);
        // model_text on the map screen sends the location.
        map.findViewById(com.pelroria.maplibrary.R.id.model_text).performClick();
        waitUntil(() -> bobsPhone.received.size() == 1);
        assertEquals("Location", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        // The body is JSON with the coordinates; latitude must match to within 1e-9.
        assertEquals(31.2304, JSON.parseObject(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage())
                .getDoubleValue("latitude"), 1e-9);
        waitUntil(() -> chat.findViewById(R.id.id_location_layout).isShown());
        chat.findViewById(R.id.id_location_layout).performClick();
        Activity route = next(chat);
        // The route screen centres its map camera on the sent latitude.
        com.amap.api.maps.AMap shown = ((com.amap.api.maps.MapView) route.findViewById(com.pelroria.maplibrary.R.id.id_map_view)).getMap();
        assertEquals(31.2304, shown.getCameraPosition().target.latitude, 1e-9);
    }

    /** The device's address book: two contacts with their numbers. */
    public static class AddressBook extends android.content.ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection, arguments and order and always returns the same two rows,
         * Zoe before Amy, so any ordering on screen comes from the app; the values are positional,
         * matching the default columns DISPLAY_NAME, NUMBER, PHOTO_URI and CONTACT_ID.
         */
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection != null ? projection : new String[]{
                    Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI, Phone.CONTACT_ID});
            rows.addRow(new Object[]{"Zoe", "13800000002", null, 2L});
            rows.addRow(new Object[]{"Amy", "13800000001", null, 1L});
            return rows;
        }

        /**
         * No MIME type is given, and the write methods change nothing: insert returns null, delete
         * and update report 0 rows.
         */
        public String getType(android.net.Uri uri) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsOpenFromTheRequestsScreenSortedAndAreInvitedBySms() throws Exception {
        // Registers AddressBook under the contacts authority, so the app's contact queries reach
        // it.
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        logIn(register("13900000001", "Ann"));
        Activity host = host();
        FriendReqListModelExtend.start(host);
        Activity requests = next(host);
        requests.findViewById(R.id.id_contact).performClick();
        Activity contacts = next(requests);
        waitUntil(() -> visibleText(contacts, "Amy") != null);
        android.widget.ListView list = find(contacts.getWindow().getDecorView(), android.widget.ListView.class);
        // The provider returns Zoe first, so Amy heading the list shows that the screen sorts the
        // contacts.
        assertEquals("Amy", ((com.pelroria.commonlibrary.entity.ContactsMsg) list.getAdapter().getItem(0)).getContactName());
        ((View) visibleText(contacts, "Zoe").getParent().getParent()).performClick();
        // The row is two levels above the name text; tapping it opens a list dialog whose 发短信
        // starts an SMS intent to Zoe's number.
        choose("发短信");
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
    }

    /**
     * The server is stopped before the contacts screen opens, so its friend lookup fails; the
     * loading dialog must close and the toast 加载数据失败! appear.
     */
    @Test
    public void phoneContactsWhoseFriendLookupFailsCloseTheLoadingDialogAndSaySo() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        server.stop();
        Robolectric.buildActivity(AddMobilePhoneContactActivity.class).setup();
        // The loading dialog is the latest one shown; the wait ends once it is no longer showing.
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载数据失败!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A server record for Amy's number with friendStatus '4' exists before the screen loads; after
     * btn_add is tapped, a view built anew for row 0 must have btn_add disabled, so the asked
     * state has to live in the adapter's data rather than in the old view.
     */
    @Test
    public void aPhoneContactAskedToBeAFriendKeepsItsAddButtonOffWhenItsRowIsDrawnAgain() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        post("friend/addFrendsNetWork", "{nickName:'Amy',phoneNo:13800000001,friendStatus:'4'}");
        logIn(register("13900000001", "Ann"));
        Activity contacts = Robolectric.buildActivity(AddMobilePhoneContactActivity.class).setup().get();
        android.widget.ListView list = contacts.findViewById(com.elmebex.zhilubaby.R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(com.elmebex.zhilubaby.R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(list.getAdapter().getView(0, null, list).findViewById(com.elmebex.zhilubaby.R.id.btn_add).isEnabled());
    }

    /**
     * From the chat tab's menu, a scanned web link opens the result screen showing it; a second
     * scan of Bob's QR card text opens his card, and the friend request sent from it must reach
     * Bob's Peer and appear on the server as coming from Ann.
     */
    @Test
    public void aWebLinkScannedFromTheChatTabIsShownThenAUsersQrCardOpensTheCardWhoseFriendRequestReachesTheUser() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logIn(ann);
        Activity home = host();
        MsgView chatTab = new MsgView(home);
        home.setContentView(chatTab);
        // right_layout in the chat tab's title bar opens a popup menu; its item 3 starts the
        // scanner.
        chatTab.getChildAt(0).findViewById(com.pelroria.commonlibrary.R.id.right_layout).performClick();
        android.widget.ListView menu = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_listView);
        menu.performItemClick(null, 3, 3);
        Activity linkScanner = next(home);
        // The text is fed to the capture view as a scanned code; a web link finishes the scanner
        // and opens ShowCaptureResultActivity showing the link.
        com.elmebex.zhilubaby.ui.MediaJobsTest.scan(linkScanner.findViewById(R.id.id_capture_view), "https://example.com/jobs/7");
        assertTrue(linkScanner.isFinishing());
        Activity result = next(linkScanner);
        assertTrue(result instanceof com.elmebex.zhilubaby.ui.activity.ShowCaptureResultActivity);
        assertTrue(visibleText(result, "https://example.com/jobs/7") != null);
        // the scanner opened afresh
        chatTab.getChildAt(0).findViewById(com.pelroria.commonlibrary.R.id.right_layout).performClick();
        menu = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_listView);
        menu.performItemClick(null, 3, 3);
        Activity scanner = next(home);
        // the text of Bob's QR card, as his card screen makes it
        com.elmebex.zhilubaby.ui.MediaJobsTest.scan(scanner.findViewById(R.id.id_capture_view),
                new com.pelroria.commonlibrary.entity.CaptureMsg("USERINFO", String.valueOf(bob.getId())).toJSON());
        assertTrue(scanner.isFinishing());
        Activity card = next(scanner);
        waitUntil(() -> "Bob".equals(label(card, "userName").getValue()));
        // The card's addFriend view opens the add-friend form.
        SettingsJobsTest.tap(tagged(card, "addFriend"));
        Activity addFriend = next(card);
        ((EditText) tagged(addFriend, "verify_please")).setText("我是Ann");
        tagged(addFriend, "model_text").performClick();
        waitUntil(() -> bobsPhone.received.size() == 1);
        // Bob's Peer gets an AddFriend message, and Bob's first record on the server comes from
        // Ann.
        assertEquals("AddFriend", bobsPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertEquals(ann.getId().intValue(), post("annal/searchOwnAnnal", "{userInfoId:" + bob.getId() + "}")
                .getJSONArray("responseBody").getJSONObject(0).getIntValue("fromUserId"));
    }

    /**
     * True only when the latest dialog exists, is showing and contains a ListView; before any
     * dialog was shown the latest one is null.
     */
    static boolean aListDialogIsShown() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), android.widget.ListView.class) != null;
    }

    /** Picks an entry of the list dialog in front, once that dialog is shown and lists it. */
    static void choose(String item) {
        waitUntil(() -> entry(item) >= 0);
        android.widget.ListView list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        int i = entry(item);
        // The click passes a null view; position and id are both the found index.
        list.performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    /** The index of the entry in the list dialog in front, or -1. */
    static int entry(String item) {
        if (!aListDialogIsShown()) {
            return -1;
        }
        android.widget.ListView list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches a substring of the item's string form, so the first item containing the text
            // wins, e.g. 拒绝 would also match an item reading 已拒绝.
            if (String.valueOf(list.getAdapter().getItem(i)).contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first, checking the view itself before its children; returns the first instance of
     * cls, or null.
     */
    static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A null result from DataBaseUtil.queryList becomes an empty list, so callers can use size or
     * isEmpty inside waits.
     */
    static <T> List<T> rows(String sql, Class<T> cls) {
        List<T> found = DataBaseUtil.queryList(sql, cls);
        return found == null ? java.util.Collections.<T>emptyList() : found;
    }

    /**
     * The data list behind the screen's ListModelBaseView, used here for chat messages, search
     * results and recommendations.
     */
    static List<?> listed(Activity screen) {
        return ((ListModelBaseView) screen.findViewById(com.pelroria.commonlibrary.R.id.id_listmodelbaselayout)).getDatas();
    }

    /** The first shown TextView whose text is the given one. */
    static TextView visibleText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    /**
     * Compares the whole text with contentEquals, not a substring, and skips views that are not
     * shown, so a hidden or removed row counts as absent and a wait for null can see it go;
     * depth-first, and the first match wins.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Cat and Ann use the same device and both have Bob as a friend; Ann deleting Bob must keep
     * Cat's stored message and session with Bob.
     */
    @Test
    public void deletingAFriendKeepsTheChatThatAnotherAccountOnThePhoneHasWithThatFriend() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(cat, bob);
        logInWithFriends(cat, 1);
        Activity catsHome = host();
        catsHome.setContentView(new MsgView(catsHome));
        new Peer(String.valueOf(bob.getId()), bob.getPassWord())
                .sendText(String.valueOf(cat.getId()), "周末见", String.valueOf(bob.getId()), "Bob", "103301");
        waitUntil(() -> visibleText(catsHome, "周末见") != null);
        // The same device then switches accounts from Cat to Ann.
        logOut();
        logInWithFriends(ann, 1);
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> visibleText(home, "Bob") != null);
        ((View) visibleText(home, "Bob").getParent()).performLongClick();
        choose("删除好友");
        confirm();
        waitUntil(() -> visibleText(home, "Bob") == null);
        // Local messages and sessions are kept per userId; Cat's one message and one session must
        // survive.
        assertEquals(1, rows("SELECT * FROM IMSmsMsg WHERE userId = '" + cat.getId() + "'", IMSmsMsg.class).size());
        assertEquals(1, rows("SELECT * FROM IMSession WHERE userId = '" + cat.getId() + "'", com.pelroria.imlibrary.entity.IMSession.class).size());
    }

    @Test
    public void friendsPickedForACircleStayPickedWhenTheListIsScrolledAwayAndBack() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        for (int i = 0; i < 14; i++) {
            // Phones run from 13900010100 upward and names from Bob through Oob: i = 0 gives 'B' +
            // "ob", i = 13 gives 'O' + "ob".
            befriend(ann, register("139000" + (10100 + i), (char) ('B' + i) + "ob"));
        }
        logInWithFriends(ann, 14);
        Activity host = host();
        SelFriendActivity.start(host, SelFriendType.CREATEGROUP);
        Activity pick = next(host);
        waitUntil(() -> visibleText(pick, "Bob") != null && visibleText(pick, "Cob") != null);
        ((View) visibleText(pick, "Bob").getParent()).performClick();
        ((View) visibleText(pick, "Cob").getParent()).performClick();
        // Oob, the last friend, is off screen at first, so scrolling to it and back makes the
        // picked rows leave the screen and be drawn again.
        assertEquals(null, visibleText(pick, "Oob"));
        android.widget.ListView list = find(pick.findViewById(R.id.id_listview), android.widget.ListView.class);
        list.setSelection(13);
        waitUntil(() -> visibleText(pick, "Oob") != null);
        list.setSelection(0);
        waitUntil(() -> visibleText(pick, "Bob") != null);
        pick.findViewById(R.id.model_text).performClick();
        Intent form = shadowOf(pick).getNextStartedActivity();
        // The invitation text in the next intent must still name both picks; form is null if the
        // picker started nothing.
        assertEquals("Ann邀请了Bob、Cob加入了圈聊", form == null ? null : form.getStringExtra("msg"));
    }

    @Test
    public void aMessageThatWaitedBehindAResumeNoticeWhileOfflineIsStoredAtLogin() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        // While Bob is offline, Ann's Peer sends a RedPoint notice and then a text; at his login
        // only the text may be stored.
        annsPhone.send(String.valueOf(bob.getId()), "RedPoint", "您收到了一份简历!", String.valueOf(ann.getId()), "Ann", "103301");
        annsPhone.sendText(String.valueOf(bob.getId()), "周末见", String.valueOf(ann.getId()), "Ann", "103301");
        logInWithFriends(bob, 1);
        List<IMSmsMsg> stored = rows("SELECT * FROM IMSmsMsg WHERE userId = '" + bob.getId() + "'", IMSmsMsg.class);
        assertEquals(1, stored.size());
        assertEquals("周末见", stored.get(0).getContent());
    }

    /**
     * The message carries SMSID and SMSNICK but no SMSTYPE attribute; it must still be stored once
     * and shown in the session list.
     */
    @Test
    public void aTextWithoutAMessageTypeIsStoredAndShowsInTheSessionList() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        logInWithFriends(bob, 1);
        Activity home = host();
        home.setContentView(new MsgView(home));
        EMMessage plain = EMMessage.createTxtSendMessage("周末见", String.valueOf(bob.getId()));
        plain.setAttribute("SMSID", String.valueOf(ann.getId()));
        plain.setAttribute("SMSNICK", "Ann");
        new Peer(String.valueOf(ann.getId()), ann.getPassWord()).client.chatManager().sendMessage(plain);
        waitUntil(() -> visibleText(home, "周末见") != null);
        assertEquals(1, rows("SELECT * FROM IMSmsMsg WHERE userId = '" + bob.getId() + "'", IMSmsMsg.class).size());
    }

    @Test
    public void aRecruitersCardSentInTheChatCountsTheRecruitersPublishedJobs() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        post("userInfo/updateUser", "{id:" + cat.getId() + ",userType:'103302'}");
        for (String name : new String[] {"Android 工程师", "产品经理"}) {
            // createJob answers with the new job's id, which publishJob takes.
            Object job = post("job/createJob", "{userInfoId:" + cat.getId() + ",positionName:'" + name + "'}").get("responseBody");
            post("job/publishJob", "{id:" + job + "}");
        }
        Peer bobsPhone = new Peer(String.valueOf(bob.getId()), bob.getPassWord());
        logInWithFriends(ann, 2);
        sendCatsCard(bob);
        waitUntil(() -> bobsPhone.received.size() == 1);
        JSONObject card = JSON.parseObject(((EMTextMessageBody) bobsPhone.received.get(0).getBody()).getMessage());
        // The card carries the count of Cat's published jobs in userStatusName: two jobs give
        // 2个热招职位.
        assertEquals("2个热招职位", card.getString("userStatusName"));
    }

    @Test
    public void anIncomingVoiceCallThatIsRefusedIsRecordedAsRefused() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        logIn(bob);
        // the phone's ringtone, which the call screen plays
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(),
                android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        Peer annsPhone = new Peer(String.valueOf(ann.getId()), ann.getPassWord());
        annsPhone.client.callManager().makeVoiceCall(String.valueOf(bob.getId()));
        ShadowLooper.idleMainLooper();
        Intent ringing = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The incoming-call intent is built into a VoiceCallActivity by hand; hanging up before
        // answering must store a VOICEONLINE record reading 已拒绝 [在线语音].
        Activity call = Robolectric.buildActivity(com.pelroria.imlibrary.ui.activity.VoiceCallActivity.class, ringing).setup().get();
        waitUntil(() -> visibleText(call, "Ann") != null);
        tagged(call, "hangup").performClick();
        waitUntil(call::isFinishing);
        List<IMSmsMsg> record = rows("SELECT * FROM IMSmsMsg WHERE msg_Type = 'VOICEONLINE'", IMSmsMsg.class);
        assertEquals("已拒绝 [在线语音]", record.get(0).getContent());
    }

    /**
     * After Bob is deleted, a search for Ca shows Cat, and clearing the search shows the full list
     * again without Bob.
     */
    @Test
    public void aFriendDeletedFromTheContactListStaysGoneAfterASearch() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        TbUserInfo cat = register("13900000003", "Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        logInWithFriends(ann, 2);
        Activity home = host();
        home.setContentView(new MsgView(home));
        waitUntil(() -> visibleText(home, "Bob") != null);
        ((View) visibleText(home, "Bob").getParent()).performLongClick();
        choose("删除好友");
        confirm();
        waitUntil(() -> visibleText(home, "Bob") == null);
        EditText search = (EditText) home.findViewById(R.id.id_search_content);
        search.setText("Ca");
        waitUntil(() -> visibleText(home, "Cat") != null);
        search.setText("");
        waitUntil(() -> visibleText(home, "Cat") != null);
        assertEquals(null, visibleText(home, "Bob"));
    }

    /**
     * With the circle list open, a CREATEGROUP broadcast carrying a new circle, as returned by the
     * server, must add 设计圈 while 产品圈 stays listed.
     */
    @Test
    public void aCircleCreatedWhileTheCircleListIsOpenIsListedBesideTheOthers() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        befriend(ann, bob);
        circleOnServer("产品圈", ann, bob);
        logInWithFriends(ann, 1);
        Activity host = host();
        com.pelroria.commonlibrary.ActivityUtils.init(host, com.pelroria.commonlibrary.activity.ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.group_model).putIntent("userId", String.valueOf(ann.getId())).start();
        Activity circles = next(host);
        waitUntil(() -> visibleText(circles, "产品圈") != null);
        // what the create-circle screen announces once the server has made the circle
        com.pelroria.imlibrary.entity.IMGroupMsg made = circleOnServer("设计圈", ann, bob).toJavaObject(com.pelroria.imlibrary.entity.IMGroupMsg.class);
        com.pelroria.commonlibrary.utils.BroadCastUtils.getInstance().putIntent("IMGroupMsg", made).sendBroadCast("CREATEGROUP");
        waitUntil(() -> visibleText(circles, "设计圈") != null);
        assertTrue(visibleText(circles, "产品圈") != null);
    }

    /**
     * Bob never set an industry, so his card, opened by UserBusinessExtend, must be titled with
     * his name, the same text its userName label shows.
     */
    @Test
    public void theCardOfAUserWhoPickedNoIndustryIsTitledWithTheUsersName() throws Exception {
        TbUserInfo ann = register("13900000001", "Ann");
        TbUserInfo bob = register("13900000002", "Bob");
        logIn(ann);
        Activity host = host();
        com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend.start(host, bob.getId());
        Activity card = next(host);
        waitUntil(() -> "Bob".equals(label(card, "userName").getValue()));
        assertEquals("Bob", ((com.pelroria.commonlibrary.activity.ModelActivity) card).getTopBarView().getTitleName());
    }
}
