package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

public class EditResultViewModel extends BaseViewModel {
    public EditResultViewModel(Application application) {
        super(application);
    }
}
