// Stand-in for the ad library's preference helper: settings and sign-in state in SharedPreferences.
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xinqidian.adcommon.bus.LiveDataBus;

public class SpUtil {
    private static final String LOGIN = "isLogin";
    private static SharedPreferences prefs;
    // The account stand-in's memberships: kept apart, so that clear() (a logout) leaves them.
    private static SharedPreferences members;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
        members = context.getSharedPreferences("members", Context.MODE_PRIVATE);
    }

    public static SharedPreferences members() {
        return members;
    }

    /** The value's type follows the default: String, Boolean, Integer or Long. */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    /** Putting the login key (as the sign-in does) announces the new login state. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
        if (LOGIN.equals(key)) {
            announce("loginState", (Boolean) value);
        }
    }

    public static boolean isLoggedIn() {
        return (Boolean) get(LOGIN, false);
    }

    public static void resetLogin() {
        put(LOGIN, false);
    }

    public static void clear() {
        prefs.edit().clear().apply();
        announce("loginState", false);
    }

    public static boolean isVip() {
        return (Boolean) get("isVip", false);
    }

    public static void setVip(boolean vip) {
        put("isVip", vip);
    }

    public static void onPaySuccess() {
        announce("alipaySuccess", true);
    }

    private static void announce(String key, boolean value) {
        LiveDataBus.getInstance().with(key, Boolean.class).postValue(value);
    }
}
