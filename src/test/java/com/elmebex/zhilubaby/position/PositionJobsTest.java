package com.elmebex.zhilubaby.position;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's position jobs (D1 …), each from the screen that the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // the "N new" banner fades out over 3 s: real animations keep it until the screen draws
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void stopServer() {
        ShadowView.setUseRealViewAnimations(false);
        server.stop();
    }

    static Object post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).get("responseBody");
        }
    }

    /** A user of the server stand-in, as the app keeps it after login. */
    static TbUserInfo user(String name, String type) throws Exception {
        return JSON.parseObject(post("userInfo/createUser", "{userName:'" + name + "',userType:'" + type + "',sex:'1'}").toString(), TbUserInfo.class);
    }

    private int recruiter;

    /** The recruiter's company and one published job. */
    int job(String name) throws Exception {
        if (recruiter == 0) {
            recruiter = user("王经理", "103302").getId();
            post("enterprise/createEnterprise", "{userInfoId:" + recruiter + ",epName:'星河科技',epScaleName:'50-150人'}");
        }
        Object id = post("job/createJob", "{userInfoId:" + recruiter + ",positionName:'" + name + "',salaryName:'8-10K'}");
        post("job/publishJob", "{id:" + id + "}");
        return Integer.parseInt(id.toString());
    }

    /** The first view of the class in the tree (the list screens of the home tabs have no id). */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The "N new" banner: the list header that PositionExtend adds after a first page. */
    static TextView banner(ListModelBaseView list) {
        ListView lv = list.getListView();
        for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
            View header = lv.getAdapter().getView(i, null, lv);
            if (header.getId() == R.id.tv_orange) {
                return (TextView) header;
            }
        }
        return null;
    }

    static void waitFor(ListModelBaseView list, int rows) throws Exception {
        for (int i = 0; i < 500 && list.getDatas().size() != rows; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(rows, list.getDatas().size());
    }

    @Test
    public void homePositionsTabListsPublishedJobs() throws Exception {
        job("Java工程师");
        job("产品经理");
        post("job/createJob", "{userInfoId:" + recruiter + ",positionName:'草稿职位'}");
        HomeActivity home = home("103301");
        ListModelBaseView list = find(home.getWindow().getDecorView(), ListModelBaseView.class);
        waitFor(list, 2);
        assertEquals("产品经理", ((TbJob) list.getDatas().get(0)).getJobsName());
        assertEquals("成功为您推荐了2条新内容", banner(list).getText().toString());
        job("测试工程师");
        list.onDownPullRefresh();
        waitFor(list, 3);
        assertEquals("成功为您推荐了1条新内容", banner(list).getText().toString());
    }

    static HomeActivity home(String type) throws Exception {
        user("李求职", type).setUserInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Starts the screen that the activity started last, as the app opens it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps a model command button; they refuse a tap within 500 ms of the last one (real time, of any test). */
    static void command(Activity screen, String tag) throws Exception {
        View button = screen.getWindow().getDecorView().findViewWithTag(tag);
        button.performClick();
        if ("不能连续点击...".equals(ShadowToast.getTextOfLatestToast())) {
            Thread.sleep(600);
            button.performClick();
        }
    }

    static ModelActivity search(String keyword) throws Exception {
        HomeActivity home = home("103301");
        ListModelBaseView list = find(home.getWindow().getDecorView(), ListModelBaseView.class);
        list.findViewById(R.id.searchedittext).performClick();
        ModelActivity form = next(home, ModelActivity.class);
        ((EditText) form.findViewById(R.id.searchedittext)).setText(keyword);
        command(form, "search");
        return form;
    }

    @Test
    public void searchByKeywordShowsHiringAndUnpublishedTabs() throws Exception {
        job("Java工程师");
        job("产品经理");
        post("job/createJob", "{userInfoId:" + recruiter + ",positionName:'Java实习生'}");
        ModelActivity form = search("Java");
        ListModelActivity results = next(form, ListModelActivity.class);
        ListModelBaseView list = results.findViewById(R.id.id_listmodelbaselayout);
        waitFor(list, 1);
        assertEquals("Java工程师", ((TbJob) list.getDatas().get(0)).getJobsName());
        assertEquals("Java ", ((TextView) results.findViewById(R.id.searchcriteria)).getText().toString());
        results.findViewById(R.id.id_right_btn).performClick();
        assertEquals("Java实习生", ((TbJob) list.getDatas().get(0)).getJobsName());
    }

    @Test
    public void searchWithoutKeywordIsRefused() throws Exception {
        ModelActivity form = search("");
        assertEquals("请输入职位名称关键字!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The detail screen of the first job of the home positions tab, opened by a click on its card. */
    static ModelActivity detail(HomeActivity home, int rows) throws Exception {
        ListModelBaseView list = find(home.getWindow().getDecorView(), ListModelBaseView.class);
        waitFor(list, rows);
        ListView lv = list.getListView();
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.converView).performClick();
        ModelActivity detail = next(home, ModelActivity.class);
        settle();
        return detail;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsJobCompanyPublisherAndReplySpeed() throws Exception {
        job("Java工程师");
        ModelActivity detail = detail(home("103301"), 1);
        assertEquals("Java工程师", detail.getTopBarView().getTitleName());
        assertEquals("职位薪资\t\t8-10K", text(detail, R.id.salaryName));
        assertEquals("星河科技", text(detail, R.id.epName));
        assertEquals("规模：50-150人", text(detail, R.id.epScaleName));
        assertEquals("简历回复率：0%", text(detail, R.id.backSpeed));
        assertEquals("职场宣言：无", text(detail, R.id.signat));
        assertEquals("关注ta", text(detail, R.id.focus_btn));
    }
}
