// Stand-in for the ad library's base fragment: binding, view model, bus events and lazy loading.
package com.xinqidian.adcommon.base;

import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private View rootView;
    // rootView was just inflated and not yet set up
    private boolean fresh;
    // onLazyLoad ran for rootView
    private boolean loaded;
    private boolean observing;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (keepsStateOnHide() && rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        Object[] made = BaseActivity.bind(this, rootView, getActivity().getApplication(), getVariableId());
        binding = (V) made[0];
        viewModel = (VM) made[1];
        fresh = true;
        loaded = false;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fresh) {
            fresh = false;
            onViewReady();
            bindClickListeners();
        }
        refreshUserInfo();
        if (!observing) {
            observing = true;
            LiveDataBus bus = LiveDataBus.getInstance();
            bus.with("loginState", Boolean.class).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean state) {
                    onLoginStateChanged(state);
                }
            });
            bus.with("userData", UserModel.DataBean.class).observe(this, new Observer<UserModel.DataBean>() {
                @Override
                public void onChanged(UserModel.DataBean user) {
                    onUserDataChanged(user);
                }
            });
        }
        if (!shouldLoadLazily()) {
            if (!loaded) {
                loaded = true;
                onLazyLoad();
            }
        } else if (getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (shouldLoadLazily() && getView() != null) {
            dispatchUserVisible(isVisibleToUser);
        }
    }

    protected void dispatchUserVisible(boolean visible) {
        if (visible) {
            if (!loaded || needsRefreshOnShow()) {
                loaded = true;
                onLazyLoad();
            }
        } else if (loaded) {
            onLazyUnload();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onParentVisibleChanged(!hidden);
    }

    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int getVariableId();

    public abstract void onLazyLoad();

    public abstract void onLazyUnload();

    public abstract boolean shouldLoadLazily();

    public abstract boolean needsRefreshOnShow();

    public abstract boolean keepsStateOnHide();

    public void onViewReady() {
    }

    public void bindClickListeners() {
    }

    public void refreshUserInfo() {
    }

    public void onLoginStateChanged(boolean isLoggedIn) {
    }

    public void onUserDataChanged(UserModel.DataBean user) {
    }

    public void onParentVisibleChanged(boolean isVisible) {
    }
}
