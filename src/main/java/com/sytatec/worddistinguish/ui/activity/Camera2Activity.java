/*
 * Starts one external activity for a picture, waits for its result, then either forwards the saved
 * file to recognition or just closes. The output path comes in the launching intent. Both branches
 * end with the same file, so the next screen is sent only that file's path, under the key Path.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands the shot to the system camera (or, with type "image", to the image picker), writes the
 * picture into outputFilePath and opens DiscernResultActivity on it.
 */
public class Camera2Activity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;

    /**
     * Read on every creation, including after the system recreates this activity, because
     * onActivityResult needs it.
     */
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputFile = new File(getIntent().getStringExtra("outputFilePath"));
        // After a recreation the camera or picker request is already running, and starting it
        // again would open a second one.
        if (savedInstanceState != null) {
            return;
        }
        boolean pick = "image".equals(getIntent().getStringExtra("type"));
        Intent intent;
        if (pick) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(this, "image/jpeg", outputFile));
            // Lets the camera app write to the content URI that FileUtil produced.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, pick ? REQUEST_PICK : REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Shown when no app can handle the intent; the message names the album or the camera
            // depending on the branch.
            ToastUtil.showToast(pick ? "没有可用的相册" : "没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera has written the output file itself; a picked image is copied into it.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CAMERA
                || data != null && data.getData() != null && copy(data.getData()))) {
            // Reached only with RESULT_OK. A cancelled pick, a pick with no URI or a failed copy
            // all skip recognition.
            Intent intent = new Intent(this, DiscernResultActivity.class);
            intent.putExtra("Path", outputFile.getAbsolutePath());
            startActivity(intent);
        }
        // Finishes in every case, so this activity never stays on the back stack.
        finish();
    }

    private boolean copy(Uri uri) {
        // FileOutputStream truncates outputFile first. Both streams close on exit, and any
        // IOException returns false so onActivityResult only finishes.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
