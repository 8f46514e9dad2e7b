// Stand-in for the ad library's rating dialog: asks the user to rate the app.
package com.xinqidian.adcommon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class RatingDialog {
    private final AlertDialog dialog;
    private OnConfirmListener listener;

    public RatingDialog(Context context, String title, boolean cancelable) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("喜欢这个应用吗？给我们评个分吧")
                .setPositiveButton("去评分", null)
                .setNegativeButton("取消", null)
                .setCancelable(cancelable)
                .create();
    }

    public void showDialog() {
        dialog.show();
        // Replaces the button's own handler so that confirming leaves closing to the caller.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
