/*
 * Robolectric tests of the map library's background location and its map screen, each run against
 * shadowed Android services. setDevicePlace sets the shadow LocationManager's providers and fix,
 * locate runs LocationService by hand and returns its LOCATIONFINISH broadcast, and open builds
 * MapModelActivity from the last started intent so map can read its AMap. ChatSide stands in for a
 * chat listener on the EventBus, and post queries the backend server that HomeActivity reports to.
 */
package com.pelroria.maplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.service.LocationService;
import com.pelroria.maplibrary.ui.MapApplication;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;
import com.pelroria.maplibrary.ui.mapmodelextend.LocationExtend;
import com.pelroria.maplibrary.ui.mapmodelextend.NavigationExtend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import standin.server.BackendServer;

/** Background location, and sharing a location and opening it with its route, library side. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Every helper reads this application's shadow, which records the services, activities and
     * broadcasts that the code under test starts or sends.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);

    /**
     * Both providers are switched together so that turning location off leaves neither one able to
     * supply a fix.
     */
    private void setDevicePlace(boolean on, double latitude, double longitude) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (on) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // The fix is stamped with the current time, so it reads as a fresh reading rather than
            // an old one.
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(location);
        }
    }

    /** Starts LocationService as LoginActivity and HomeActivity do, and returns its LOCATIONFINISH broadcast. */
    private Intent locate() {
        // Under Robolectric, start only records the service intent, so the test creates the
        // service from that intent and sends it one start command itself.
        LocationService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // Idling the main looper runs the posted work, so the broadcast has been sent before the
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first LOCATIONFINISH among all broadcasts sent so far, or null if the
        // service sent none.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("LOCATIONFINISH".equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void locationServiceStoresAndBroadcastsTheDevicePlace() {
        setDevicePlace(true, 31.2304, 121.4737);
        Intent finish = locate();
        assertNotNull(finish);
        // The default is true, so a missing ISERROR extra fails here instead of passing.
        assertFalse(finish.getBooleanExtra(LocationService.ISERROR, true));
        MyPointMsg sent = (MyPointMsg) finish.getSerializableExtra(LocationService.POINTMSG);
        assertEquals(31.2304, sent.getLatitude(), 1e-9);
        assertEquals(121.4737, sent.getLongitude(), 1e-9);
        MyPointMsg stored = MapApplication.getInstance().getPointMsg();
        assertEquals(31.2304, stored.getLatitude(), 1e-9);
        assertEquals(121.4737, stored.getLongitude(), 1e-9);
    }

    @Test
    public void withLocationOffTheServiceReportsAnErrorAndStoresNothing() {
        setDevicePlace(false, 0, 0);
        Intent finish = locate();
        // The default is false here, the mirror case, so only an explicit error flag passes.
        assertTrue(finish.getBooleanExtra(LocationService.ISERROR, false));
        assertNull(finish.getSerializableExtra(LocationService.POINTMSG));
        assertNull(MapApplication.getInstance().getPointMsg());
    }

    @Test
    public void homeReportsThePlaceThatTheServiceFindsToTheServer() throws Exception {
        // The server is started before HomeActivity so that its report has somewhere to go, and
        // the finally block stops it even when an assertion fails.
        BackendServer server = BackendServer.start();
        try {
            // User id 7 is the same id that the orbit search below asks for.
            TbUserInfo me = new TbUserInfo();
            me.setId(7);
            me.setUserName("Ann");
            me.setUserType("103301");
            me.setUserInfo();
            setDevicePlace(true, 31.2304, 121.4737);
            Robolectric.buildActivity(HomeActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // HomeActivity only asks for the service to start, so the test checks the request and
            // runs the service itself.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            JSONArray orbits = new JSONArray();
            // Polls at most 200 times, each round advancing the main looper 20 ms and sleeping 20
            // ms of real time, which allows about 4 s for the report to reach the server. If no
            // orbit arrives, getJSONObject(0) fails the test.
            for (int i = 0; i < 200 && orbits.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                orbits = post("orbit/searchOrbit", "{userInfoId:7}").getJSONArray("responseBody");
            }
            assertEquals(31.2304, orbits.getJSONObject(0).getDoubleValue("latitude"), 1e-9);
            assertEquals(121.4737, orbits.getJSONObject(0).getDoubleValue("longitude"), 1e-9);
        } finally {
            server.stop();
        }
    }

    private static JSONObject post(String route, String json) throws Exception {
        // The route is appended to a fixed base and passed through AppServer.url before the
        // connection opens.
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/webapp/" + route)).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the JSON body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    private MapModelActivity open() {
        // Takes the next started activity, so each test must open the screen exactly once after
        // LocationExtend.start or NavigationExtend.start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MapModelActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built with the recorded intent so that the extras from start reach it.
        MapModelActivity activity = Robolectric.buildActivity(MapModelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AMap map(MapModelActivity activity) {
        return ((MapView) activity.findViewById(R.id.id_map_view)).getMap();
    }

    /**
     * Registered on the EventBus, it keeps only the last point sent with the "location" tag and
     * ignores other tags.
     */
    public static class ChatSide {
        MyPointMsg received;

        public void onEvent(String which, MyPointMsg pointMsg) {
            if ("location".equals(which)) received = pointMsg;
        }
    }

    @Test
    public void sendingMyLocationPostsTheStoredPoint() {
        // The stored point and the device fix differ by 0.0001 in each coordinate, so 31.2305 in
        // the checks below shows that the screen's own fix was used.
        MapApplication.getInstance().setPointMsg(new MyPointMsg(31.2304, 121.4737, "上海市", "上海市", "人民广场"));
        setDevicePlace(true, 31.2305, 121.4738);
        ChatSide chat = new ChatSide();
        EventBus.getInstance().register(chat);
        LocationExtend.start(app);
        MapModelActivity activity = open();
        // The screen's own fix replaces the stored point and is marked on the map.
        Marker mine = map(activity).getMapScreenMarkers().get(0);
        assertEquals(31.2305, mine.getPosition().latitude, 1e-9);
        // The click sends the point over the EventBus and closes the screen.
        activity.findViewById(R.id.model_text).performClick();
        assertEquals(31.2305, chat.received.getLatitude(), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedLocationOpensWithItsWalkingRoute() {
        // The stored point is the route's start and the shared point is its end. The first
        // polyline point carries the stored latitude 31.2304, and the second carries the shared
        // longitude 121.4998.
        MapApplication.getInstance().setPointMsg(new MyPointMsg(31.2304, 121.4737, "上海市", "上海市", "人民广场"));
        MyPointMsg shared = new MyPointMsg(31.2397, 121.4998, "上海市", "上海市", "外滩");
        NavigationExtend.start(app, shared);
        MapModelActivity activity = open();
        AMap map = map(activity);
        assertEquals(31.2397, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("外滩", map.getMapScreenMarkers().get(0).getSnippet());

        activity.findViewById(R.id.model_text).performClick();
        // The dialog of route modes is the latest one shown after the click.
        Dialog modes = ShadowDialog.getLatestDialog();
        ListView list = findList(modes.getWindow().getDecorView());
        list.performItemClick(null, 1, 1); // 步行
        shadowOf(Looper.getMainLooper()).idle();

        List<Polyline> lines = map.getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(31.2304, points.get(0).latitude, 1e-9);
        assertEquals(121.4998, points.get(1).longitude, 1e-9);
    }

    /**
     * Searches the view tree depth first and returns the first ListView it meets, or null if there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void askingForARouteBeforeAnyFixSearchesNothing() {
        // With both providers off, the screen gets no fix of its own to use as a route start.
        setDevicePlace(false, 0, 0);
        NavigationExtend.start(app, new MyPointMsg(31.2397, 121.4998, "上海市", "上海市", "外滩"));
        MapModelActivity activity = open();
        activity.findViewById(R.id.model_text).performClick();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(null, 1, 1); // 步行
        shadowOf(Looper.getMainLooper()).idle();
        // No start point means no route search, so the map has no polyline.
        assertTrue(map(activity).getPolylines().isEmpty());
    }

    @Test
    public void withNoStoredPointTheScreensOwnFixIsMarkedAndSent() {
        setDevicePlace(true, 31.2305, 121.4738);
        ChatSide chat = new ChatSide();
        EventBus.getInstance().register(chat);
        LocationExtend.start(app);
        MapModelActivity activity = open();
        assertEquals(31.2305, map(activity).getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        activity.findViewById(R.id.model_text).performClick();
        assertEquals(31.2305, chat.received.getLatitude(), 1e-9);
    }
}
