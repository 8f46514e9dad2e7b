/*
 * Registers a new account. Two text fields feed the view model's canRegister flag, and a toggle
 * switches the password field between hidden and visible text. The register button checks the
 * lengths before handing the credentials to UserUtil.login2. BaseActivity creates the layout,
 * binding and view model from initContentView, initVariableId and initViewObservable, and this
 * screen turns off all of its ad slots. On success it shows a toast and closes; the failure
 * callbacks are empty, so a failed request leaves the screen as it was.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.databinding.RegisterBinding;
import com.sytatec.worddistinguish.view.LoadingDialog;
import com.sytatec.worddistinguish.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtil;

public class RegisterActivity extends BaseActivity<RegisterBinding, LoginViewModel> {
    
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }
    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public int initVariableId() {
        // Handed to BaseActivity as the variable id for the view model; VipActivity returns the
        // same value.
        return 4;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The back and close icons both just finish the activity, so they behave the same.
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.passwordToggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and then read, so the input type applied below matches
                // the new state. For example, a hidden password sets passwordVisible to true and
                // gets the visible-password type.
                viewModel.passwordVisible.set(!viewModel.passwordVisible.get());
                if (viewModel.passwordVisible.get()) {
                    binding.passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Both watchers run the same rule after every edit of either field, so canRegister is true
        // only while both fields are non-empty. For example, account "ab" with an empty password
        // gives false, and typing one password character turns it true.
        binding.accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.accountEt.length() > 0 && binding.passwordEt.length() > 0) {
                    viewModel.canRegister.set(true);
                } else {
                    viewModel.canRegister.set(false);
                }
            }
        });

        binding.passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.accountEt.length() > 0 && binding.passwordEt.length() > 0) {
                    viewModel.canRegister.set(true);
                } else {
                    viewModel.canRegister.set(false);
                }
            }
        });
        
        binding.registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lengths are checked on the EditText contents before any request is made. An
                // account of 1 or 12 characters, or a password of 5 or 13, is rejected with a
                // toast and nothing is sent. Only length is tested here, not the characters.
                if (binding.accountEt.length() < 2 || binding.accountEt.length() > 11) {
                    ToastUtil.showToast("用户账号要求为2-11位字母数字");
                    return;
                }
                if (binding.passwordEt.length() < 6 || binding.passwordEt.length() > 12) {
                    ToastUtil.showToast("密码要求长度为6到12位");
                    return;
                }
                // Sends the view model's account and password fields, passing a new LoadingDialog
                // tied to this activity as the last argument for UserUtil to use during the
                // request.
                UserUtil.login2(viewModel.account.get(), viewModel.password.get(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Only onSuccess reacts; onSuccess2, onFail and loginFial are empty, so on
                        // failure no message appears here and the screen stays open.
                        ToastUtil.showToast("注册成功");
                        finish();
                    }

                    @Override
                    public void onSuccess2(String userdata) {

                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void loginFial() {

                    }
                }, LoadingDialog.create(RegisterActivity.this, null));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar text is requested after BaseActivity's own onCreate work has run.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
