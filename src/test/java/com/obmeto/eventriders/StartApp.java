package com.obmeto.eventriders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.EventsBackend;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests): starts the events backend stand-in on the
 * data file named by -Devents.data (by default stubs/backend/sample-data.json), launches the app
 * as a phone's launcher would, saves its screen to target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        EventsBackend backend = Backend.start(Paths.get(System.getProperty("events.data", "stubs/backend/sample-data.json")));
        System.out.println("Events backend at " + backend.url());
        Activity activity = Backend.launch();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " on screen (target/screen.png):");
        for (String text : Backend.texts(screen)) {
            System.out.println("  " + text);
        }
        backend.stop();
    }
}
