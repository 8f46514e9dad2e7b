/*
 * Static helpers the tests share. serve() writes a server's loopback address into the
 * worddistinguish.server property, which points the app either at the stub backend or at a canned
 * server whose single reply a test swaps. Each server starts lazily once and is never stopped. The
 * other helpers drain the main looper, click, read toasts, copy test pictures and read the text of
 * saved .docx files.
 */
package com.sytatec.worddistinguish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.ui.activity.DiscernResultActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import ocrserver.StubBackend;

/** What the tests share: the stub backend, waiting for the main looper, taps and pictures. */
final class TestSupport {
    private static HttpServer backend;
    private static HttpServer canned;
    /**
     * volatile because the server's handler thread reads it while tests write it from their own
     * thread.
     */
    private static volatile String answer;

    /** Starts the stub backend once and points the service setting at it. */
    static void useBackend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system choose a free port, which serve() reads back from the
            // server's address.
            backend = StubBackend.start(0, new File(System.getProperty("worddistinguish.update")));
        }
        serve(backend);
    }

    /** Points the service setting at a server of the test's own that answers every request with json. */
    static void answerWith(String json) throws Exception {
        if (canned == null) {
            canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets the same reply after the request body is read out. An empty answer
            // sends length 0, which HttpServer treats as chunked.
            canned.createContext("/", e -> {
                e.getRequestBody().readAllBytes();
                byte[] b = answer.getBytes("UTF-8");
                e.sendResponseHeaders(200, b.length);
                e.getResponseBody().write(b);
                e.close();
            });
            canned.start();
        }
        answer = json;
        serve(canned);
    }

    /** Opens the result screen for a request code on the text picture, as the camera screen does. */
    static DiscernResultActivity showResult(int code) throws Exception {
        // Set before the activity is built, so the code is in place when the result screen starts.
        AdApplication.recognitionCode = code;
        Application app = RuntimeEnvironment.getApplication();
        File pic = AdApplication.getSaveFile(app);
        writePicture("text.jpg", pic);
        Intent i = new Intent(app, DiscernResultActivity.class).putExtra("Path", pic.getPath());
        return Robolectric.buildActivity(DiscernResultActivity.class, i).setup().get();
    }

    /** FileProvider caches its roots statically; each test has new data and storage folders. */
    static void resetFileProvider() throws Exception {
        // This depends on the support library's private field name, and a rename would throw
        // NoSuchFieldException. Clearing the cache makes the next lookup build its roots from the
        // current test's folders.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    static void serve(HttpServer server) {
        System.setProperty("worddistinguish.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void idle() {
        // Runs only what is queued now; replies posted later from other threads need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done answers true (work on other threads posts back to it). */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // done is checked before each round, so a condition that already holds returns at once.
        // Otherwise the looper is drained every 50 ms until the condition holds or 60000 ms have
        // passed.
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The paragraphs of a saved Word document, a line each. */
    static String docxText(File f) throws Exception {
        try (ZipFile z = new ZipFile(f)) {
            String xml = new String(z.getInputStream(z.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            // Only bare joins become line breaks: <w:p><w:t>a</w:t></w:p><w:p><w:t>b</w:t></w:p>
            // gives a, a newline, then b. A paragraph tag with attributes gets no break.
            return xml.replace("</w:p><w:p>", "\n").replaceAll("<[^>]*>", "");
        }
    }

    /** Copies a test picture to the given file, as the camera app would. */
    static void writePicture(String name, File to) throws Exception {
        to.getParentFile().mkdirs();
        // A missing resource gives a null stream, and Files.copy then throws NullPointerException.
        try (InputStream in = TestSupport.class.getResourceAsStream("/pictures/" + name)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
