package com.garvonor.user.fywl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garvonor.user.fywl.ui.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of starting the app and no more. It starts the replacement
 * backend, points the app's base-URL setting at it, launches the launcher activity, lets the app run
 * until it has moved on, then prints the screen that is showing and saves a PNG of it.
 * The location stand-in's fix comes from -Damap.location.* on the command line (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("fywl.baseUrl", server.baseUrl());
        // the user's answer to the system's location prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity showing = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next != null) {
            showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 150; i++) { // let the first screen's requests come back
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        View root = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + showing.getClass().getName() + " (screenshot: " + png + ")");
        server.stop();
    }
}
