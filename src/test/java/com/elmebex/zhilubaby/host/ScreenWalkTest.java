package com.elmebex.zhilubaby.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.LoginActivity;
import com.elmebex.zhilubaby.ui.activity.WelcomeGuideArtActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.imlibrary.IMJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a phone of 360 by 740 dp, walked by touch from its start: the guide, sign-in,
 * registration and its photo dialog, the forgotten password, then each home tab and the chat
 * tab's menu. Each screen's controls and texts must have a size, lie on the screen (or in
 * something that scrolls) and take the touch that opens the next one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class ScreenWalkTest {
    /**
     * Pixels, and equal to the dp qualifier because mdpi is one pixel per dp.
     */
    static final int W = 360, H = 740;

    @Test
    public void everyScreenFromTheStartFitsThePhoneAndTakesItsTouches() throws Exception {
        BackendServer.start();
        TbUserInfo.logout();
        SharePreUtil.getInstance().remove("userId");
        Activity guide = Robolectric.buildActivity(WelcomeGuideArtActivity.class).setup().get();
        check(guide);
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        // Jumps to page index 3 without animation. A leftward fake drag of 200 px is then the
        // swipe expected to start the sign-in screen that next(guide) reads.
        pager.setCurrentItem(3, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        Activity login = next(guide);
        assertTrue(login instanceof LoginActivity);
        // touch returns the screen it touched, so next takes the activity that this touch started.
        Activity register = next(touch(login, login.findViewById(R.id.btn_register)));
        touch(register, register.findViewById(R.id.register_headImage));
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue("the photo dialog", photo != null && photo.isShowing());
        // false makes check measure the dialog's window with AT_MOST, so it keeps its own size
        // within the screen.
        check(photo.getWindow().getDecorView(), false);
        photo.dismiss();
        // The login screen is touched again after the dialog is closed. Its queue of started
        // activities now yields the forgotten-password screen.
        check(next(touch(login, login.findViewById(R.id.btn_forget_password))));
        // The first register call answers with a message. replaceAll("\\D", "") keeps only its
        // digits, and those are sent back as the code that confirms the account.
        String sent = IMJobsTest.post("authen/register", "{accountLoginName:'13800009999',accountPassword:'" + BaseUtils.md5AddPass("secret123")
                + "',accountType:105101}").getString("responseBody");
        IMJobsTest.post("authen/register", "{accountLoginName:'13800009999',code:'" + sent.replaceAll("\\D", "") + "'}");
        int id = IMJobsTest.post("authen/login", "{accountLoginName:'13800009999',accountPassword:'" + BaseUtils.md5AddPass("secret123") + "'}")
                .getJSONObject("responseBody").getIntValue("id");
        // Gives the account a name and a user type on the server before the app signs in with it.
        IMJobsTest.post("userInfo/updateUser", "{id:" + id + ",userName:'张三',userType:'103301'}");
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800009999");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        // The login answer comes from the server later, so waitForNext polls before next builds
        // the home screen.
        Activity home = next(waitForNext(touch(login, login.findViewById(R.id.btn_login))));
        assertTrue(home instanceof HomeActivity);
        // titles and tabs pair by index: touching tabs[i] must show titles[i] inside
        // fragment_wrap.
        String[] titles = {"职位", "人才", "消息", "职场", "管理"};
        int[] tabs = {R.id.id_work, R.id.id_person, R.id.id_chat, R.id.id_workplace, R.id.id_shadow};
        for (int i = 0; i < tabs.length; i++) {
            touch(home, home.findViewById(tabs[i]));
            assertNotNull(titles[i], shown(home.findViewById(R.id.fragment_wrap), titles[i]));
            check(home);
        }
        touch(home, home.findViewById(R.id.id_chat));
        // An int id is boxed to Integer here. In shown() it can only equal a boxed getId(), never
        // a TextView's String text.
        touch(home, shown(home.findViewById(R.id.fragment_wrap), com.pelroria.commonlibrary.R.id.right_layout));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the chat tab's menu", menu != null && menu.isShowing());
        check(menu.getContentView().getRootView(), false);
    }

    /** Lays the screen out on the phone and checks it. */
    static void check(Activity screen) {
        check(screen.getWindow().getDecorView(), true);
    }

    static void check(View root, boolean fullScreen) {
        ShadowLooper.idleMainLooper();
        // With EXACTLY the decor fills W by H. With AT_MOST a dialog or popup wraps its content
        // within that bound.
        int mode = fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        root.measure(View.MeasureSpec.makeMeasureSpec(W, mode), View.MeasureSpec.makeMeasureSpec(H, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        check(root, false, "");
    }

    static void check(View v, boolean scrolls, String path) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The failure message path joins each level's class, its resource entry name when the id
        // is above 0, and a TextView's text.
        String name = path + "/" + v.getClass().getSimpleName() + (v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
        if (shows(v)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // In window coordinates. For a dialog or popup these are relative to its own window.
            Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            if (r.isEmpty()) {
                fail("0 px: " + name);
            }
            // Once any ancestor is a list, a ScrollView or a ViewPager, scrolls stays true for its
            // whole subtree. Its children may then lie outside the screen.
            if (!scrolls && !new Rect(0, 0, W, H).contains(r)) {
                fail("off the screen " + r.toShortString() + ": " + name);
            }
        }
        if (v instanceof ViewGroup) {
            boolean inner = scrolls || v instanceof AbsListView || v instanceof ScrollView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), inner, name);
            }
        }
    }

    /** A control or a text that shows something: a word, a hint, an image, or a clickable shape. */
    static boolean shows(View v) {
        // A TextView with empty text still counts if it has any non-null hint.
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)) {
            return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        // Other groups are treated as containers and never count as shown themselves, even when
        // clickable with a background.
        if (v instanceof ViewGroup) {
            return false;
        }
        return v.isClickable() && v.getBackground() != null;
    }

    /** The screen checked, then a finger on the centre of the view: the window gets the touch, and the view under it takes it. */
    static Activity touch(Activity screen, View v) {
        check(screen);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's centre in window coordinates. DOWN and UP at the same point 50 ms apart make
        // a tap. It is sent to the decor view, so if another view covers that point, that view
        // takes the touch.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The view that shows the text, or has the id. */
    static View shown(View root, Object textOrId) {
        // A match must also be shown on screen. The search is depth-first and returns the first
        // match, or null.
        if ((root instanceof TextView && textOrId.equals(((TextView) root).getText().toString()) || textOrId.equals(root.getId())) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), textOrId);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Fails if nothing was started. Otherwise it builds and sets up the activity named by the
     * intent's component, passing it the intent.
     */
    static Activity next(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("the touch opened nothing on " + from.getClass().getSimpleName(), started);
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static Activity waitForNext(Activity from) throws InterruptedException {
        // Uses peek rather than get, so next() can still take the intent. Waits up to 500 rounds
        // of 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return from;
    }
}
