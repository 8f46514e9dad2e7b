package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

public class HomeViewModel extends BaseViewModel {
    public HomeViewModel(Application application) {
        super(application);
    }
}
