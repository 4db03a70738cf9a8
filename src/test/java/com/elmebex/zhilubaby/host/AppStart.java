package com.elmebex.zhilubaby.host;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (README: start command): this starts the server stand-in (before
 * the Application exists, so that app.server points at it), Robolectric creates the Application
 * that the manifest names, and this gives the device a place (location on, at PLACE), starts the
 * manifest's launcher activity, runs the main looper and each service that the app starts, and
 * writes a PNG of the screen in front (target/screen.png) and that activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Where the device is: latitude and longitude. */
    static final double[] PLACE = {31.2304, 121.4737};

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** The device's location: its providers on, and a fix at PLACE. */
    static void givePlace() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(PLACE[0]);
        here.setLongitude(PLACE[1]);
        here.setTime(System.currentTimeMillis());
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
        }
        shadowOf(locations).simulateLocation(here);
    }

    /** Runs the services that the app has started (Robolectric runs none by itself), then the main looper. */
    static void runStartedServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void start() throws Exception {
        givePlace();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        runStartedServices();
        Activity front = first;
        Intent next;
        // follow the screens that the app opens by itself (a launcher that goes straight on)
        while ((next = shadowOf(front).getNextStartedActivity()) != null && front.isFinishing()) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            runStartedServices();
        }
        View root = front.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("front activity: " + front.getClass().getName() + " (screen: target/screen.png)");
    }
}
