package com.sytatec.worddistinguish.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

/**
 * 加载框: a spinner with a message
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_message)).setText(message == null ? "加载中..." : message);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
