/*
 * Calls server routes through the app's own HttpUtils and UploadFileUtil and checks what their
 * listeners deliver: registration with a code, login with right and wrong passwords, job creation
 * and search, and a picture upload whose address serves the same bytes back. One BackendServer
 * serves the whole class; it is started once before all tests and stopped after them, so data
 * created by one test stays on the server for the others. The post helper turns the listener
 * callbacks into a blocking call by polling a shared array while idling the main looper.
 */
package com.pelroria.commonlibrary.http;

import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.BucketName;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.UploadFileUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server jobs that the app rests on, through its own HttpUtils pointed at the stand-in by app.server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Posts JSON as the app does and waits for the listener: {true|false, msg, data}. */
    private static Object[] post(String url, Class cls, String json) throws Exception {
        // Slot 0 stays null until a listener fires, which is what the wait loop checks; onError
        // leaves slot 2 null.
        final Object[] answer = new Object[3];
        HttpUtils.getInstance(url, cls).setOnHttpListener(new OnHttpListener() {
            public void onSuccess(String url, String msg, Object data) {
                answer[0] = true;
                answer[1] = msg;
                answer[2] = data;
            }

            public void onError(String url, int code, String msg) {
                answer[0] = false;
                answer[1] = msg;
            }
        }).postJSON(json);
        // Up to 1000 × 10 ms, about 10 s, with the main looper idled each round so callbacks
        // queued there run; if neither callback fires, the array comes back with slot 0 still
        // null.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String root = "http://203.0.113.10/app.webapp/authen/";
        String sent = (String) post(root + "register", null, "{accountLoginName:'13900000001',accountPassword:'e10adc',accountType:105101}")[1];
        // The first register call answers with a message carrying a code; replaceAll drops every
        // non-digit, so a message with 123456 in it yields "123456", which this second call sends
        // back to finish registering.
        post(root + "register", null, "{accountLoginName:'13900000001',code:'" + sent.replaceAll("\\D", "") + "'}");
        Object[] user = post(root + "login", TbUserInfo.class, "{accountLoginName:'13900000001',accountPassword:'e10adc',accountType:105101}");
        assertEquals("13900000001", ((TbUserInfo) user[2]).getPhone());
        // The wrong password comes back through onError, so slot 0 is false and slot 1 holds the
        // server's message.
        Object[] refused = post(root + "login", TbUserInfo.class, "{accountLoginName:'13900000001',accountPassword:'bad',accountType:105101}");
        assertEquals(false, refused[0]);
        assertEquals("密码错误!", refused[1]);
    }

    @Test
    public void createdPositionIsFoundAndListsEnd() throws Exception {
        String root = "http://203.0.113.10/webapp/job/";
        post(root + "createJob", null, "{userInfoId:7,positionName:'Android 工程师',position:'200103'}");
        post(root + "createJob", null, "{userInfoId:7,positionName:'产品经理',position:'200104'}");
        // Only the first job's name contains Android, so page 0 of that search holds exactly one
        // job; with two jobs stored, page 1 of an unfiltered search is empty.
        List<TbJob> found = (List<TbJob>) post(root + "searchJob", TbJob.class, "{jobsName:'Android',page:0}")[2];
        assertEquals(1, found.size());
        assertEquals("Android 工程师", found.get(0).getJobsName());
        assertTrue(((List) post(root + "searchJob", TbJob.class, "{page:1}")[2]).isEmpty());
    }

    @Test
    public void uploadedPictureIsServedAtItsUrl() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        final String[] url = new String[1];
        UploadFileUtil upload = UploadFileUtil.init(RuntimeEnvironment.getApplication(), BucketName.MARKET_IMG, FileType.HEADIMGTYPE, false);
        upload.setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
            public void onUploadSuccess(String uploaded) {
                url[0] = uploaded;
            }

            // Setting a value on failure too ends the wait loop early instead of running out its
            // 10 s.
            public void onUploadFailure(int errCount) {
                url[0] = "failed";
            }
        });
        upload.uploadPicture(picture.getPath());
        for (int i = 0; i < 1000 && url[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The upload listener hands back an address; reading it must yield the exact text written
        // into head.jpg.
        try (Scanner in = new Scanner(new URL(url[0]).openStream(), "UTF-8")) {
            assertEquals("jpeg bytes", in.nextLine());
        }
    }
}
