// Stand-in for the Xiaomi game-center SDK: sign-in succeeds with an account from system properties; billing answers
// unpaid, and a paid answer (a test's own call) hands the plan bought to the account stand-in.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xinqidian.adcommon.login.UserUtil;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private boolean paid;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String sdk, Object extra) {
        listener.finishLoginProcess(-3007, new MiAccountInfo(System.getProperty("mi.uid", "10001"),
                System.getProperty("mi.session", "session-10001"), System.getProperty("mi.unionId", "union-10001"),
                System.getProperty("mi.nickname", "小米用户")));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (paid) {
            UserUtil.paid(buyInfo.getProductCode());
            listener.finishPayProcess(-4006, "success");
        } else {
            listener.finishPayProcess(-18004, "cancel");
        }
    }

    // Only tests call this (nothing in the app may): no real payment can be made here, so a test
    // decides whether later purchases are paid.
    public void setPayResultForTest(boolean paid) {
        this.paid = paid;
    }

    // The stand-in shows no toasts.
    public void setToastDisplay(boolean display) {
    }
}
