package com.sytatec.worddistinguish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import ocrserver.StubBackend;

/** What the tests share: the stub backend, waiting for the main looper, taps and pictures. */
final class TestSupport {
    private static HttpServer backend;

    /** Starts the stub backend once and points the service setting at it. */
    static void useBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0, new File(System.getProperty("worddistinguish.update")));
        }
        serve(backend);
    }

    static void serve(HttpServer server) {
        System.setProperty("worddistinguish.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done answers true (work on other threads posts back to it). */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !done.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Copies a test picture to the given file, as the camera app would. */
    static void writePicture(String name, File to) throws Exception {
        to.getParentFile().mkdirs();
        try (InputStream in = TestSupport.class.getResourceAsStream("/pictures/" + name)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
