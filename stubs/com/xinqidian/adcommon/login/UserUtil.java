// Stand-in for the ad library's account server client: keeps the account and its membership on the device and
// answers at once.
package com.xinqidian.adcommon.login;

import android.app.Dialog;

import com.xinqidian.adcommon.util.SpUtil;

import java.util.Arrays;
import java.util.Calendar;

public class UserUtil {
    // The signed-in user's data: one object, which each answer and a payment bring up to date.
    private static final UserModel.DataBean user = new UserModel.DataBean();
    // The plans' product codes (levels 1 to 4) and their months; the permanent plan's expiry is far ahead.
    private static final String[] PLANS = {"ocr308087", "ocr908087", "ocr3608087", "ocr9998087"};
    private static final int[] MONTHS = {1, 3, 12, 1200};

    public interface CallBack {
        void onSuccess();

        void onSuccess2(String s);

        void onFail();

        void loginFial();
    }

    public interface CallBack2 {
        void onSuccess();

        void onFail();

        void loginFial();
    }

    public interface UserinfoCallBack {
        void getUserInfo(UserModel.DataBean dataBean);

        void onFail();
    }

    public interface UserInfoCallBack2 {
        void onSuccess(UserModel.DataBean dataBean);
    }

    public static void xiaomiLogin(String uid, String session, CallBack2 callBack, Dialog dialog) {
        showing(dialog, true);
        SpUtil.put("uid", uid);
        // SpUtil announces this change of the login state.
        SpUtil.put("isLogin", true);
        showing(dialog, false);
        callBack.onSuccess();
    }

    public static void getUserInfoCallBack(UserinfoCallBack callBack) {
        if (SpUtil.isLoggedIn()) {
            callBack.getUserInfo(user());
        } else {
            callBack.onFail();
        }
    }

    public static void getUserInfoCallBack2(Dialog dialog, UserInfoCallBack2 callBack) {
        showing(dialog, true);
        boolean loggedIn = SpUtil.isLoggedIn();
        showing(dialog, false);
        if (loggedIn) {
            callBack.onSuccess(user());
        }
    }

    public static void login2(String account, String password, CallBack callBack, Dialog dialog) {
        showing(dialog, true);
        SpUtil.put("account", account);
        SpUtil.put("password", password);
        showing(dialog, false);
        callBack.onSuccess();
    }

    public static void UserClean(CallBack callBack) {
        String uid = (String) SpUtil.get("uid", "");
        SpUtil.members().edit().remove(uid + ".level").remove(uid + ".expireDate").apply();
        SpUtil.setVip(false);
        SpUtil.put("uid", "");
        SpUtil.resetLogin();
        callBack.onSuccess();
    }

    // The billing stand-in's paid purchase: the signed-in account becomes a member of that plan from now on.
    public static void paid(String productCode) {
        int plan = Arrays.asList(PLANS).indexOf(productCode);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, MONTHS[plan]);
        String uid = (String) SpUtil.get("uid", "");
        SpUtil.members().edit().putInt(uid + ".level", plan + 1)
                .putString(uid + ".expireDate", String.valueOf(expiry.getTimeInMillis())).apply();
        user();
    }

    // The signed-in account's membership as kept on the device: level 0 and no expiry if it never paid.
    private static UserModel.DataBean user() {
        String uid = (String) SpUtil.get("uid", "");
        user.setUserLevel(SpUtil.members().getInt(uid + ".level", 0));
        user.setExpireDate(SpUtil.members().getString(uid + ".expireDate", ""));
        return user;
    }

    private static void showing(Dialog dialog, boolean show) {
        if (dialog != null) {
            if (show) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }
    }
}
