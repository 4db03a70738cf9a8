/*
 * Drives the media flows that the app's screens reach: scanning a licence QR code into the company
 * certification form, sending a report with evidence photos, taking and cropping a head photo,
 * opening the user agreement page, browsing evidence photos and replacing company photos. Screens
 * open through SettingsJobsTest's helpers. The camera, the cropper and the gallery are played by
 * the test: it writes files where the intents point and hands results back through Robolectric's
 * shadow activities. Before each test the server starts, event bus subscribers and leftover picked
 * photos are cleared, and user 7 of type 103301 becomes the current user. After each test every
 * screen closes and the server stops.
 */
package com.elmebex.zhilubaby.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.pelroria.commonlibrary.http.AppServer;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.capture.CaptureView;
import com.pelroria.commonlibrary.view.dropview.DragSortGridView;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.server.BackendServer;

import static com.elmebex.zhilubaby.ui.SettingsJobsTest.me;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.open;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.post;
import static com.elmebex.zhilubaby.ui.SettingsJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanner, pictures, web pages, photo picking and reports as the app's screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Started before each test and stopped after it.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
        // photos picked in the forms of other tests stay in the settings until those forms are destroyed
        SharePreUtil.getInstance().remove(ModelActivity.class.getName() + "photodatas");
        TbUserInfo me = new TbUserInfo();
        me.setId(7);
        me.setUserType("103301");
        me.setUserInfo();
    }

    @After
    public void stop() {
        SettingsJobsTest.closeAll();
        server.stop();
        // no subscribers left by the screens of other tests (the event bus keeps them in a static map)
        EventBus.mObjMaps.clear();
    }

    /** The screen that the app starts next from this one, once it has started it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // The one-element array lets the lambda keep the intent it found. The loop polls until the
        // screen has recorded a started activity, fails if that activity is not cls, and then
        // opens cls with the same intent, extras included.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return open(cls, started[0]);
    }

    /** Shows a QR code with this text to the camera of the scanner view. */
    public static void scan(CaptureView view, String text) throws Exception {
        // The scanner view keeps its camera in a private field, and the test needs that camera to
        // feed it a preview frame, so the field is read by reflection.
        Field field = CaptureView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is square, with each side equal to the preview height, so it fits within the
        // shorter side of a landscape preview.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // This is the frame size of the camera's default NV21 preview: one luminance byte per
        // pixel plus half as many again for colour. For example, 640 by 480 gives 307200 + 153600
        // = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so the luminance plane outside the code reads as white.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Only the luminance plane is written, row by row at offset y * width + x. A set
                // module becomes black (0) and a clear one white, in the left size.height columns
                // only.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame to the view's preview callback, as the camera would.
        shadowOf(camera).invokePreviewCallback(frame);
        // Runs the main looper so that the decoded text reaches the form before the caller asserts
        // on it.
        ShadowLooper.idleMainLooper();
    }

    static String value(Activity screen, String tag) {
        // Finds the form control by its tag and returns its value. If no view has the tag, the
        // cast result is null and getValue throws.
        return ((BaseViewControl) screen.getWindow().getDecorView().findViewWithTag(tag)).getValue();
    }

    @Test
    public void scannedLicenceFillsTheCompanyCertificationForm() throws Exception {
        HomeActivity home = me();
        home.findViewById(R.id.bt_company_profile).performClick();
        CompanyAuthActivity auth = next(home, CompanyAuthActivity.class);
        // The scanned text holds the registration number, the company name and the registration
        // time as key:value pairs separated by semicolons.
        scan(auth.findViewById(R.id.id_capture_view), "注册号:110105012345678;企业名称:某某科技有限公司;登记时间:2015-03-29");
        assertEquals("110105012345678", value(auth, "rmCode"));
        assertEquals("某某科技有限公司", value(auth, "epName"));
        auth.findViewById(R.id.model_text).performClick();
        Intent profile = shadowOf(auth).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), profile.getComponent().getClassName());
        // The profile form is started with its model resource under FILENAMEMODE and the form data
        // as JSON under JSONDATAMODEL, so the scanned company name travels on to it.
        assertEquals(R.raw.company_profile_model, profile.getIntExtra("FILENAMEMODE", -1));
        assertEquals("某某科技有限公司", JSON.parseObject(profile.getStringExtra("JSONDATAMODEL")).getString("epName"));
    }

    /** The report form as a user's card opens it from its menu, with these photos picked as evidence. */
    static ModelActivity reportOf(int user, String... photos) throws Exception {
        // A bare host activity is enough, because UserBusinessExtend.start only needs an activity
        // to start the card from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBusinessExtend.start(host, user);
        ModelActivity card = next(host, ModelActivity.class);
        // The top bar's right button opens a popup menu, and the menu's list is found in the
        // application's latest popup window.
        card.getTopBarView().findViewById(R.id.right_layout).performClick();
        ListView menu = shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_listView);
        // Every entry is checked and each one reading 举报 is clicked. If there is none, the next
        // call fails because no report form was started.
        for (int i = 0; i < menu.getCount(); i++) {
            if ("举报".equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        ModelActivity report = next(card, ModelActivity.class);
        GridView grid = (GridView) report.getWindow().getDecorView().findViewWithTag("gridview");
        // Before any photo is picked, the grid holds a single cell, and that cell opens the
        // picker.
        grid.getChildAt(0).findViewById(R.id.iv_show_img).performClick();
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is a string list under "photolist", holding the paths in the order
        // given.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("photolist", new ArrayList<String>(Arrays.asList(photos))));
        return report;
    }

    static String photo(String name) throws Exception {
        // Writes three bytes to a file of this name in the app's images directory and returns its
        // path. Calling it again with the same name rewrites the file and returns the same path,
        // which the comparison in the company photo test relies on.
        File file = new File(SDCardUtils.setMkdir("images"), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }

    @Test
    public void userReportedWithOnePhotoReachesTheServer() throws Exception {
        int other = ((JSONObject) post("userInfo/createUser", "{userName:'李四'}")).getIntValue("id");
        ModelActivity report = reportOf(other, photo("evidence.jpg"));
        // Chooses the second report reason; the assertion on commentInfo shows that it is 欺诈骗钱.
        report.findViewById(R.id.rb_button_2).performClick();
        // The view tagged model_text submits the form, and the form finishes once the report is
        // sent.
        report.getWindow().getDecorView().findViewWithTag("model_text").performClick();
        waitUntil(report::isFinishing);
        // Looks the report up on the server by the reported user's id and takes the first match.
        JSONObject sent = ((JSONArray) post("userNetworkIntera/searchReport", "{foreignId:" + other + "}")).getJSONObject(0);
        assertEquals("user", sent.getString("target"));
        assertEquals("欺诈骗钱", sent.getString("commentInfo"));
        // Only the extension is checked, because the stored image name comes from the upload and
        // is not the local file name.
        assertTrue(sent.getString("commentImg").endsWith(".jpg"));
    }

    public static AbsListView list(View v) {
        // Depth-first search that returns the first AbsListView in the tree, the view itself
        // included, or null if there is none. A view that is not a ViewGroup ends the loop at
        // once, because the loop condition fails.
        if (v instanceof AbsListView) {
            return (AbsListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView in = list(((ViewGroup) v).getChildAt(i));
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The device's camera or cropper app: writes a small picture to the file the intent names. */
    static void writePicture(Uri uri) throws Exception {
        // Writes a 4 by 4 PNG. Because uri.getPath() is opened as a plain file, this only works
        // for file URIs.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void headPhotoTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        ModelActivity register = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.register_second_model));
        register.findViewById(R.id.register_headImage).performClick();
        AbsListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Entry 0 of the choice dialog takes a photo, as the check for ACTION_IMAGE_CAPTURE below
        // confirms.
        choices.performItemClick(null, 0, 0);
        Intent camera = shadowOf(register).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture goes to the file named in EXTRA_OUTPUT before RESULT_OK comes back with no
        // data, as a camera app does when an output is given.
        writePicture((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(register).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper is played the same way: it writes to the file named in its "output" extra.
        writePicture((Uri) crop.getParcelableExtra("output"));
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
        View head = register.findViewById(R.id.register_headImage);
        // The head view's tag is set only after the cropped picture has been uploaded, so a
        // non-null tag means the upload finished.
        waitUntil(() -> head.getTag() != null);
        // AppServer.url turns the tag into a full address, and the response code of 200 shows that
        // the file is on the server.
        HttpURLConnection uploaded = (HttpURLConnection) new URL(AppServer.url(head.getTag().toString())).openConnection();
        assertEquals(200, uploaded.getResponseCode());
    }

    @Test
    public void userAgreementOpensAsAWebPageFromTheRegisterForm() throws Exception {
        ModelActivity register = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.register_second_model));
        register.findViewById(R.id.tv_agreement).performClick();
        WebView page = next(register, WebViewActivity.class).findViewById(R.id.webView);
        // Only the end of the URL is checked, so the host the page is served from does not matter.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/webapp/app/user_agreement.html"));
    }

    @Test
    public void evidencePhotosAreViewedInTheImageBrowser() throws Exception {
        int other = ((JSONObject) post("userInfo/createUser", "{userName:'李四'}")).getIntValue("id");
        ModelActivity report = reportOf(other, photo("a.jpg"), photo("b.jpg"));
        GridView grid = (GridView) report.getWindow().getDecorView().findViewWithTag("gridview");
        // Three cells: the cell that opens the picker, then the two photos.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the second photo, so the browser opens on page 2 of 2.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_show_img).performClick();
        ImageBrowserActivity browser = next(report, ImageBrowserActivity.class);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.numPage)).getText().toString());
    }

    /** Hands these photos back from the gallery that the screen has just opened. */
    static void pickedFromTheGallery(Activity screen, String... photos) {
        // Fails unless the last thing the screen started was the image picker. The photos then
        // come back under "photolist" as RESULT_OK.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("photolist", new ArrayList<String>(Arrays.asList(photos))));
    }

    @Test
    public void aCompanyPhotoReplacedFromTheGalleryStaysWhenMorePhotosAreAdded() throws Exception {
        ModelActivity profile = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.company_profile_model));
        DragSortGridView grid = (DragSortGridView) profile.getWindow().getDecorView().findViewWithTag("logo");
        // The last cell of the grid adds a photo, and entry 1 of the dialog it opens picks from
        // the gallery.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        pickedFromTheGallery(profile, photo("a.jpg"));
        // Clicking cell 0, which holds photo a, opens a dialog whose photo button replaces that
        // picture.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        pickedFromTheGallery(profile, photo("b.jpg"));
        grid.performItemClick(null, grid.getCount() - 1, 0);
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        pickedFromTheGallery(profile, photo("c.jpg"));
        // b has replaced a and is still there after c is added at the end. getItems holds only the
        // photos, not the cell that adds one.
        assertEquals(Arrays.asList(photo("b.jpg"), photo("c.jpg")), grid.getItems());
    }

    @Test
    public void aCropThatWroteNoPictureLeavesTheHeadPhotoUnset() throws Exception {
        ModelActivity register = open(ModelActivity.class, new Intent().putExtra("FILENAMEMODE", R.raw.register_second_model));
        register.findViewById(R.id.register_headImage).performClick();
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent camera = shadowOf(register).getNextStartedActivity();
        writePicture((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(register).getNextStartedActivity();
        // The camera wrote a picture, but the cropper returns RESULT_OK without writing anything
        // to its output file.
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
        // A null tag means nothing was uploaded for the head photo.
        assertEquals(null, register.findViewById(R.id.register_headImage).getTag());
    }
}
