/*
 * Sells VIP plans. Each of four plan cards sets the highlighted plan, the shown price and a short
 * product key; the pay button turns that key into a MiBuyInfo and starts a MiCommplatform payment.
 * The header shows the stored "miLogin" name or a VIP prompt, depending on SpUtil's login flag and
 * CurrentUser.currentUser. BaseActivity's setLoginState and setUserData callbacks refresh the
 * header, and setUserData also stores the user. selectedLevel and selectedProductCode are the
 * state shared by the card handlers, buildBuyInfo and setAlipaySuccess. Paying while logged out
 * opens LoginActivity instead.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.databinding.VipBinding;
import com.sytatec.worddistinguish.viewmodel.VipViewModel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.UUID;

/**
 * 会员页面
 */
public class VipActivity extends BaseActivity<VipBinding, VipViewModel> {

    /**
     * Last plan passed to selectPlan, which setAlipaySuccess copies into the user's level; the
     * initial 3 is overwritten by selectPlan(4) in initData.
     */
    private int selectedLevel = 3;
    /**
     * Short key for the chosen plan, mapped to a product code in buildBuyInfo; "100" is plan 4's
     * key, matching the plan initData preselects.
     */
    private String selectedProductCode = "100";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip;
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
        return 4;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // The logged-in header needs both the login flag and a cached user; if either is missing,
        // the default avatar and VIP prompt are shown.
        if (SpUtil.isLoggedIn() && CurrentUser.currentUser != null) {
            binding.avatarIv.setImageResource(R.drawable.user_m_icon);
            String miLogin = (String) SpUtil.get("miLogin", "");
            binding.userNameTv.setText(miLogin);
        } else {
            binding.avatarIv.setImageResource(R.drawable.user_s_icon);
            binding.userNameTv.setText("开通VIP会员");
        }
        
        // Highlights plan 4 on entry and sets selectedLevel to 4, in step with the default key
        // "100".
        selectPlan(4);
    }

    @Override
    public void setLoginState(boolean loginState) {
        super.setLoginState(loginState);
        // Same header logic as initData, but it trusts only the passed state and does not check
        // CurrentUser.currentUser.
        if (loginState) {
            binding.avatarIv.setImageResource(R.drawable.user_m_icon);
            String miLogin = (String) SpUtil.get("miLogin", "");
            binding.userNameTv.setText(miLogin);
        } else {
            binding.avatarIv.setImageResource(R.drawable.user_s_icon);
            binding.userNameTv.setText("开通VIP会员");
        }
    }

    @Override
    public void setUserData(UserModel.DataBean userData) {
        super.setUserData(userData);
        // A non-null user changes only the avatar and keeps the current name text; null resets
        // both avatar and name to the logged-out look.
        if (userData != null) {
            binding.avatarIv.setImageResource(R.drawable.user_m_icon);
        } else {
            binding.avatarIv.setImageResource(R.drawable.user_s_icon);
            binding.userNameTv.setText("开通VIP会员");
        }
        // Stored after the header update so that initData and setAlipaySuccess later see the
        // latest user, including null.
        CurrentUser.currentUser = userData;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.loginArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is already logged in, the tap does nothing.
                if (!SpUtil.isLoggedIn()) {
                    Intent intent = new Intent(VipActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Each card handler keeps three things in step: the highlight, the price text and the key
        // that buildBuyInfo maps. For example, plan 3 shows 50.88 and key "12", which becomes
        // product code "ocr3608087". A new plan needs all three.
        binding.plan4Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(4);
                binding.priceTv.setText("支付99.99元");
                selectedProductCode = "100";
            }
        });
        
        binding.plan3Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(3);
                binding.priceTv.setText("支付50.88元");
                selectedProductCode = "12";
            }
        });
        
        binding.plan2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(2);
                binding.priceTv.setText("支付19.88元");
                selectedProductCode = "3";
            }
        });

        binding.plan1Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(1);
                binding.priceTv.setText("支付9.88元");
                selectedProductCode = "1";
            }
        });

        binding.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.isLoggedIn()) {
                    // Buys quantity 1 of the selected plan, with the SDK's toast display turned
                    // off before starting; the listener below shows its own toasts.
                    MiBuyInfo miBuyInfo = buildBuyInfo(selectedProductCode, 1);
                    MiCommplatform.getInstance().setToastDisplay(false);
                    MiCommplatform.getInstance()
                            .miUniPay(VipActivity.this, miBuyInfo, new OnPayProcessListener() {
                                @Override
                                public void finishPayProcess(int code, @Nullable String s) {

                                    // Only result code -4006 counts as success and records the
                                    // payment and VIP flag through SpUtil; every other code,
                                    // logged below, is reported as a cancellation.
                                    if (code == -4006) {
                                        SpUtil.onPaySuccess();
                                        SpUtil.setVip(true);
                                        ToastUtil.showToast("支付成功");
                                    } else {
                                        ToastUtil.showToast("支付取消");
                                    }
                                    Log.e("xiaomiLogin", "code..." + code);
                                }
                            });
                } else {
                    Intent intent = new Intent(VipActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps the short key through a chain of equals checks; a key other than "12", "3", "1" or
     * "100" leaves the product code unset. Each call takes a new random UUID as the order id, so
     * two taps on pay create two distinct orders.
     */
    private MiBuyInfo buildBuyInfo(String selectedProductCode, int quantity) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        
        if ("12".equals(selectedProductCode)) {
            miBuyInfo.setProductCode("ocr3608087");
        } else if("3".equals(selectedProductCode)) {
            miBuyInfo.setProductCode("ocr908087");
        } else if("1".equals(selectedProductCode)) {
            miBuyInfo.setProductCode("ocr308087");
        } else if("100".equals(selectedProductCode)) {
            miBuyInfo.setProductCode("ocr9998087");
        }
        miBuyInfo.setQuantity(quantity);
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        return miBuyInfo;
    }

    @Override
    public void setAlipaySuccess(boolean alipaySuccess) {
        super.setAlipaySuccess(alipaySuccess);
        // Sets the cached user's level to the last selected plan number and posts the user on the
        // "userData" LiveDataBus channel so observers refresh. Without a cached user, only the
        // toast appears.
        if (alipaySuccess) {
            ToastUtil.showToast("支付成功");
            if (CurrentUser.currentUser != null) {
                CurrentUser.currentUser.setUserLevel(selectedLevel);
                LiveDataBus.getInstance().with("userData", UserModel.DataBean.class).postValue(CurrentUser.currentUser);
            }
        }
    }

    /**
     * Highlights exactly one plan. Each card, its four item views and its original-price label are
     * selected only when their plan number equals plan, so selectPlan(2) selects plan 2 and clears
     * the rest. A value outside 1 to 4 clears all four plans but still becomes selectedLevel.
     */
    private void selectPlan(int plan) {
        selectedLevel = plan;

        binding.plan4Card.setSelected(plan == 4);
        binding.plan4Item1.setSelected(plan == 4);
        binding.plan4Item2.setSelected(plan == 4);
        binding.plan4Item3.setSelected(plan == 4);
        binding.plan4Item4.setSelected(plan == 4);
        binding.plan4OriginalPrice.setSelected(plan == 4);
        // The strike-through on the original price is reapplied to all four labels on every call,
        // whether selected or not.
        binding.plan4OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        binding.plan3Card.setSelected(plan == 3);
        binding.plan3Item1.setSelected(plan == 3);
        binding.plan3Item2.setSelected(plan == 3);
        binding.plan3Item3.setSelected(plan == 3);
        binding.plan3Item4.setSelected(plan == 3);
        binding.plan3OriginalPrice.setSelected(plan == 3);
        binding.plan3OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        binding.plan2Card.setSelected(plan == 2);
        binding.plan2Item1.setSelected(plan == 2);
        binding.plan2Item2.setSelected(plan == 2);
        binding.plan2Item3.setSelected(plan == 2);
        binding.plan2Item4.setSelected(plan == 2);
        binding.plan2OriginalPrice.setSelected(plan == 2);
        binding.plan2OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        binding.plan1Card.setSelected(plan == 1);
        binding.plan1Item1.setSelected(plan == 1);
        binding.plan1Item2.setSelected(plan == 1);
        binding.plan1Item3.setSelected(plan == 1);
        binding.plan1Item4.setSelected(plan == 1);
        binding.plan1OriginalPrice.setSelected(plan == 1);
        binding.plan1OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
