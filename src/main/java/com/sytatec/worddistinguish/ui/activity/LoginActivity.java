/*
 * Signs the user in through the Mi SDK and then logs in to the app's own server with the returned
 * uid and session. A server login success loads the user profile into CurrentUser and closes the
 * screen. A failed profile load repeats the server login, counted by loginRetries. Alongside the
 * server login, a local FreeNumber record keyed by the account nickname is replaced, keeping any
 * earlier count.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.database.FreeNumberManager;
import com.sytatec.worddistinguish.databinding.LoginBinding;
import com.sytatec.worddistinguish.viewmodel.FreeNumberBean;
import com.sytatec.worddistinguish.viewmodel.LoginViewModel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.List;

public class LoginActivity extends BaseActivity<LoginBinding, LoginViewModel> {
    /**
     * Kept as fields, rather than passed along only as arguments, so fetchUserInfo can repeat
     * loginWithXiaomi with the same credentials.
     */
    private String userId;
    private String sessionId;
    // Server logins repeated for this sign-in after the profile failed to load.
    private int loginRetries;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 4;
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
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            // Lives on the click listener, so it carries the last signed-in nickname across
            // clicks.
            private String nickname;

            @Override
            public void onClick(View v) {
                // Only result code -3007 is handled; any other code leaves the screen as it is.
                MiCommplatform.getInstance().miLogin(LoginActivity.this, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                        switch (code) {
                            case -3007:// 登陆成功
                                // 获取用户的登陆后的 UID(即用户唯一标识)
                                userId = accountInfo.getUid();
                                // 获取用户的登陆的 Session
                                sessionId = accountInfo.getSessionId();
                                // Each fresh SDK sign-in restarts the retry count, so the retry
                                // cap applies per sign-in rather than per screen.
                                loginRetries = 0;
                                // 获取用户的 unionId
                                String unionid = accountInfo.getUnionId();
                                Log.e("xiaomiLogin", "uid..." + userId);
                                Log.e("xiaomiLogin", "session...");
                                nickname = accountInfo.getNickName();
                                Log.e("xiaomiLogin", "nickName..." + nickname);
                                // Stored under "miLogin", which the main screen reads at start-up
                                // to decide whether to repeat the SDK login.
                                SpUtil.put("miLogin", nickname);

                                //小米登录
                                loginWithXiaomi(userId, sessionId);
                                // This bookkeeping does not depend on the server login's outcome,
                                // because nothing here checks it.
                                FreeNumberBean freeNumberBean = new FreeNumberBean();
                                freeNumberBean.setNumber(nickname);
                                List<FreeNumberBean> all = FreeNumberManager.getInstance(LoginActivity.this).getAll();
                                if (all.size() > 0) {
                                    String count = "";
                                    //首先比对是否是老用户
                                    for (FreeNumberBean bean : all) {
                                        if (bean.getNumber().equals(nickname)) {
                                            count = bean.getCount();
                                            FreeNumberManager.getInstance(LoginActivity.this).delete(bean);
                                        }
                                    }
                                    // A nickname with no stored record, or an empty table, starts
                                    // at count "1".
                                    if ("".equals(count)) {
                                        freeNumberBean.setCount("1");
                                    } else {
                                        freeNumberBean.setCount(count);
                                    }
                                } else {
                                    freeNumberBean.setCount("1");
                                }
                                // The reinserted record is always marked unregistered, whatever
                                // the deleted one held.
                                freeNumberBean.setRegistered(false);
                                FreeNumberManager.getInstance(LoginActivity.this).insert(freeNumberBean);
                                break;
                        }
                    }
                }, 2, "mi_sdk", null);
            }
        });
    }

    /**
     * Resets local login state through SpUtil before each server login, including retries. Only
     * success leads on to fetchUserInfo.
     */
    private void loginWithXiaomi(String userId, String sessionId) {
        SpUtil.resetLogin();
        UserUtil.xiaomiLogin(userId, sessionId, new UserUtil.CallBack2() {
            @Override
            public void onSuccess() {
                Log.e("xiaomiLogin", "...1");
                fetchUserInfo();
            }

            @Override
            public void onFail() {
                // Both failure callbacks only log; no retry or message follows, and the screen
                // stays open.
                Log.e("xiaomiLogin", "...2");
            }

            @Override
            public void loginFial() {
                Log.e("xiaomiLogin", "...3");
            }
        }, null);
    }

    /**
     * Profile load that ends the sign-in. With loginRetries at 0, 1 and 2 a failure retries; at 3
     * it stops, so there are at most three extra server logins.
     */
    private void fetchUserInfo() {
        UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
            @Override
            public void getUserInfo(UserModel.DataBean dataBean) {
                ToastUtil.showToast("登录成功");
                // CurrentUser.currentUser is the shared holder that other screens read for the
                // signed-in user.
                CurrentUser.currentUser = dataBean;
                finish();

            }

            @Override
            public void onFail() {
                // If the profile fails to load, the whole server login is repeated with the same
                // uid and session, at most three times a sign-in.
                if (loginRetries++ < 3) {
                    loginWithXiaomi(userId, sessionId);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
}
