/*
 * Process-wide holder for user data, shared by every screen through a static field.
 */
package com.sytatec.worddistinguish.config;

import com.xinqidian.adcommon.login.UserModel;

public class CurrentUser {
    // The signed-in user's info, null until loaded.
    public static UserModel.DataBean currentUser;
}
