// Stand-in for the ad library's base activity: binding, view model and bus events (no ads are shown).
package com.xinqidian.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    /**
     * Binds root with the binding class named by the owner's first type argument and makes the
     * view model of the second; returns both.
     */
    static Object[] bind(Object owner, View root, Application application, int variableId) {
        Type[] types = ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            ViewDataBinding binding = (ViewDataBinding) ((Class<?>) types[0]).getMethod("bind", View.class).invoke(null, root);
            Object viewModel = ((Class<?>) types[1]).getConstructor(Application.class).newInstance(application);
            binding.setVariable(variableId, viewModel);
            return new Object[]{binding, viewModel};
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        setContentView(initContentView(savedInstanceState));
        Object[] made = bind(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                getApplication(), initVariableId());
        binding = (V) made[0];
        viewModel = (VM) made[1];
        LiveDataBus bus = LiveDataBus.getInstance();
        bus.with("loginState", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                setLoginState(state);
            }
        });
        bus.with("userData", UserModel.DataBean.class).observe(this, new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(UserModel.DataBean user) {
                setUserData(user);
            }
        });
        bus.with("alipaySuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                setAlipaySuccess(success);
            }
        });
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    public abstract void onStimulateSuccessCall();

    public abstract void onStimulateSuccessDissmissCall();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void setLoginState(boolean loginState) {
    }

    public void setUserData(UserModel.DataBean userData) {
    }

    public void setAlipaySuccess(boolean alipaySuccess) {
    }
}
