package com.sytatec.worddistinguish.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xinqidian.adcommon.util.ToastUtil;

//检查更新
public class UpdateChecker {

    public static void checkUpdate(final Activity activity, final boolean showLatestToast) {
        OcrRecognizer.request(OcrRecognizer.baseUrl() + "/update", null, new OcrRecognizer.OcrCallback() {
            @Override
            public void onSuccess(String result) {
                final JSONObject update = JSON.parseObject(result);
                int versionCode;
                try {
                    versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                if (update.getIntValue("versionCode") > versionCode) {
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本 V" + update.getString("versionName"))
                            .setMessage(update.getString("content"))
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getString("url"))));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else if (showLatestToast) {
                    ToastUtil.showToast("已是最新版本");
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }
}
