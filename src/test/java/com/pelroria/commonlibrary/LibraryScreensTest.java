/*
 * Opens each library screen the way app code does, through its start helper or model, then catches
 * the started Intent and builds the real Activity from it under Robolectric. Device data comes
 * from Rows, a ContentProvider whose static columns and rows each test sets before registering it
 * under the contacts or media authority. Other inputs are fed in directly: a synthetic camera
 * frame holding a QR code, and a local BackendServer serving a picture over HTTP. Results are read
 * from views, result intents, a broadcast and a file on storage.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelroria.commonlibrary.activity.ContactActivity;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.MipcaActivityCapture;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.entity.ContactsMsg;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.service.DownLoadService;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.view.capture.CaptureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's own screens, each opened from the code path that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    /** The device's contacts and pictures: rows given by the test. */
    public static class Rows extends ContentProvider {
        /**
         * These are static so a test can set them before Robolectric creates the provider. They
         * persist between tests, so each test that queries sets both.
         */
        static String[] columns;
        static List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns all rows, whatever the URI, projection, selection or sort order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the Intent the previous screen started, checks that it targets cls, and launches
        // that screen with it. Idling the main looper then runs any work the screen posted during
        // setup.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void qrCodeOfTheUserIsShown() {
        Activity host = host();
        TwoDimCodeActivity.start(host, "{\"key\":\"user\",\"value\":\"7\"}");
        ImageView code = next(host, TwoDimCodeActivity.class).findViewById(R.id.id_dim_img);
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void webPageIsLoaded() {
        Activity host = host();
        WebViewActivity.start(host, "http://127.0.0.1/help.html");
        WebView page = next(host, WebViewActivity.class).findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void contactsAreSortedByLetterAndFiltered() {
        Rows.columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        // The third contact has an empty number, and the list is expected to hold only two
        // entries, so that contact is left out.
        Rows.rows = Arrays.asList(new Object[]{"张三", "13800000001", null, 1}, new Object[]{"Alice", "13800000002", null, 2},
                new Object[]{"没号码", "", null, 3});
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        Activity host = host();
        com.pelroria.commonlibrary.ActivityUtils.init(host, ContactActivity.class).start();
        ContactActivity screen = next(host, ContactActivity.class);
        ListView list = screen.findViewById(R.id.id_refresh_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Alice sorts ahead of the contact filed under the letter Z.
        assertEquals("Alice", ((ContactsMsg) list.getAdapter().getItem(0)).getContactName());
        assertEquals("Z", ((ContactsMsg) list.getAdapter().getItem(1)).getSortLetters());
        ((EditText) screen.findViewById(R.id.id_search_contact)).setText("zh");
        // The search text set just before refilters the adapter, leaving only the contact with
        // number 13800000001.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("13800000001", ((ContactsMsg) list.getAdapter().getItem(0)).getPhoneNumber());
    }

    @Test
    public void pickedPhotosGoBackUpToTheLimit() {
        Rows.columns = new String[]{MediaStore.Images.Media.DATA};
        // Four image rows are given, but the grid is expected to list three of them.
        Rows.rows = Arrays.asList(new Object[]{"/sdcard/DCIM/a.jpg"}, new Object[]{"/sdcard/DCIM/b.jpg"},
                new Object[]{"/sdcard/DCIM/c.jpg"}, new Object[]{"/sdcard/Download/d.jpg"});
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);
        Activity host = host();
        // A limit of 2 and the option string at position 1 open ImageSelectActivity.
        new SelectPhotoModel(host, 2).onItemClickEvent(1, "本地图片", null);
        ImageSelectActivity screen = next(host, ImageSelectActivity.class);
        GridView grid = screen.findViewById(R.id.id_gridView);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Three images are tapped but the limit is 2, so the result holds only the first two
            // paths, a and b.
            grid.getChildAt(i).findViewById(R.id.id_item_image).performClick();
        }
        screen.findViewById(R.id.model_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("photolist"));
    }

    @Test
    public void scannedCodeIsBroadcast() throws Exception {
        // A one-element array lets the lambda store the value, since captured locals must be
        // effectively final.
        final String[] scanned = new String[1];
        BroadCastUtils.getInstance().register(BaseAction.CAPTUREACTION).setOnBroadcastReceiver(
                (context, intent, action) -> scanned[0] = intent.getStringExtra("value"));
        Activity host = host();
        com.pelroria.commonlibrary.ActivityUtils.init(host, MipcaActivityCapture.class).start();
        MipcaActivityCapture screen = next(host, MipcaActivityCapture.class);
        // The camera is private to CaptureView, so reflection reads it to learn the preview size
        // and to feed it frames.
        Field field = CaptureView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(screen.findViewById(R.id.id_capture_view));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square sized to the frame height, and the UTF-8 hint is needed because the
        // text is not ASCII.
        BitMatrix code = new QRCodeWriter().encode("注册号:123;企业名称:X", BarcodeFormat.QR_CODE, size.height, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The frame has width*height*3/2 bytes, and its first width*height bytes form the
        // luminance plane, indexed y*width+x. Filling with 255 makes it white, then only the
        // top-left height-by-height square is overwritten, with 0 for dark modules.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivering the frame starts the decode, and idling the main looper lets posted result
        // handling run so the broadcast reaches the receiver.
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
        assertEquals("注册号:123;企业名称:X", scanned[0]);
    }

    @Test
    public void browsedPictureIsDownloadedToAFile() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            byte[] picture = {1, 2, 3, 4, 5};
            String url = server.url() + "/webapp/upload/chat/p1.jpg";
            // The picture is first uploaded with PUT so the server has it to serve, and a 200
            // response confirms the upload.
            HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write(picture);
            assertEquals(200, put.getResponseCode());
            Activity host = host();
            BaseUtils.startImageBrowser(host, url);
            ImageBrowserActivity screen = next(host, ImageBrowserActivity.class);
            // A single URL gives a single page, shown as 1/1.
            assertEquals("1/1", ((TextView) screen.findViewById(R.id.numPage)).getText().toString());
            // The right title icon starts DownLoadService. The captured Intent is then used to
            // create and start the service by hand, since Robolectric only records started
            // services.
            screen.onRightIconClick(null);
            Intent download = shadowOf(screen).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
            Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
            File file = new File(SDCardUtils.setMkdir("images"), "p1.jpg");
            // Polls every 50 ms, at most 100 times (about 5 s), until the file reaches the
            // picture's 5 bytes.
            for (int i = 0; i < 100 && file.length() < picture.length; i++) {
                Thread.sleep(50);
            }
            assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
        } finally {
            // Stopping the server in finally releases it even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void theDownloadServiceRestartedWithoutAnAddressStops() {
        // No Intent with an address is given, so the service is expected to stop itself.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
