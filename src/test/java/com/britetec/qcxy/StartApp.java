/*
 * Runs the app from its launcher entry and saves a picture of each screen it reaches. start()
 * starts CampusServer, resolves the launcher intent and loops over at most four screens. On each
 * screen, AppDriver.follow builds the activity, save renders it to a PNG, and
 * AppDriver.nextStarted picks up the intent the screen starts next. A screen that starts nothing
 * within the wait but has a btnEnter view gets that button clicked, so the guide can move on.
 */
package com.britetec.qcxy;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.CampusServer;

/**
 * The start command (mvn -q -Prun): starts the server stand-in, launches the manifest's launcher
 * activity, follows each screen it moves on to and saves a PNG of each in target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CampusServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        // The loop ends after the fourth screen, or as soon as no next intent is found. A screen
        // that never leaves therefore ends the run after its own picture.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Activity activity = AppDriver.follow(intent);
            save(activity, screen);
            // Waits up to 6000 ms for the screen to start another activity; a null result means it
            // stayed.
            intent = AppDriver.nextStarted(activity, 6000);
            // the guide waits for its button on the last page
            View enter = activity.findViewById(R.id.btnEnter);
            // Only a screen that started nothing and has btnEnter gets the click, followed by a
            // shorter 1000 ms wait for the intent that click starts.
            if (intent == null && enter != null) {
                enter.performClick();
                intent = AppDriver.nextStarted(activity, 1000);
            }
        }
    }

    /**
     * Draws the window's decor view at its current size into an ARGB_8888 bitmap and writes it as
     * a PNG at quality 100. The name joins the screen number and the activity's simple name:
     * screen 2 of GuideActivity gives 2-GuideActivity.png.
     */
    private static void save(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + screen + "-" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        // mkdirs creates target/screenshots on the first save and finds it already there on later
        // saves.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + out);
    }
}
