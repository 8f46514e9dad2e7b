/*
 * Starts the launcher against the stub backend, lets queued main-looper work finish, paints the
 * whole window into a bitmap and saves it as a PNG. At 360x720dp and xhdpi (density 2) the picture
 * comes to about 720x1440 pixels.
 */
package com.sytatec.worddistinguish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sytatec.worddistinguish.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stub backend, points the service setting at it, launches
 * the launcher activity under Robolectric and writes what it shows to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.useBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drain the work queued during setup before drawing.
        TestSupport.idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // If worddistinguish.targetDir is unset, the null parent makes this a path relative to the
        // working directory.
        File file = new File(System.getProperty("worddistinguish.targetDir"), "start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
