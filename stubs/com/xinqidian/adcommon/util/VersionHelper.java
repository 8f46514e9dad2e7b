// Stand-in for the ad library's version helper: the installed version name.
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {
    private final Context context;

    private VersionHelper(Context context) {
        this.context = context;
    }

    public static VersionHelper getInstance(Context context) {
        return new VersionHelper(context);
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
