package com.elmebex.zhilubaby.dao;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

/**
 * The recruiter's "me" page shows how many of the user's jobs are published, from the server's
 * job list; publishing and withdrawing a job move the count (ShaDowExtend's broadcasts).
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDaoTest {
    private static final String ROOT = "http://203.0.113.10/webapp/job/";
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        TbUserInfo user = new TbUserInfo();
        user.setId(31);
        user.setUserType("103302");
        user.setUserInfo();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sends the JSON and blocks in await until a callback fills the one-element array, which the
     * anonymous listener can write into. On success the answer is msg, and createJob's msg is then
     * used as the new job's id. On error the answer is "error " plus the message. On timeout the
     * answer is null.
     */
    private static String post(String url, String json) throws Exception {
        final String[] answer = new String[1];
        HttpUtils.getInstance(url).setOnHttpListener(new OnHttpListener() {
            public void onSuccess(String url, String msg, Object data) {
                answer[0] = msg;
            }

            public void onError(String url, int code, String msg) {
                answer[0] = "error " + msg;
            }
        }).postJSON(json);
        await(answer);
        return answer[0];
    }

    /**
     * Up to 1000 rounds of 10 ms, about 10 seconds. The main looper runs each round so callbacks
     * delivered through it can fill the answer.
     */
    private static void await(Object[] answer) throws Exception {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void publishedJobsMakeTheHiringState() throws Exception {
        String first = post(ROOT + "createJob", "{userInfoId:31,positionName:'Android 工程师'}");
        String second = post(ROOT + "createJob", "{userInfoId:31,positionName:'产品经理'}");
        post(ROOT + "createJob", "{userInfoId:31,positionName:'测试工程师'}");
        post(ROOT + "createJob", "{userInfoId:8,positionName:'别家的职位'}");
        // Only the first two jobs are published. The third stays a draft, and the fourth belongs
        // to user 8, so the expected count is 2.
        post(ROOT + "publishJob", "{id:" + first + "}");
        post(ROOT + "publishJob", "{id:" + second + "}");

        final TextView state = new TextView(RuntimeEnvironment.getApplication());
        CompanyDao.setCurrentState(state);
        for (int i = 0; i < 1000 && state.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2个热招职位", state.getText().toString());

        // Two decrements take jobSize from 2 to 0, standing in for withdrawing both published
        // jobs. setStateVal then shows the no-demand text.
        CompanyDao.jobSize--;
        CompanyDao.jobSize--;
        CompanyDao.setStateVal(state);
        assertEquals("暂无招聘需求", state.getText().toString());
    }
}
