/*
 * Checks the result screen's actions after a two-line plain text answer: copy, share, and saving
 * as txt, jpg, docx or pdf through a format menu and a name dialog. showResult runs before every
 * test and can be called again for a fresh screen, since saving finishes the current one. save
 * taps through the menu and enters a name, and name can be reused on the same dialog to retry.
 * Saved files go to StoragePaths.wordDir, and a txt save also adds a database row with a picture
 * that the home list and the works screen show.
 */
package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.ui.activity.DiscernResultActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.ui.activity.MineWorksActivity;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {
    /**
     * Replaced every time showResult runs.
     */
    private DiscernResultActivity a;

    @Before
    public void showResult() throws Exception {
        TestSupport.answerWith("{\"words_result\":[{\"words\":\"第一行\"},{\"words\":\"second\"}]}");
        a = TestSupport.showResult(100);
        TestSupport.idleUntil(() -> text(a, R.id.et_result).length() > 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("worddistinguish.server");
    }

    @Test
    public void copyShareAndSaveTxt() throws Exception {
        // The box keeps a newline after each line, but copy, share and the saved file all drop the
        // final one.
        assertEquals("第一行\nsecond\n", text(a, R.id.et_result));
        TestSupport.tap(a, R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一行\nsecond", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", TestSupport.toast());
        TestSupport.tap(a, R.id.tv_share);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("第一行\nsecond", send.getStringExtra(Intent.EXTRA_TEXT));

        // A main screen is started before saving so its file count can be checked afterwards. The
        // finally ends it even if an assertion fails.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            TestSupport.idle();
            Dialog d = save(R.id.tv_format_txt, "记录");
            assertFalse(d.isShowing());
            assertEquals("保存成功", TestSupport.toast());
            assertTrue(a.isFinishing());
            File f = new File(StoragePaths.wordDir, "记录.txt");
            assertEquals("第一行\nsecond", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            WordDataBean row = WordDataManager.getInstance(a).findByWord("记录.txt");
            assertEquals("第一行\nsecond", row.getContent());
            assertJpeg(new File(row.getImagePath()));
            assertEquals("文件(1)", text(main.get(), R.id.file_count_text));
            // my works lists it
            RecyclerView works = Robolectric.buildActivity(MineWorksActivity.class).setup().get().findViewById(R.id.recycler_view);
            works.measure(0, 0);
            works.layout(0, 0, 480, 800);
            assertEquals("记录.txt", ((TextView) works.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void saveRulesAndJpg() throws Exception {
        new File(StoragePaths.wordDir).mkdirs();
        new File(StoragePaths.wordDir, "dup.txt").createNewFile();
        Dialog d = save(R.id.tv_format_txt, "");
        assertEquals("请输入文件名称", TestSupport.toast());
        name(d, "abcdefghijk");
        assertEquals("文件名长度为1-10", TestSupport.toast());
        name(d, "dup");
        assertEquals("存在同名文件，请修改输入名称!", TestSupport.toast());
        assertTrue(d.isShowing());
        // A refused duplicate name leaves the existing empty dup.txt untouched.
        assertEquals(0, new File(StoragePaths.wordDir, "dup.txt").length());
        d.dismiss();

        // A jpg save writes the picture itself and adds no database row, unlike a txt save.
        save(R.id.tv_format_img, "pic");
        assertEquals("保存成功", TestSupport.toast());
        assertJpeg(new File(StoragePaths.wordDir, "pic.jpg"));
        assertTrue(WordDataManager.getInstance(a).getAll().isEmpty());
    }

    @Test
    public void savesRealWordAndPdfDocuments() throws Exception {
        save(R.id.tv_format_doc, "文档");
        assertEquals("保存成功", TestSupport.toast());
        assertEquals("第一行\nsecond", TestSupport.docxText(new File(StoragePaths.wordDir, "文档.docx")));

        // The docx save finished the screen, so a new one is shown before saving the pdf.
        showResult();
        save(R.id.tv_format_pdf, "报告");
        assertEquals("保存成功", TestSupport.toast());
        String pdf = new String(Files.readAllBytes(new File(StoragePaths.wordDir, "报告.pdf").toPath()), "ISO-8859-1");
        // the lines in UCS-2 for the Chinese font: 第一行, then second
        assertTrue(pdf.startsWith("%PDF-1.4\n") && pdf.endsWith("%%EOF\n"));
        assertTrue(pdf.contains("<7B2C4E00884C>Tj T*<007300650063006F006E0064>Tj"));
    }

    /**
     * Opens the save menu, picks a format, and names the file in the dialog that follows. The
     * returned dialog stays open when the name is refused.
     */
    private Dialog save(int format, String name) {
        TestSupport.tap(a, R.id.tv_save);
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(format));
        Dialog d = ShadowDialog.getLatestDialog();
        name(d, name);
        return d;
    }

    private static void name(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        TestSupport.tap(d.findViewById(R.id.tv_sure));
    }

    private static void assertJpeg(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        // A JPEG begins with the bytes 0xFF 0xD8, and the size check also requires more than 100
        // bytes.
        assertTrue(b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
    }

    /**
     * HomeTest also uses this to read the file count label.
     */
    static String text(android.app.Activity x, int id) {
        return ((TextView) x.findViewById(id)).getText().toString();
    }
}
