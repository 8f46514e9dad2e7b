/*
 * Robolectric checks of the launcher screen. Each test starts it through start(), which points the
 * app at the stub backend and keeps the controller for tearDown. They cover the tab bar and the
 * mine tab, the camera permission request and what a denial leads to, signing in again with a
 * stored nickname, and the two-press exit.
 */
package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.ui.activity.MainActivity;
import com.xinqidian.adcommon.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * start() sets this and tearDown uses it, so every test must start the activity first or
     * tearDown fails on null.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() throws Exception {
        TestSupport.useBackend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsTabsAsksPermissionsAndRepeatsTheStoredLogin() throws Exception {
        // A nickname stored before the start makes the launcher repeat the sign-in. Clearing
        // currentUser lets the later check prove that it was filled again.
        SpUtil.put("miLogin", "旧昵称");
        CurrentUser.currentUser = null;
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The middle tab has an empty title.
        String[] titles = {"首页", "", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text)).getText().toString());
        }
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("文件(0)", ((TextView) activity.findViewById(R.id.file_count_text)).getText().toString());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 0x0400 is 1024, and the denial test must pass this same code.
        assertEquals(0x0400, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        activity.checkMyPermission();
        // Checking again must not record a request that differs, by equals, from the first one.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());

        // the stored nickname signed in again, as the stand-in account, and the user was refreshed
        assertTrue(SpUtil.isLoggedIn());
        // 小米用户 is the default mi.nickname of the MiCommplatform stub, so the stored value now
        // comes from the new sign-in.
        assertEquals("小米用户", SpUtil.get("miLogin", ""));
        controller.pause().stop().destroy();
        // Reassigning controller lets tearDown destroy this second activity, because the first one
        // was already destroyed above.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(CurrentUser.currentUser);
    }

    @Test
    public void aDeniedPermissionAsksForSettings() throws Exception {
        MainActivity activity = start();
        activity.onRequestPermissionsResult(0x0400, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Forget the activities started during setup, so that the next started activity below is
        // the one the settings button opens.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals("应用缺少必要的权限！请点击设置按钮先授权", shadowOf(dialog).getMessage().toString());
        TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Drop the denial dialog so the test can see that a grant shows none.
        ShadowAlertDialog.reset();
        activity.onRequestPermissionsResult(0x0400, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("再按一次退出应用", TestSupport.toast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and only the third, right after it, finishes.
        Thread.sleep(2100); // MainActivity reads the wall clock
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
