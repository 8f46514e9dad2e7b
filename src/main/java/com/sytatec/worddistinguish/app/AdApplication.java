/*
 * Initialises the shared toast and preference utilities at process start. It also holds state that
 * several screens share: the recognizer choice, the record under edit, and the folder and file
 * paths used for output.
 */
package com.sytatec.worddistinguish.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;

public class AdApplication extends Application {
    // Which recognizer DiscernResultActivity runs (100 text ... 800 business licence).
    public static int recognitionCode;
    // The record EditResultActivity edits.
    public static WordDataBean sWordDataBean;

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        ToastUtil.init(this);
        // The folder is named after the package name under external storage and ends in /word. It
        // is set here, before any screen reads StoragePaths.wordDir.
        StoragePaths.wordDir = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/word";
    }

    // Where the camera or picker puts the picture to recognise.
    public static File getSaveFile(Context context) {
        // The same file is returned every time, so each new picture replaces the previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
