/*
 * Each step builds the activity named by the current intent through its full setup and lets its
 * posted work and network answers run for a while. It then draws the window into a PNG and takes
 * the next started intent that names a component.
 */
package com.galdedex.galdedex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (run by ./start): launches the app in Robolectric from its LAUNCHER intent, follows
 * the activities each screen starts and saves a PNG of every screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.freshDevice();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first activity matching the launcher intent is used, and get(0) throws if none
        // matches.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most 10 screens are saved, so screens that keep starting each other still end the
        // run. The run also ends when a screen starts nothing.
        for (int step = 1; intent != null && step <= 10; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            settle();
            File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("[start] " + type.getName() + " -> " + png);
            // follow the next screen of the app itself (a permission request has no component)
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    /** Lets the main looper run what the screen posted, including network callbacks, as 3 s pass. */
    private static void settle() throws InterruptedException {
        // Each of the 30 rounds advances the looper's clock by 100 ms and runs what became due. It
        // then sleeps so that background threads can post their answers, and the final idle runs
        // what is left without moving the clock.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(View root, File png) throws Exception {
        // A window that was never laid out has zero size, so it is drawn at 1080 by 1920 instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
