/*
 * Exercises the mine page and the home rate button in both sign-in states. It checks what the page
 * shows, which screens or apps its rows start, and how share and rate rewards change the stored
 * count for each account. Each test starts the main screen on the backend set up by
 * TestSupport.useBackend, takes the mine and home fragment views, and reads or taps views in them.
 * login signs in through a separate login screen, and count reads the count row stored for a
 * nickname. Accounts are switched through the mi.nickname system property, which a finally block
 * always clears so it never stays set for later tests.
 */
package com.sytatec.worddistinguish;

import static com.sytatec.worddistinguish.TestSupport.idle;
import static com.sytatec.worddistinguish.TestSupport.tap;
import static com.sytatec.worddistinguish.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sytatec.worddistinguish.database.FreeNumberManager;
import com.sytatec.worddistinguish.ui.activity.AboutActivity;
import com.sytatec.worddistinguish.ui.activity.LoginActivity;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.sytatec.worddistinguish.ui.activity.MineWorksActivity;
import com.sytatec.worddistinguish.ui.fragment.HomeFragment;
import com.sytatec.worddistinguish.ui.fragment.MineFragment;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * This is the nickname the tests expect after login when mi.nickname is not set, and it also
     * keys that account's count row.
     */
    private static final String NICK = "小米用户";
    private ActivityController<MainActivity> c;
    private MainActivity main;
    private View mine;
    private View home;

    @Before
    public void start() throws Exception {
        TestSupport.useBackend();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = c.get();
        // Both views are taken once, after setup and idle. If a fragment is not attached, its view
        // stays null and the first lookup in it fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
            if (f instanceof HomeFragment) home = f.getView();
        }
    }

    @After
    public void stop() {
        c.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return mine.findViewById(id).getVisibility();
    }

    /** Taps a row of the mine page and returns the screen or app it opened. */
    private Intent open(View root, int id) {
        tap(root.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens the dialog behind a row and taps one of its entries. The latest dialog is read right
     * after the first tap, so the row must open one.
     */
    private Intent inDialog(int row, int id) {
        tap(mine.findViewById(row));
        tap(ShadowDialog.getLatestDialog().findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks the positive button of the newest alert, then idles so the work it starts has run
     * before the test reads toasts or counts.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String className(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Sign-in happens on its own login screen, so callers idle or start a screen afterwards before
     * reading the mine page.
     */
    private void login() {
        tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_button);
    }

    private String count(String nick) {
        // getCount returns the count as a string, so the tests compare against "1" or "2". If the
        // nickname has no row, findByNumber gives null and this call throws.
        return FreeNumberManager.getInstance(main).findByNumber(nick).getCount();
    }

    @Test
    public void signedOutPageAndItsRows() {
        // When signed out, the page shows the sign-in prompt and zero uses, and views j and p are
        // hidden.
        assertEquals("登录/注册", text(R.id.r));
        assertEquals("0次", text(R.id.q));
        assertEquals("V1.0", text(R.id.s));
        assertEquals("点击会员标志，享更多特权", text(R.id.t));
        assertEquals(View.GONE, visibility(R.id.j));
        assertEquals(View.GONE, visibility(R.id.p));
        assertEquals(LoginActivity.class.getName(), className(open(mine, R.id.f)));

        Intent share = open(mine, R.id.m);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.example/app"));

        Intent dial = inDialog(R.id.i, R.id.tv_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        assertEquals(Intent.ACTION_VIEW, inDialog(R.id.i, R.id.tv_qq).getAction());

        assertEquals(FeedBackActivity.class.getName(), className(open(mine, R.id.o)));
        assertEquals(MineWorksActivity.class.getName(), className(open(mine, R.id.k)));
        // 评分 opens the market signed out too, and rewards nobody
        assertEquals(Intent.ACTION_VIEW, open(mine, R.id.l).getAction());
        // The toast read after the tap must not be the no-market message, and no count row may be
        // written while signed out.
        assertNotEquals("您的手机没有安装Android应用市场", toast());
        assertTrue(FreeNumberManager.getInstance(main).getAll().isEmpty());
        Intent about = open(mine, R.id.g);
        assertEquals(AboutActivity.class.getName(), className(about));
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V1.0", ((TextView) a.findViewById(R.id.about_version_tv)).getText().toString());

        // home's rate button asks for sign-in first
        tap(home.findViewById(R.id.rate_button));
        // The tap first opens a confirmation. Confirming while signed out shows a sign-in toast
        // and opens the login screen instead of the market.
        confirm();
        assertEquals("请登录", toast());
        assertEquals(LoginActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
        assertFalse(SpUtil.isLoggedIn());
    }

    @Test
    public void signedInShareRewardLogoutAndDeletion() {
        login();
        idle();
        assertEquals(NICK, text(R.id.r));
        // A fresh sign-in starts at one use, and the two views hidden while signed out now show.
        assertEquals("1次", text(R.id.q));
        assertEquals(View.VISIBLE, visibility(R.id.j));
        assertEquals(View.VISIBLE, visibility(R.id.p));

        // Sharing twice rewards only once. The first round raises the count from 1 to 2, pausing
        // and resuming refreshes the page, and the second round still shows 2.
        for (int i = 0; i < 2; i++) {
            assertEquals(Intent.ACTION_CHOOSER, inDialog(R.id.h, R.id.tv_sure).getAction());
            c.pause().resume();
            idle();
            assertEquals("2次", text(R.id.q));
        }
        // Signing out resets the page to its signed-out view but keeps the count row, which is why
        // the next login shows 2 again.
        tap(mine.findViewById(R.id.p));
        confirm();
        assertEquals("登录/注册", text(R.id.r));
        assertEquals("0次", text(R.id.q));
        assertEquals("点击会员标志，享更多特权", text(R.id.t));
        assertFalse(SpUtil.isLoggedIn());

        login();
        idle();
        assertEquals("2次", text(R.id.q));
        // Deleting the account removes its count row and leaves the stored login as an empty
        // string.
        tap(mine.findViewById(R.id.j));
        confirm();
        assertEquals("注销成功", toast());
        assertNull(FreeNumberManager.getInstance(main).findByNumber(NICK));
        assertFalse(SpUtil.isLoggedIn());
        assertEquals("", SpUtil.get("miLogin", ""));
        assertEquals("登录/注册", text(R.id.r));
    }

    /** Signs in on a new start as another Xiaomi account, for which no count row is kept yet. */
    private void switchAccount(String nick) {
        // The property is set before the new main screen starts, because that start is what signs
        // in under it. The finally clears it even when setup throws.
        System.setProperty("mi.nickname", nick);
        try {
            ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            // This extra screen is ended at once. The tests keep using the first screen's views
            // and read counts straight from the database.
            again.pause().stop().destroy();
        } finally {
            System.clearProperty("mi.nickname");
        }
        assertTrue(SpUtil.isLoggedIn());
        assertNull(FreeNumberManager.getInstance(main).findByNumber(nick));
    }

    @Test
    public void rewardsAndDeletionOfAnAccountWithoutACountRow() {
        // Each account below has no count row yet, so these steps cover a reward or deletion with
        // no row present. A reward creates the row at 1, not 2.
        login();
        switchAccount("share");
        inDialog(R.id.h, R.id.tv_sure);
        assertEquals("1", count("share"));

        switchAccount("rate");
        open(mine, R.id.l);
        assertEquals("1", count("rate"));

        switchAccount("home");
        tap(home.findViewById(R.id.rate_button));
        confirm();
        assertEquals("1", count("home"));

        switchAccount("gone");
        tap(mine.findViewById(R.id.j));
        confirm();
        assertEquals("注销成功", toast());
        assertFalse(SpUtil.isLoggedIn());
    }

    @Test
    public void ratingOpensMarketAndAddsOneCountOnce() {
        // The market link is built from the app's own package name.
        String market = "market://details?id=" + main.getPackageName();
        login();
        // Rating twice from home keeps the count at 2, so the reward is given once per account,
        // not once per tap.
        for (int i = 0; i < 2; i++) {
            tap(home.findViewById(R.id.rate_button));
            confirm();
            Intent m = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, m.getAction());
            assertEquals(market, m.getDataString());
            assertEquals("2", count(NICK));
        }

        // A second nickname gets its own row and its own single reward through the mine page's row
        // l. The first account's count stays at 2.
        System.setProperty("mi.nickname", "second");
        try {
            login();
        } finally {
            System.clearProperty("mi.nickname");
        }
        for (int i = 0; i < 2; i++) {
            Intent m = open(mine, R.id.l);
            assertEquals(Intent.ACTION_VIEW, m.getAction());
            assertEquals(market, m.getDataString());
            assertEquals("2", count("second"));
        }
        assertEquals("2", count(NICK));
    }
}
