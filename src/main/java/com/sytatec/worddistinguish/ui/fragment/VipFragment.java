/*
 * Hosts the fragment_vip layout with a VipViewModel and sets light status-bar text. Most overrides
 * only call super or are empty, the three loading flags all return false, and the lifecycle and
 * visibility calls that matter for the status bar are forwarded to immersionProxy.
 */
package com.sytatec.worddistinguish.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.databinding.VipFragmentBinding;
import com.sytatec.worddistinguish.viewmodel.VipViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.login.UserModel;

public class VipFragment extends BaseFragment<VipFragmentBinding, VipViewModel> implements SimpleImmersionOwner {
    /**
     * Receives the lifecycle calls forwarded by onActivityCreated, onDestroy, onHiddenChanged,
     * onConfigurationChanged and setUserVisibleHint.
     */
    private SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
return R.layout.fragment_vip;    }

    @Override
    public int getVariableId() {
// Returns the same value as MineFragment.getVariableId.
return 4;    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onLazyUnload() {

    }

    @Override
    public boolean shouldLoadLazily() {
        // All three flags return false here, whereas MineFragment answers true for lazy loading
        // and keeping state on hide.
        return false;
    }

    @Override
    public boolean needsRefreshOnShow() {
        return false;
    }

    @Override
    public boolean keepsStateOnHide() {
        return false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // Light status-bar text, the opposite of MineFragment's dark setting.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void refreshUserInfo() {
        super.refreshUserInfo();
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        super.onLoginStateChanged(isLoggedIn);
    }

    @Override
    public void onUserDataChanged(UserModel.DataBean user) {
        super.onUserDataChanged(user);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
    }

    @Override
    public void onParentVisibleChanged(boolean isVisible) {
        super.onParentVisibleChanged(isVisible);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarding visibility lets the proxy apply this page's status-bar style when it becomes
        // visible.
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void dispatchUserVisible(boolean visible) {
        super.dispatchUserVisible(visible);
    }
}
