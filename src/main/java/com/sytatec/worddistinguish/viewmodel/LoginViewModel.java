package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.xinqidian.adcommon.base.BaseViewModel;

public class LoginViewModel extends BaseViewModel {
    public final ObservableField<String> account = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    public final ObservableBoolean passwordVisible = new ObservableBoolean();
    public final ObservableBoolean canRegister = new ObservableBoolean();

    public LoginViewModel(Application application) {
        super(application);
    }
}
