/*
 * Drives the home screen's file list. Files placed in the word directory are listed newest first
 * by modification time. Tapping a row or its menu opens, edits, renames, shares, shows the path
 * of, or deletes a file. file seeds a file and, when text is given, a database row and picture for
 * it; launch starts the main screen; row lays the list out before reading a child. Each test
 * resets the file provider cache first, and tearDown ends whatever activity main holds.
 */
package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.ui.activity.EditResultActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Each test sets this through launch so that tearDown can end the activity. It stays null if a
     * test fails before launching.
     */
    private ActivityController<MainActivity> main;

    /** A file in wordDir, modified at the given second; with a row and its picture when text is given. */
    static File file(String name, long second, String text) throws Exception {
        File f = new File(StoragePaths.wordDir, name);
        f.getParentFile().mkdirs();
        // Any .jpg name gets a copy of the text.jpg picture. Every other name holds the given
        // text, or "x" when no text is given.
        if (name.endsWith(".jpg")) {
            TestSupport.writePicture("text.jpg", f);
        } else {
            Files.write(f.toPath(), (text == null ? "x" : text).getBytes("UTF-8"));
        }
        // setLastModified takes milliseconds, so second 3000 becomes 3,000,000 ms. The list order
        // checked in listNewestFirstAndTaps comes from these times, not from the order the files
        // were created.
        f.setLastModified(second * 1000);
        // Only files given text get a database row. The row's name is the bare file name, and its
        // picture lies under img/ in external storage, so new.txt gets img/new.txt.jpg. fileMenu
        // checks that deleting the file also removes this picture.
        if (text != null) {
            File img = new File(Environment.getExternalStorageDirectory(), "img/" + name + ".jpg");
            TestSupport.writePicture("text.jpg", img);
            WordDataBean b = new WordDataBean();
            b.setName(name);
            b.setContent(text);
            b.setImagePath(img.getPath());
            WordDataManager.getInstance(RuntimeEnvironment.getApplication()).insert(b);
        }
        return f;
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        // Reading off this first started activity means later getNextStartedActivity calls in a
        // test see only what that test's taps started.
        shadowOf(c.get()).getNextStartedActivity(); // the permission request
        return c;
    }

    /** Row i of the home list (measured and laid out first: the rows may be missing or stale). */
    static View row(MainActivity m, int i) {
        RecyclerView rv = m.findViewById(R.id.word_recycler_view);
        // The width is fixed at 720 exactly and the height is left unspecified, so every row gets
        // laid out rather than only those that fit. Without this pass, getChildAt could miss rows
        // added since the last layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.getChildAt(i);
    }

    static String name(MainActivity m, int i) {
        return ((TextView) row(m, i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Before
    public void clearFileProviderCache() throws Exception {
        TestSupport.resetFileProvider();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void listNewestFirstAndTaps() throws Exception {
        file("old.txt", 1000, null);
        file("pic.jpg", 2000, null);
        file("new.txt", 3000, "内容");
        MainActivity m = (main = launch()).get();
        // The count includes every file, whether or not it has a database row.
        assertEquals("文件(3)", ResultTest.text(m, R.id.file_count_text));
        assertEquals("new.txt", name(m, 0));
        assertEquals("pic.jpg", name(m, 1));
        assertEquals("old.txt", name(m, 2));

        // Row 1 is the picture, which opens in a viewer through a content URI. Row 0 has a
        // database row, so it opens the editor and leaves its content in
        // AdApplication.sWordDataBean. Row 2 is a text file without a row, so it starts nothing
        // and only shows a toast.
        TestSupport.tap(row(m, 1));
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("image/jpeg", view.getType());

        TestSupport.tap(row(m, 0));
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals(EditResultActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(".txt", edit.getStringExtra("Type"));
        assertEquals("内容", AdApplication.sWordDataBean.getContent());

        TestSupport.tap(row(m, 2));
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals("可用其他方式打开", TestSupport.toast());
    }

    @Test
    public void fileMenu() throws Exception {
        File f = file("x.txt", 1000, "abc");
        String img = WordDataManager.getInstance(RuntimeEnvironment.getApplication()).findByWord("x.txt").getImagePath();
        MainActivity m = (main = launch()).get();

        Dialog rename = menu(m, R.id.layout_rename);
        EditText et = rename.findViewById(R.id.et_name);
        assertEquals("x", et.getText().toString());
        // Each refusal keeps the dialog open. The cases are an empty name, eleven characters
        // against the 1-10 limit, and x itself, which clashes with the existing x.txt.
        String[][] refusals = {{"", "请输入文件名称"}, {"abcdefghijk", "文件名长度为1-10"}, {"x", "存在同名文件，请修改输入名称!"}};
        for (String[] r : refusals) {
            et.setText(r[0]);
            TestSupport.tap(rename.findViewById(R.id.tv_sure));
            assertEquals(r[1], TestSupport.toast());
            assertTrue(rename.isShowing());
        }
        et.setText("新名");
        TestSupport.tap(rename.findViewById(R.id.tv_sure));
        // Renaming keeps the extension, moves the content, and renames the database row, and the
        // list shows the new name.
        File g = new File(StoragePaths.wordDir, "新名.txt");
        assertFalse(f.exists());
        assertEquals("abc", new String(Files.readAllBytes(g.toPath()), "UTF-8"));
        assertEquals("abc", WordDataManager.getInstance(m).findByWord("新名.txt").getContent());
        assertEquals("新名.txt", name(m, 0));

        menu(m, R.id.layout_open_method);
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        menu(m, R.id.layout_file_path);
        assertEquals("手机存储: " + g.getPath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        menu(m, R.id.layout_share);
        Intent send = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Delete asks for confirmation first. It then removes the file, its picture and its row,
        // sets the count to zero and shows the empty layout.
        menu(m, R.id.layout_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("删除成功", TestSupport.toast());
        assertFalse(g.exists());
        assertFalse(new File(img).exists());
        assertTrue(WordDataManager.getInstance(m).getAll().isEmpty());
        assertEquals("文件(0)", ResultTest.text(m, R.id.file_count_text));
        assertEquals(View.VISIBLE, m.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Opens the first row's file menu, taps an entry and returns the dialog shown next. */
    private static Dialog menu(MainActivity m, int entry) {
        TestSupport.tap(row(m, 0).findViewById(R.id.tv_more));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(entry));
        return ShadowDialog.getLatestDialog();
    }
}
