/*
 * Drives the interview-resume list screen under Robolectric against a BackendServer started before
 * each test, and checks where its download button sends DownloadManager requests. Each test seeds
 * interview resumes through the shared post helper and opens the screen. It waits until the list
 * holds one row per code, clicks a row's download button, and reads the resulting request back
 * from the shadow DownloadManager.
 */
package com.elmebex.zhilubaby.hr;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ResumeInterviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.hr.HrResumesTest.post;
import static com.elmebex.zhilubaby.hr.HrResumesTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older generation's HR resume screens, the signed-in user being the phone number that MyApp keeps. */
@RunWith(RobolectricTestRunner.class)
public class LegacyResumesTest {
    private static final String PHONE = "13800000000";
    private BackendServer server;

    @Before
    public void start() {
        // Started before each test and stopped after it; the phone number set next is the one
        // interviewResumes files every resume under.
        server = BackendServer.start();
        MyApp.setUserPhone(PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The interview resumes of the applicants (one resume each), as HRManageActivity opens them. */
    private static ListView interviewResumes(String... codes) throws Exception {
        for (String code : codes) {
            // Each code becomes one interview resume for the same phone and the same applicant
            // name, which is how the second test gets two rows sharing a name.
            post("deliver/createInterviewResume", "{phoneNo:'" + PHONE + "',userName:'张三',resumesCode:'" + code + "'}");
        }
        ResumeInterviewActivity screen = Robolectric.buildActivity(ResumeInterviewActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        // The adapter fills asynchronously, so this polls until the row count equals the number of
        // codes passed.
        waitUntil(() -> list.getAdapter().getCount() == codes.length);
        return list;
    }

    private static void download(ListView list, int row) {
        // A fresh row view is built from the adapter instead of taken from the list's children, so
        // the click works even if the row is not laid out. Idling the main looper lets posted work
        // run before the DownloadManager is read.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_down).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ShadowDownloadManager downloads(ListView list) {
        return shadowOf((DownloadManager) list.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static File destination(ListView list, long request) {
        // The tests pass 0 for the first download they trigger and 1 for the second.
        return new File(shadowOf(downloads(list).getRequest(request)).getDestination().getPath());
    }

    @Test
    public void anInterviewResumeIsDownloadedIntoMyDownLoadInDownload() throws Exception {
        ListView list = interviewResumes("R001");
        download(list, 0);
        File saved = destination(list, 0);
        // The file must sit in a myDownLoad folder directly inside the public Downloads directory.
        assertEquals("myDownLoad", saved.getParentFile().getName());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile().getParentFile());
    }

    @Test
    public void theInterviewResumesOfTwoApplicantsOfOneNameAreBothDownloaded() throws Exception {
        ListView list = interviewResumes("R001", "R002");
        download(list, 0);
        // the first resume has arrived
        File first = destination(list, 0);
        // Putting the first destination on disk makes it look already downloaded, so the second
        // click finds a file at that path; mkdirs is only tried when the folder is absent.
        assertTrue(first.getParentFile().isDirectory() || first.getParentFile().mkdirs());
        assertTrue(first.createNewFile());

        download(list, 1);
        assertEquals(2, downloads(list).getRequestCount());
        // Both clicks must enqueue, and the second must choose a different path instead of reusing
        // the existing file's.
        assertNotEquals(first, destination(list, 1));
    }
}
