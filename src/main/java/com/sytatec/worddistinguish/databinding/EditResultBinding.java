/*
 * Gives the edit screen typed access to its back button, file name label, editable content, and
 * save, copy and share buttons. Each is found by id once per bind call.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/activity_edit_result.xml.
public class EditResultBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView fileNameText;
    public final EditText contentEdit;
    public final TextView saveButton;
    public final TextView copyButton;
    public final TextView shareButton;

    private EditResultBinding(View root) {
        super(root);
        backButton = root.findViewById(R.id.back_button);
        fileNameText = root.findViewById(R.id.file_name_text);
        contentEdit = root.findViewById(R.id.content_edit);
        saveButton = root.findViewById(R.id.save_button);
        copyButton = root.findViewById(R.id.copy_button);
        shareButton = root.findViewById(R.id.share_button);
    }

    /**
     * Builds a new binding over a root that is already inflated. Nothing is inflated or cached
     * here, and a missing id leaves that field null.
     */
    public static EditResultBinding bind(View root) {
        return new EditResultBinding(root);
    }

    /**
     * No variables are handled; returning false tells the caller the value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
