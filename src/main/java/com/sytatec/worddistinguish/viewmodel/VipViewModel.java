package com.sytatec.worddistinguish.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VipViewModel extends BaseViewModel {
    public VipViewModel(Application application) {
        super(application);
    }
}
