/*
 * Tests the membership screen against the stub backend and the MiCommplatform stub. PayCapture
 * shadows miUniPay to record the product code and then hands the call on to the stub, which
 * answers cancel until the test turns paid answers on. The test walks all four plans, requires
 * sign-in before paying, buys the one-month plan and then the permanent one, checks the mine page
 * of fresh launcher starts, and ends by deleting the account.
 */
package com.sytatec.worddistinguish;

import static com.sytatec.worddistinguish.TestSupport.idle;
import static com.sytatec.worddistinguish.TestSupport.tap;
import static com.sytatec.worddistinguish.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.ui.activity.LoginActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.ui.activity.VipActivity;
import com.sytatec.worddistinguish.ui.fragment.MineFragment;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VipTest.PayCapture.class)
public class VipTest {
    /** Notes the product code the app asks for, then lets the stand-in answer. */
    @Implements(MiCommplatform.class)
    public static class PayCapture {
        /**
         * Static so the test can read it without the shadow instance; the test clears it before
         * use.
         */
        static String code;
        @RealObject MiCommplatform real;

        @Implementation
        protected void miUniPay(Activity a, MiBuyInfo info, OnPayProcessListener l) {
            code = info.getProductCode();
            // directlyOn runs the stub's own miUniPay and bypasses this shadow, so the listener
            // still gets its answer and the shadow does not call itself.
            Shadow.directlyOn(real, MiCommplatform.class, "miUniPay", ClassParameter.from(Activity.class, a),
                    ClassParameter.from(MiBuyInfo.class, info), ClassParameter.from(OnPayProcessListener.class, l));
        }
    }

    /** The mine page of a new start with the login stored, as after a restart of the app. */
    private static View mineOfNewStart() {
        // Cleared so the mine page shows only what the new start restores from the stored login.
        CurrentUser.currentUser = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no mine page");
    }

    private static String vipText(View mine) {
        return ((TextView) mine.findViewById(R.id.t)).getText().toString();
    }

    @Test
    public void plansPricesAndPay() throws Exception {
        TestSupport.useBackend();
        // Cleared so that the null check after the first pay tap proves no purchase was asked for
        // before sign-in.
        PayCapture.code = null;
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView price = a.findViewById(R.id.price_tv);
        int[] cards = {R.id.plan1_card, R.id.plan2_card, R.id.plan3_card, R.id.plan4_card};
        assertEquals("支付99.99元", price.getText().toString());
        assertTrue(a.findViewById(R.id.plan4_card).isSelected());
        assertFalse(a.findViewById(R.id.plan1_card).isSelected());

        tap(a, R.id.pay_btn);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(PayCapture.code);
        // Completing this login screen signs the user in before the plan loop.
        tap(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), R.id.login_button);

        String[] prices = {"支付9.88元", "支付19.88元", "支付50.88元", "支付99.99元"};
        String[] codes = {"ocr308087", "ocr908087", "ocr3608087", "ocr9998087"};
        // In each round, card i gets prices[i] and codes[i]: the first card shows 支付9.88元 and
        // bills ocr308087, and only that card is selected. The stub cancels, so the toast is 支付取消
        // and the user stays at level 0 with no membership.
        for (int i = 0; i < 4; i++) {
            tap(a, cards[i]);
            assertEquals(prices[i], price.getText().toString());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, a.findViewById(cards[j]).isSelected());
            }
            tap(a, R.id.pay_btn);
            assertEquals(codes[i], PayCapture.code);
            assertEquals("支付取消", toast());
            assertFalse(SpUtil.isVip());
            assertEquals(0, CurrentUser.currentUser.getUserLevel());
        }

        // A one-element array lets the anonymous observer hand its value out to the test.
        final UserModel.DataBean[] posted = new UserModel.DataBean[1];
        Observer<UserModel.DataBean> o = new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(UserModel.DataBean u) {
                posted[0] = u;
            }
        };
        // observeForever needs no lifecycle owner, and the finally block removes the observer
        // again.
        LiveDataBus.getInstance().with("userData", UserModel.DataBean.class).observeForever(o);
        // The stub is a single static instance, so the finally block turns paid answers off even
        // if an assertion fails, which keeps other tests on cancel.
        MiCommplatform.getInstance().setPayResultForTest(true);
        try {
            tap(a, R.id.plan1_card);
            tap(a, R.id.pay_btn);
            assertEquals("支付成功", toast());
            // The one-month plan expires today plus one calendar month, written as yyyy-MM-dd
            // followed by 到期.
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, 1);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(month.getTime()) + "到期", vipText(mineOfNewStart()));
            tap(a, R.id.plan4_card);
            tap(a, R.id.pay_btn);
        } finally {
            MiCommplatform.getInstance().setPayResultForTest(false);
            LiveDataBus.getInstance().with("userData", UserModel.DataBean.class).removeObserver(o);
        }
        assertEquals("支付成功", toast());
        assertTrue(SpUtil.isVip());
        // Level 4 is what the permanent purchase leaves, and assertSame shows the bus was posted
        // that very user object.
        assertEquals(4, CurrentUser.currentUser.getUserLevel());
        assertSame(CurrentUser.currentUser, posted[0]);
        View mine = mineOfNewStart();
        assertEquals("永久会员", vipText(mine));

        // deleting the account ends its membership: signed in again, it is no member
        tap(mine.findViewById(R.id.j));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SpUtil.isVip());
        // Built without an intent, this login signs the same stubbed account in again.
        tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_button);
        assertEquals("点击会员标志，享更多特权", vipText(mineOfNewStart()));
    }
}
