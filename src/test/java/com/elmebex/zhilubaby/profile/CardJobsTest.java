/*
 * Drives the business-card screens end to end under Robolectric, against a backend server that is
 * started before each test and stopped after it. Each test registers a user, opens the home screen
 * on its "me" page and clicks through to the card or one of its field editors. It then checks that
 * three things agree: the widget values on screen, the cached user from TbUserInfo.getUserInfo(),
 * and the record that the server's single-user search returns. The Screens helpers do the
 * navigation and waiting: next takes the activity that the last click started, tag finds a view by
 * its tag, topRight is the screen's save or action button, and waitUntil polls until background
 * requests have landed. Order matters in setup and teardown: the server is up before freshApp and
 * register run, and the app is reset before the server goes down.
 */
package com.elmebex.zhilubaby.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Peer;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.PickerJobsTest;
import com.elmebex.zhilubaby.ui.SettingsJobsTest;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.LoginActivity;
import com.elmebex.zhilubaby.util.DictUtil;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import android.widget.ListView;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;
import com.pelroria.commonlibrary.entity.CaptureMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.profile.Screens.next;
import static com.elmebex.zhilubaby.profile.Screens.post;
import static com.elmebex.zhilubaby.profile.Screens.tag;
import static com.elmebex.zhilubaby.profile.Screens.topRight;
import static com.elmebex.zhilubaby.profile.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business card jobs: my card and its fields, my status and QR code on the "me" page, another user's card. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * A server created fresh for each test, so users and records made in one test never reach
     * another.
     */
    private BackendServer server;
    /**
     * The user registered in setup; cards open as this user, and server lookups use its id.
     */
    private TbUserInfo me;

    @Before
    public void start() throws Exception {
        // Started first because register posts to this server.
        server = BackendServer.start();
        Screens.freshApp();
        me = Screens.register("13922220001", "张三");
    }

    @After
    public void stop() {
        // The app is reset before the server stops, so nothing left in the app calls a server that
        // is gone.
        Screens.freshApp();
        server.stop();
    }

    /**
     * Reads the user's record straight from the server rather than the local cache, so a test can
     * prove that a change reached the backend. The body is a lenient fastjson literal with an
     * unquoted key, for example {id:5} for user 5.
     */
    private static JSONObject onServer(TbUserInfo user) throws Exception {
        return post("userInfo/searchSingleUser", "{id:" + user.getId() + "}").getJSONObject("responseBody");
    }

    /** My card, opened from the "me" page. */
    private Activity myCard() {
        HomeActivity home = Screens.homeOnMePage(me);
        home.findViewById(R.id.ll_my_bussiness_card).performClick();
        // The click must come before next, which picks up the activity that the click started.
        return next(home).get();
    }

    /** The one-field edit screen that a field of the card opens, with the text typed in it. */
    private static Activity typeIn(Activity card, View field, String text) {
        field.performClick();
        // Only types the text; callers press topRight to save, or read the refusal toast.
        Activity edit = next(card).get();
        EditText input = (EditText) edit.getWindow().getDecorView().findViewWithTag("verify_please");
        input.setText(text);
        return edit;
    }

    @Test
    public void aNameChangedOnMyCardIsSavedAndShown() throws Exception {
        Activity card = myCard();
        LabelTextView name = (LabelTextView) tag(card, "userName");
        assertEquals("张三", name.getValue());
        Activity edit = typeIn(card, name, "李四");
        assertEquals("姓名", ((ModelActivity) edit).getTopBarView().getTitleName());
        // Saving finishes the edit screen at once, while the save request runs in the background,
        // so the cached user is polled rather than checked straight away.
        topRight(edit).performClick();
        assertTrue(edit.isFinishing());
        waitUntil(() -> "李四".equals(TbUserInfo.getUserInfo().getUserName()));
        // The card's own field is checked only after the cache has changed.
        assertEquals("李四", name.getValue());
        assertEquals("李四", onServer(me).getString("userName"));
    }

    @Test
    public void aNameWithOtherSignsIsRefused() throws Exception {
        Activity card = myCard();
        Activity edit = typeIn(card, tag(card, "userName"), "张三!");
        // A punctuation sign in the name is refused with a toast, and the edit screen stays open
        // for another try.
        topRight(edit).performClick();
        assertEquals("昵称汉字1-10 英文1-20,并且不包含特殊字符!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void myDeclarationAndCompanyAreSavedFromTheCard() throws Exception {
        Activity card = myCard();
        // The declaration area opens its own editor, whose ClearEditView is tagged "signat"; its
        // starting value is the one given at registration.
        card.findViewById(R.id.list_calling_card).performClick();
        Activity declaration = next(card).get();
        ClearEditView text = (ClearEditView) tag(declaration, "signat");
        assertEquals("踏实肯干", text.getValue());
        text.getEditText().setText("勇往直前");
        topRight(declaration).performClick();
        waitUntil(() -> "勇往直前".equals(TbUserInfo.getUserInfo().getSignat()));
        // The text on the card itself follows the cache once the save has landed.
        assertEquals("勇往直前", ((TextView) card.findViewById(R.id.textview_content_calling_card)).getText().toString());

        Activity company = typeIn(card, tag(card, "lastOrgName"), "");
        // An empty company is refused and the editor stays open, so the same input is refilled
        // below and saved again.
        topRight(company).performClick();
        assertEquals("公司不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) company.getWindow().getDecorView().findViewWithTag("verify_please")).setText("甲公司");
        topRight(company).performClick();
        waitUntil(() -> "甲公司".equals(TbUserInfo.getUserInfo().getLastOrgName()));
        // Both fields are checked on the server only after both saves have gone through.
        assertEquals("勇往直前", onServer(me).getString("signat"));
        assertEquals("甲公司", onServer(me).getString("lastOrgName"));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void mySexAndHomeCityPickedOnTheCardAreKeptForANewStartAndMyDynamicsOpenFromIt() throws Exception {
        // the app, made once the server is up, fills the dictionaries that the pickers list
        RuntimeEnvironment.getApplication();
        PickerJobsTest.dictionaries();
        Activity card = myCard();
        assertEquals("男", ((LabelTextView) tag(card, "sexName")).getValue());
        // the sexes of the dictionary that the app's start loads: 男, 女, 保密
        waitUntil(() -> "女".equals(DictUtil.getInstance().getDictByCode(100303)));
        tag(card, "sexName").performClick();
        ListModelActivity sexes = (ListModelActivity) next(card).get();
        ListModelBaseView rows = sexes.findViewById(R.id.id_listmodelbaselayout);
        // The picker fills its list in the background, so position 1 can only be clicked once all
        // rows are there; that row is the one the card must then show.
        waitUntil(() -> rows.getDatas().size() == 3);
        ((ListView) rows.getPullToRefLayout().getMainView()).performItemClick(null, 1, 1);
        assertTrue(sexes.isFinishing());
        assertEquals("女", ((LabelTextView) tag(card, "sexName")).getValue());
        // The cache keeps the dictionary code while the card shows its name; the server returns
        // the name under sexName.
        waitUntil(() -> "100303".equals(TbUserInfo.getUserInfo().getSex()));
        assertEquals("女", onServer(me).getString("sexName"));
        tag(card, "homeAddress").performClick();
        ListModelActivity provinces = (ListModelActivity) next(card).get();
        ListModelBaseView places = provinces.findViewById(R.id.id_listmodelbaselayout);
        ListView placeList = (ListView) places.getPullToRefLayout().getMainView();
        // The place picker lists provinces first (seven rows); clicking position 5 reloads the
        // same list with that province's cities (four rows), and position 1 of those gives the
        // address below, stored as province and city joined by a space.
        waitUntil(() -> places.getDatas().size() == 7);
        placeList.performItemClick(null, 5, 5);
        waitUntil(() -> places.getDatas().size() == 4);
        placeList.performItemClick(null, 1, 1);
        waitUntil(() -> "广东省 深圳市".equals(TbUserInfo.getUserInfo().getHomeAddress()));

        // a new start: the login screen goes on to the home screen with the user it keeps
        Screens.freshApp();
        // The test performs no login: setup() runs the login screen's lifecycle, and that screen
        // is expected to start home by itself with the kept user.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HomeActivity home = (HomeActivity) next(login).get();
        home.findViewById(R.id.id_shadow).performClick();
        // Idling the main looper lets the work posted by the click run before the card entry is
        // clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ll_my_bussiness_card).performClick();
        Activity again = next(home).get();
        assertEquals("女", ((LabelTextView) tag(again, "sexName")).getValue());
        assertEquals("广东省 深圳市", ((LabelTextView) tag(again, "homeAddress")).getValue());
        // The server keeps the city part on its own as currentCity.
        assertEquals("深圳市", onServer(me).getString("currentCity"));

        // The first card is still alive, so its dynamics entry still works; the started intent is
        // read rather than an activity, and it carries the list model resource and the id of the
        // user whose dynamics are listed.
        tag(card, "myDynamic").performClick();
        Intent dynamics = shadowOf(card).getNextStartedActivity();
        assertEquals(R.raw.my_dynamic_listmodel, dynamics.getIntExtra("FILENAMEMODE", 0));
        // Cast so that both sides compare as int; a missing extra would read as the default 0 and
        // fail.
        assertEquals((int) me.getId(), dynamics.getIntExtra("otherUserInfoId", 0));
    }

    @Test
    public void myQrCodeCarriesMyId() {
        HomeActivity home = Screens.homeOnMePage(me);
        // The top-bar right button belongs to the me page's model view, reached through the root
        // of a view on that page.
        View mePage = tag(home, "myResume").getRootView().findViewById(R.id.id_model_base_view);
        mePage.findViewById(R.id.right_layout).performClick();
        ActivityController<TwoDimCodeActivity> qr = next(home);
        // The QR screen receives a CaptureMsg as JSON in its codeVal extra, and its value must be
        // the user id as text.
        CaptureMsg shown = JSONObject.parseObject(qr.getIntent().getStringExtra("codeVal"), CaptureMsg.class);
        assertEquals(String.valueOf(me.getId()), shown.getValue());
    }

    @Test
    public void anotherUsersCardShowsTheUserAndOffersAReport() throws Exception {
        TbUserInfo other = Screens.register("13922220002", "王五");
        // Called after the second registration so that the cached user is me when home opens.
        me.setUserInfo();
        Activity host = Screens.homeOnMePage(me);
        // The other user's card is started directly with that user's id; its fields load in the
        // background, hence the wait on the shown name.
        UserBusinessExtend.start(host, other.getId());
        Activity card = next(host).get();
        waitUntil(() -> "王五".equals(((LabelTextView) tag(card, "userName")).getValue()));
        assertEquals("王五", ((ModelActivity) card).getTopBarView().getTitleName());
        ((ModelActivity) card).getTopBarView().findViewById(R.id.right_layout).performClick();
        // not a friend: reporting is all the menu offers
        assertEquals(1, Screens.menu().getAdapter().getCount());
        // Screens.menu is the popup that the top-bar button shows, and its adapter count is its
        // number of entries.
        Screens.choose("举报");
        ModelActivity report = (ModelActivity) next(card).get();
        assertEquals("举报", report.getTopBarView().getTitleName());

        SettingsJobsTest.tap(tag(card, "addFriend"));
        // The add-friend action starts a screen whose intent carries the target id as an int
        // toUserId.
        assertEquals((int) other.getId(), next(card).getIntent().getIntExtra("toUserId", 0));
    }

    @Test
    public void aFriendsCardOffersItsActionsAndTheFriendIsDeletedFromIt() throws Exception {
        TbUserInfo friend = Screens.register("13922220003", "赵六");
        TbUserInfo another = Screens.register("13922220004", "孙七");
        Screens.befriend(me, friend);
        Screens.befriend(me, another);
        // The second friend's Peer exists before the app logs in, so it can receive the card
        // message sent later.
        Peer anothersPhone = new Peer(String.valueOf(another.getId()), Screens.PASSWORD);
        Screens.logInWithFriends(me, 2);
        Activity host = Screens.homeOnMePage(me);
        UserBusinessExtend.start(host, friend.getId());
        ModelActivity card = (ModelActivity) next(host).get();
        waitUntil(() -> "赵六".equals(((LabelTextView) tag(card, "userName")).getValue()));
        // For a friend the add-friend button is hidden, and the menu grows from one entry to four.
        assertEquals(View.GONE, tag(card, "addFriend").getVisibility());
        card.getTopBarView().findViewById(R.id.right_layout).performClick();
        assertEquals(4, Screens.menu().getAdapter().getCount());
        Screens.choose("设置备注");
        assertEquals("设置备注", ((ModelActivity) next(card).get()).getTopBarView().getTitleName());
        SettingsJobsTest.tap(tag(card, "sendMsg"));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(R.raw.chat_model, chat.getIntExtra("FILENAMEMODE", 0));
        // The chat intent carries the friend's id as a string, unlike the int toUserId of the
        // add-friend screen.
        assertEquals(String.valueOf(friend.getId()), chat.getStringExtra("toUserId"));

        // the friend's card sent to another friend
        card.getTopBarView().findViewById(R.id.right_layout).performClick();
        Screens.choose("发送名片");
        Activity pick = next(card).get();
        // The friend picker loads its rows in the background; the clickable row is the parent of
        // the text view that shows the name.
        waitUntil(() -> Screens.findText(pick.getWindow().getDecorView(), "孙七") != null);
        ((View) Screens.findText(pick.getWindow().getDecorView(), "孙七").getParent()).performClick();
        topRight(pick).performClick();
        waitUntil(() -> anothersPhone.received.size() == 1);
        // SMSTYPE marks the message as a card, and its text body is JSON holding the carded
        // friend's id.
        assertEquals("CARD", anothersPhone.received.get(0).getStringAttribute("SMSTYPE"));
        assertEquals((int) friend.getId(), (int) JSON.parseObject(((EMTextMessageBody) anothersPhone.received.get(0).getBody()).getMessage()).getInteger("id"));

        card.getTopBarView().findViewById(R.id.right_layout).performClick();
        Screens.choose("删除");
        Screens.confirm();
        // After confirmation the app's friend list drops from two to one, and the server's friend
        // search agrees.
        waitUntil(() -> IMApplication.getInstance_3().getFriendMsgs().size() == 1);
        assertEquals(1, post("friend/searchFriend", "{userInfoId:" + me.getId() + "}").getJSONArray("responseBody").size());
    }

    @Test
    public void myBackgroundIsReplacedFromTheGalleryAndMyAvatarViewed() throws Exception {
        File picture = new File(SDCardUtils.setMkdir("images"), "bg.jpg");
        // A small 8x8 JPEG is written into the app's images directory, so the gallery result
        // points to a real file to upload.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity card = myCard();
        card.findViewById(R.id.bg_calling_card).performClick();
        Screens.chooseInDialog("本地图片");
        Intent gallery = shadowOf(card).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's reply is faked with a one-path photolist, in the shape ImageSelectActivity
        // returns.
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photolist", new ArrayList<String>(Collections.singletonList(picture.getPath()))));
        waitUntil(() -> TbUserInfo.getUserInfo().getBackgroudImg() != null);
        String url = onServer(me).getString("backgroudImg");
        assertEquals(TbUserInfo.getUserInfo().getBackgroudImg(), url);
        // A 200 from the stored URL, made absolute with AppServer.url, shows that the upload
        // really landed on the server.
        assertEquals(200, ((HttpURLConnection) new URL(AppServer.url(url)).openConnection()).getResponseCode());

        card.findViewById(R.id.head_calling_card).performClick();
        // The avatar dialog's view entry opens the image browser rather than the gallery.
        Screens.chooseInDialog("查看头像");
        assertEquals(ImageBrowserActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
