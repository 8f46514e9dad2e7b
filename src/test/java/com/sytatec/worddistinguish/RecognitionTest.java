/*
 * Follows recognition from the home screen through the camera screen to the result screen. A
 * button or tag sets AdApplication.recognitionCode and starts Camera2Activity, and the picture
 * that screen receives goes on to DiscernResultActivity, whose result box the tests read. shoot
 * plays the camera app by writing a picture to the path the camera intent names and returning OK;
 * result waits for text and checks that the loading dialog is gone. Further tests cover a request
 * to a port where nothing listens and the update check on start.
 */
package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.ui.activity.Camera2Activity;
import com.sytatec.worddistinguish.ui.activity.DiscernResultActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import ocrserver.StubBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {
    /**
     * tearDown uses this to end the main screen. Each call to start replaces it, so
     * startOffersNewerVersionOnly ends the first screen itself before starting again.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        System.clearProperty("worddistinguish.server");
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
    }

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        return main.get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // Plays the camera app: answers Camera2Activity's capture request with the picture.
    private static DiscernResultActivity shoot(Intent camera, String picture) throws Exception {
        assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());
        Camera2Activity cam = Robolectric.buildActivity(Camera2Activity.class, camera).setup().get();
        Intent shot = shadowOf(cam).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The picture is written to outputFilePath before the OK result is delivered. The next
        // activity the camera screen starts is the one used to build the result screen.
        TestSupport.writePicture(picture, new File(camera.getStringExtra("outputFilePath")));
        // No data intent comes back, so the picture can reach the result screen only through the
        // file at outputFilePath.
        shadowOf(cam).receiveResult(shot, Activity.RESULT_OK, null);
        Intent result = shadowOf(cam).getNextStartedActivity();
        return Robolectric.buildActivity(DiscernResultActivity.class, result).setup().get();
    }

    private static String result(DiscernResultActivity d) throws Exception {
        EditText et = d.findViewById(R.id.et_result);
        TestSupport.idleUntil(() -> et.length() > 0);
        // This is checked after the text appears, because the loading dialog must be closed once
        // the answer is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return et.getText().toString();
    }

    private static void tapTag(MainActivity a, String name) {
        RecyclerView tags = a.findViewById(R.id.tag_recycler_view);
        // measure(0, 0) leaves both directions unspecified, and the 5000-pixel-wide layout lets
        // every tag become a child the loop can match by its label. A label that is not found
        // fails with that label as the message.
        tags.measure(0, 0);
        tags.layout(0, 0, 5000, 200);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View c = tags.getChildAt(i);
            if (name.equals(((TextView) c.findViewById(R.id.tv_tag)).getText().toString())) {
                TestSupport.tap(c);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void cameraAndImportRecogniseText() throws Exception {
        TestSupport.useBackend();
        MainActivity a = start();
        TestSupport.tap(a, R.id.camera_button);
        // The camera button selects code 100, plain text recognition, whose lines the result then
        // contains.
        assertEquals(100, AdApplication.recognitionCode);
        String text = result(shoot(next(a), "text.jpg"));
        assertTrue(text, text.contains("文字识别测试\n") && text.contains("Hello OCR 2026\n"));

        File pic = new File(a.getCacheDir(), "picked.jpg");
        TestSupport.writePicture("text.jpg", pic);
        // The save file is deleted first, so the length check below shows that the import copied
        // the picked picture into it.
        AdApplication.getSaveFile(a).delete();
        TestSupport.tap(a, R.id.import_image_button);
        Intent camera = next(a);
        assertEquals("image", camera.getStringExtra("type"));
        Camera2Activity cam = Robolectric.buildActivity(Camera2Activity.class, camera).setup().get();
        Intent pick = shadowOf(cam).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns a file URI. The camera screen then passes the copy's path in the Path
        // extra of the result-screen intent.
        shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Intent opened = shadowOf(cam).getNextStartedActivity();
        String path = opened.getStringExtra("Path");
        assertEquals(AdApplication.getSaveFile(a).getPath(), path);
        assertEquals(Files.size(pic.toPath()), new File(path).length());
        assertEquals(DiscernResultActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void homeTagsRecogniseDocuments() throws Exception {
        TestSupport.useBackend();
        MainActivity a = start();
        tapTag(a, "驾驶证");
        assertEquals(600, AdApplication.recognitionCode);
        String text = result(shoot(next(a), "driving.jpg"));
        assertTrue(text, text.startsWith("姓名：张三\n") && text.contains("\n证号：110101199001011234\n")
                && text.contains("\n至：2026-01-01"));

        tapTag(a, "银行卡");
        assertEquals(500, AdApplication.recognitionCode);
        text = result(shoot(next(a), "bankcard.jpg"));
        assertTrue(text, text.contains("借记卡") && text.contains("6217000012345678901"));

        // The front and back entries choose codes 200 and 300 from a menu that closes on the tap.
        // For these, only the start of capture is checked.
        int[] codes = {200, 300};
        int[] ids = {R.id.tv_front, R.id.tv_back};
        for (int i = 0; i < 2; i++) {
            tapTag(a, "身份证");
            Dialog menu = ShadowDialog.getLatestDialog();
            TestSupport.tap(menu.findViewById(ids[i]));
            assertFalse(menu.isShowing());
            assertEquals(codes[i], AdApplication.recognitionCode);
            Intent camera = next(a);
            Camera2Activity cam = Robolectric.buildActivity(Camera2Activity.class, camera).setup().get();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(cam).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void failedRequestToastsAndClosesLoading() throws Exception {
        int port;
        // Binding port 0 takes a free port, and the try closes it again. The server property
        // therefore points at a port where nothing listens, and the request fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("worddistinguish.server", "http://127.0.0.1:" + port);
        TestSupport.showResult(100);
        // Right after showResult, the latest dialog is the loading dialog. The test then waits for
        // the error toast and requires that dialog to be closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        TestSupport.idleUntil(() -> "服务器异常".equals(TestSupport.toast()));
        assertFalse(loading.isShowing());
    }

    @Test
    public void startOffersNewerVersionOnly() throws Exception {
        TestSupport.useBackend();
        start();
        // the update check runs on an OcrRecognizer thread: wait for it, then for its answer
        TestSupport.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().contains("OcrRecognizer")));
        // One more idle lets the result of the check be handled. With the default stub answer, no
        // alert may appear.
        TestSupport.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.pause().stop().destroy();

        // A version file with versionCode 2 is served by a second stub on a free port, passed to
        // TestSupport.serve. The alert title then carries its versionName.
        File json = File.createTempFile("update", ".json");
        Files.write(json.toPath(), "{\"versionCode\":2,\"versionName\":\"2.0\",\"url\":\"u\",\"content\":\"新\"}".getBytes("UTF-8"));
        HttpServer newer = StubBackend.start(0, json);
        TestSupport.serve(newer);
        start();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("发现新版本 V2.0", shadowOf(d).getTitle().toString());
        // Stops the second stub with no delay, which frees its port.
        newer.stop(0);
    }
}
