// Stand-in for the ad library's account server client: keeps the account on the device and answers at once.
package com.xinqidian.adcommon.login;

import android.app.Dialog;

import com.xinqidian.adcommon.util.SpUtil;

public class UserUtil {
    // The signed-in user's data, kept for this run (a payment raises its level on the same object).
    private static UserModel.DataBean user;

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
        user = new UserModel.DataBean();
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
        SpUtil.put("uid", "");
        SpUtil.resetLogin();
        callBack.onSuccess();
    }

    // A user signed in on an earlier run starts as one who never paid.
    private static UserModel.DataBean user() {
        if (user == null) {
            user = new UserModel.DataBean();
        }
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
