/*
 * Gives the register screen typed access to its views and keeps them in step with a LoginViewModel
 * once one is set. Typed account and password text flow into the model's fields. The register
 * button's enabled state follows canRegister.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.viewmodel.LoginViewModel;

// Written by hand as the data binding generator would for layout/activity_register.xml.
public class RegisterBinding extends ViewDataBinding {
    public final ImageView backIv;
    public final ImageView closeIv;
    public final EditText accountEt;
    public final EditText passwordEt;
    public final ImageView passwordToggleIv;
    public final TextView registerBtn;

    private RegisterBinding(View root) {
        super(root);
        backIv = root.findViewById(R.id.back_iv);
        closeIv = root.findViewById(R.id.close_iv);
        accountEt = root.findViewById(R.id.account_et);
        passwordEt = root.findViewById(R.id.password_et);
        passwordToggleIv = root.findViewById(R.id.password_toggle_iv);
        registerBtn = root.findViewById(R.id.register_btn);
    }

    public static RegisterBinding bind(View root) {
        return new RegisterBinding(root);
    }

    // What the layout's two-way binding to LoginViewModel (variable 4) would do.
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id is left unhandled and reported with false.
        if (variableId != 4) {
            return false;
        }
        // A value of another type under this id throws ClassCastException. Each call adds another
        // pair of watchers and another callback, so it should run only once per binding.
        final LoginViewModel viewModel = (LoginViewModel) value;
        accountEt.addTextChangedListener(new TextToField(viewModel.account));
        passwordEt.addTextChangedListener(new TextToField(viewModel.password));
        // Set once right away, because the callback below fires only on later changes.
        registerBtn.setEnabled(viewModel.canRegister.get());
        viewModel.canRegister.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                registerBtn.setEnabled(viewModel.canRegister.get());
            }
        });
        return true;
    }

    /**
     * Copies the whole text into the field after each edit. For example, typing ab into the
     * account box sets account to a, then to ab. This watcher never writes back to the view.
     */
    private static class TextToField implements TextWatcher {
        private final ObservableField<String> field;

        TextToField(ObservableField<String> field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            field.set(s.toString());
        }
    }
}
