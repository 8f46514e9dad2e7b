package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public MainViewModel(Application application) {
        super(application);
    }
}
