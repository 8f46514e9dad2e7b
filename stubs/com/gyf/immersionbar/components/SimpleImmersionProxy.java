// Stand-in for ImmersionBar's fragment helper: sets up the owner's status bar whenever the fragment is shown.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private final Fragment fragment;
    private final SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        // A fragment that is not a SimpleImmersionOwner fails here with a ClassCastException,
        // where ImmersionBar throws an IllegalArgumentException.
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && activityCreated) {
            apply();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        setUserVisibleHint(fragment.getUserVisibleHint());
    }

    public void onDestroy() {
        activityCreated = false;
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            apply();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setUserVisibleHint(fragment.getUserVisibleHint());
    }

    private void apply() {
        if (owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
