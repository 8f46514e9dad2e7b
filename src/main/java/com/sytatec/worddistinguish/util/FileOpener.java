package com.sytatec.worddistinguish.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;

import gdut.bsx.share2.FileUtil;

public class FileOpener {
    // Opens the file in another app; type is its suffix (".jpg", ".txt", ".docx", ".pdf").
    public static void openFile(Context context, String path, String type) {
        String mime;
        switch (type) {
            case ".jpg":
                mime = "image/jpeg";
                break;
            case ".txt":
                mime = "text/plain";
                break;
            case ".docx":
                mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case ".pdf":
                mime = "application/pdf";
                break;
            default:
                mime = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getFileUri(context, mime, new File(path)), mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开此文件的应用");
        }
    }
}
