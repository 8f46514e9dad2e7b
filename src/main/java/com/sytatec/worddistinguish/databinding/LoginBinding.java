/*
 * Gives the login screen typed access to its back button, login button and register text, each
 * found once by id on the given root.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/activity_login.xml.
public class LoginBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView loginButton;
    public final TextView registerText;

    private LoginBinding(View root) {
        super(root);
        backButton = root.findViewById(R.id.back_button);
        loginButton = root.findViewById(R.id.login_button);
        registerText = root.findViewById(R.id.register_text);
    }

    /**
     * Returns a fresh binding on every call. Fields stay null for ids the root lacks.
     */
    public static LoginBinding bind(View root) {
        return new LoginBinding(root);
    }

    /**
     * Handles no variables and so always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
