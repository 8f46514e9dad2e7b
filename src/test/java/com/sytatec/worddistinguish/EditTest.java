package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.ui.activity.EditResultActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void editAndSave() throws Exception {
        File f = HomeTest.file("note.txt", 1000, "old longer text");
        WordDataManager db = WordDataManager.getInstance(RuntimeEnvironment.getApplication());
        String img = db.findByWord("note.txt").getImagePath();
        MainActivity m = (main = HomeTest.launch()).get();

        EditResultActivity e = save(m, "old longer text", R.id.tv_format_txt, "note");
        assertEquals("没有修改文件内容", TestSupport.toast());
        assertTrue(e.isFinishing());
        assertEquals(1000000, f.lastModified());

        save(m, "new", R.id.tv_format_txt, "note");
        assertEquals("保存成功", TestSupport.toast());
        assertEquals("new", read(f));
        WordDataBean row = db.findByWord("note.txt");
        assertEquals("new", row.getContent());
        assertEquals(img, row.getImagePath());
        assertEquals("文件(1)", ResultTest.text(m, R.id.file_count_text));

        // a write that fails is told, and the file and its row stay
        new File(StoragePaths.wordDir, "locked.txt").mkdir();
        e = save(m, "lost", R.id.tv_format_txt, "locked");
        assertEquals("保存失败", TestSupport.toast());
        assertFalse(e.isFinishing());
        assertEquals("new", read(f));
        assertEquals("new", db.findByWord("note.txt").getContent());
        assertNull(db.findByWord("locked.txt"));

        save(m, "new", R.id.tv_format_doc, "memo");
        assertEquals("new", TestSupport.docxText(new File(StoragePaths.wordDir, "memo.docx")));
        assertFalse(f.exists());
        assertNull(db.findByWord("note.txt"));
        assertEquals(img, db.findByWord("memo.docx").getImagePath());
        assertEquals("文件(1)", ResultTest.text(m, R.id.file_count_text));
        assertEquals("memo.docx", HomeTest.name(m, 0));
    }

    /** Taps the first home row, opens the editor it asks for, and saves the text under a format and name. */
    private static EditResultActivity save(MainActivity m, String text, int format, String name) {
        TestSupport.tap(HomeTest.row(m, 0));
        EditResultActivity e = Robolectric.buildActivity(EditResultActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        assertEquals(HomeTest.name(m, 0), ResultTest.text(e, R.id.file_name_text));
        ((EditText) e.findViewById(R.id.content_edit)).setText(text);
        TestSupport.tap(e, R.id.save_button);
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(format));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        TestSupport.tap(d.findViewById(R.id.tv_sure));
        return e;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
