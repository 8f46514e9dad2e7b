package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

public class DiscernResultViewModel extends BaseViewModel {
    public DiscernResultViewModel(Application application) {
        super(application);
    }
}
