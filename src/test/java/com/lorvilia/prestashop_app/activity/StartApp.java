/*
 * Renders the home screen for viewing rather than checking it: starts Home through AppRunner,
 * waits two seconds, prints every text and saves a PNG of the whole window.
 */
package com.lorvilia.prestashop_app.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher against the stand-in server, prints
 * the texts of the home screen and writes its picture to target/home.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        HomeActivity home = AppRunner.start();
        // Let the images arrive from the server.
        long end = System.currentTimeMillis() + 2000;
        AppRunner.waitFor(() -> System.currentTimeMillis() > end);

        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen texts:");
        for (String text : AppRunner.texts(screen)) System.out.println("  " + text);
        // The decor view gets its size from the w411dp-h891dp qualifier and native graphics mode
        // makes draw produce real pixels; the target directory must exist or FileOutputStream
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
