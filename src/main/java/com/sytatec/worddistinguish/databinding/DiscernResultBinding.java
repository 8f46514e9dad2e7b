/*
 * Gives the result screen typed access to its back and image views, the editable result text and
 * three action buttons. Each view is looked up once by id when bind runs.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/activity_discern_result.xml.
public class DiscernResultBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivImage;
    public final EditText etResult;
    public final TextView tvSave;
    public final TextView tvCopy;
    public final TextView tvShare;

    private DiscernResultBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.iv_back);
        ivImage = root.findViewById(R.id.iv_image);
        etResult = root.findViewById(R.id.et_result);
        tvSave = root.findViewById(R.id.tv_save);
        tvCopy = root.findViewById(R.id.tv_copy);
        tvShare = root.findViewById(R.id.tv_share);
    }

    /**
     * Each call looks the views up again, and findViewById gives null for any id that root does
     * not contain.
     */
    public static DiscernResultBinding bind(View root) {
        return new DiscernResultBinding(root);
    }

    /**
     * Accepts no variable, so every id is reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
