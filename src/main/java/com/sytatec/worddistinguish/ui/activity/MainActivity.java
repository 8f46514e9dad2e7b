/*
 * Hosts three tab pages in a ViewPager tied to a TabLayout, plus a camera button that starts
 * recognition. On start it requests runtime permissions once, checks for an update, refreshes
 * CurrentUser when a login is stored, and repeats the Mi SDK and server logins when a nickname was
 * saved under "miLogin". A denied permission result leads to a blocking dialog that opens the
 * system settings. Back must be pressed twice within two seconds to leave.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.databinding.MainBinding;
import com.sytatec.worddistinguish.ui.fragment.HomeFragment;
import com.sytatec.worddistinguish.ui.fragment.MineFragment;
import com.sytatec.worddistinguish.ui.fragment.VipFragment;
import com.sytatec.worddistinguish.util.DateUtil;
import com.sytatec.worddistinguish.util.UpdateChecker;
import com.sytatec.worddistinguish.viewmodel.MainViewModel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

public class MainActivity extends BaseActivity<MainBinding, MainViewModel> {

    /**
     * The titles, icons and fragments arrays are read in parallel by index, so they must keep the
     * same length and order. The middle tab has no title.
     */
    private String[] tabTitles = {"首页", "", "我的"};//标题
    private int[] tabIcons = {R.drawable.sel_main_home, R.drawable.sel_main_mine, R.drawable.sel_main_mine};//图标
    /**
     * Each fragment is created once with the activity and handed out by the adapter for its
     * position.
     */
    private Fragment[] tabFragments = {new HomeFragment(), new VipFragment(), new MineFragment()};//Fragment页面

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        // 遍历去添加tabLayout
        for (int i = 0; i < tabFragments.length; i++) {
            // One custom tab view is built per page from the parallel arrays, in page order, so
            // tab index i matches page i.
            TabLayout.Tab tab = binding.tabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.item_layout_main_tab, binding.tabLayout, false);
            tab.setCustomView(view);
            ImageView ivIcon = view.findViewById(R.id.iv_tab_icon);
            ivIcon.setImageResource(tabIcons[i]);
            TextView tvTitle = view.findViewById(R.id.tv_tab_text);
            tvTitle.setText(tabTitles[i]);
            binding.tabLayout.addTab(tab);
        }

        //设置viewPager的adapter
        binding.viewPager.setOffscreenPageLimit(2);
        // An offscreen limit of 2 keeps all three pages alive whichever one is shown, so switching
        // tabs does not recreate them.
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        //拿到tabLayout使用的TabOnPagerChangeListener，并设置了ViewPager的addOnPageChangeListener
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));

        // Paging moves the tab indicator through the page listener, and a tab tap jumps straight
        // to its page without the scroll animation.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击tab  实现切换viewPager页面
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });

        // Permissions are checked before the update check and the login refresh, which run whether
        // or not they are granted.
        checkMyPermission();
        // Posts false on the "updateApp" channel before UpdateChecker runs.
        LiveDataBus.getInstance().with("updateApp", Boolean.class).postValue(false);
        UpdateChecker.checkUpdate(MainActivity.this, false);

        // With a stored login, the profile is reloaded into CurrentUser. The expiry date is only
        // logged, formatted when present and raw otherwise.
        if (SpUtil.isLoggedIn()) {
            UserUtil.getUserInfoCallBack2(null, new UserUtil.UserInfoCallBack2() {
                @Override
                public void onSuccess(UserModel.DataBean dataBean) {
                    CurrentUser.currentUser = dataBean;
                    String expireDate = CurrentUser.currentUser.getExpireDate();
                    Log.e("xiaomiLogin","等级..."+CurrentUser.currentUser.getUserLevel());
                    if (expireDate != null && !"".equals(expireDate) && !TextUtils.isEmpty(expireDate)) {
                        Log.e("xiaomiLogin","日期...2..."+ DateUtil.formatTimestamp(expireDate,null));
                    }else{
                        Log.e("xiaomiLogin","日期...1..."+expireDate);
                    }
                }
            });
        }

        // The nickname is the value the login screen saved; an empty value skips the silent
        // re-login.
        String nicknameFromShp = (String) SpUtil.get("miLogin", "");
        Log.e("xiaomiLogin", "name..." + nicknameFromShp);
        if (!"".equals(nicknameFromShp) && !TextUtils.isEmpty(nicknameFromShp) && nicknameFromShp != null) {
            // Repeats the SDK sign-in and, on code -3007, the server login. The saved nickname is
            // refreshed, but no profile is fetched here, unlike the login screen.
            MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                private String userId;
                private String sessionId;

                @Override
                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                    switch (code) {
                        case -3007:// 登陆成功
                            // 获取用户的登陆后的 UID(即用户唯一标识)
                            userId = accountInfo.getUid();
                            // 获取用户的登陆的 Session
                            sessionId = accountInfo.getSessionId();
                            // 获取用户的 unionId
                            String unionid = accountInfo.getUnionId();
                            Log.e("xiaomiLogin", "uid..." + userId);
                            Log.e("xiaomiLogin", "session...");
                            String nickname = accountInfo.getNickName();
                            SpUtil.put("miLogin", nickname);
                            //小米登录
                            loginWithXiaomi(userId, sessionId);

                            break;
                    }
                }
            }, 0, "mi_sdk", null);
        }
        // Starts the camera with an output file path and the "general" content type.
        // recognitionCode is set to 100 in the shared application state before launch.
        binding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Camera2Activity.class);
                intent.putExtra("outputFilePath", AdApplication.getSaveFile(MainActivity.this).getAbsolutePath());
                intent.putExtra("contentType", "general");
                AdApplication.recognitionCode = 100;
                startActivity(intent);
                // After one second the pager returns to the first page, without animation, while
                // the camera screen is in front.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        binding.viewPager.setCurrentItem(0, false);
                    }
                }, 1000);
            }
        });
    }


    /**
     * tabLayout 对应的Fragment页面
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * tabLayout item 对应页面
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance held in tabFragments for each position.
            return tabFragments[position];
        }


        @Override
        public int getCount() {
            return tabFragments.length;
        }
    }

    /**
     * Resets local login state and logs in to the server. Every outcome is only logged, so
     * CurrentUser is not updated on this path.
     */
    private void loginWithXiaomi(String userId, String sessionId) {
        SpUtil.resetLogin();
        UserUtil.xiaomiLogin(userId, sessionId, new UserUtil.CallBack2() {
            @Override
            public void onSuccess() {
                Log.e("xiaomiLogin2", "...1");
            }

            @Override
            public void onFail() {
                Log.e("xiaomiLogin2", "...2");
            }

            @Override
            public void loginFial() {
                Log.e("xiaomiLogin2", "...3");
            }
        }, null);
    }

    /**
     * Cleared after the first check, so later calls on this instance skip it.
     */
    private boolean permissionCheckPending = true;

    /**
     * Runs only on API 23 and above, where runtime permissions exist, and only once per activity
     * instance.
     */
    public void checkMyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionCheckPending) {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                };
                // One denied permission is enough to request all four together under code 0x0400.
                if ((checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_DENIED)
                        || (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_DENIED)
                        || (checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_DENIED)
                        || (checkSelfPermission(permissions[3]) == PackageManager.PERMISSION_DENIED)
                ) {

                    requestPermissions(permissions, 0x0400);
                }
                permissionCheckPending = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog appears for any other request code or when any permission is denied. It
        // cannot be cancelled, so the user has to go to settings.
        if (requestCode != 0x0400 || !allPermissionsGranted(grantResults)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("应用缺少必要的权限！请点击设置按钮先授权")
                    .setCancelable(false)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's details page. If starting that fails, the general
                            // settings screen opens instead.
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns false at the first denied result and true otherwise.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean flag = true;
        for (int result : grantResults) {
            // An empty array, as delivered when a request is interrupted, counts as all granted.
            if (result == PackageManager.PERMISSION_DENIED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    public int initVariableId() {
        return 1;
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


    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastBackPressTime=0;

    @Override
    public void onBackPressed() {
        // The first press shows the hint and records its time. A press 1500 ms later exits, while
        // one 2500 ms later shows the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
