// Stand-in for the ad library's QQ helper: opens the QQ app's join-group page.
package com.xinqidian.adcommon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QqHelper {
    private final Context context;

    public QqHelper(Context context) {
        this.context = context;
    }

    public void joinQqGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未安装手机QQ或安装的版本不支持");
        }
    }
}
