/*
 * Builds the account page: it shows the login name, the free-use count stored in FreeNumberManager
 * under the SpUtil "miLogin" value, the app version and a membership line built from the static
 * CurrentUser.currentUser. refreshUserInfo, onLoginStateChanged and onResume each redraw
 * overlapping parts of the page. onResume also fetches fresh user info through UserUtil and caches
 * it in CurrentUser.currentUser, which refreshUserInfo and the sign-out handler also read or
 * clear. The click handlers in bindClickListeners open other activities and dialogs and change
 * FreeNumber records: rating can add one use, and the share dialog adds one use through
 * recordShareReward, guarded by a FreeNumber2Manager record. Fragment lifecycle calls are passed
 * on to immersionProxy so the status-bar style follows visibility.
 */
package com.sytatec.worddistinguish.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.config.CurrentUser;
import com.sytatec.worddistinguish.database.FreeNumber2Manager;
import com.sytatec.worddistinguish.database.FreeNumberManager;
import com.sytatec.worddistinguish.databinding.MineFragmentBinding;
import com.sytatec.worddistinguish.ui.activity.AboutActivity;
import com.sytatec.worddistinguish.ui.activity.LoginActivity;
import com.sytatec.worddistinguish.ui.activity.MineWorksActivity;
import com.sytatec.worddistinguish.ui.activity.VipActivity;
import com.sytatec.worddistinguish.util.DateUtil;
import com.sytatec.worddistinguish.viewmodel.FreeNumber2Bean;
import com.sytatec.worddistinguish.viewmodel.FreeNumberBean;
import com.sytatec.worddistinguish.viewmodel.MainViewModel;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.QqHelper;
import com.xinqidian.adcommon.util.VersionHelper;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.List;

/**
 * 说明:我的fragment
 */

public class MineFragment extends BaseFragment<MineFragmentBinding, MainViewModel> implements SimpleImmersionOwner {
    /**
     * Receives the lifecycle calls forwarded by setUserVisibleHint, onActivityCreated,
     * onHiddenChanged, onConfigurationChanged and onDestroy below.
     */
    private SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
return R.layout.fragment_mine;    }

    @Override
    public int getVariableId() {
// Returns the same value as VipFragment.getVariableId.
return 4;    }

    @Override
    public void initImmersionBar() {
        // Requests dark status-bar text and icons for this page, the opposite of VipFragment's
        // setting.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void refreshUserInfo() {
        // In the logged-in branch the count text changes only when a FreeNumber record exists for
        // the login; with no record, whatever text was there before stays.
        super.refreshUserInfo();
        if (SpUtil.isLoggedIn()){
            // "miLogin" is both the shown account name and the lookup key for FreeNumber and
            // FreeNumber2 records; it defaults to "" when nothing is stored.
            String miLogin = (String) SpUtil.get("miLogin", "");
            Log.e("xiaomiLogin...",miLogin);
            binding.r.setText(miLogin);
            binding.e.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.user_m_icon));
            //显示用户注销
            binding.j.setVisibility(View.VISIBLE);
            //显示退出登录
            binding.p.setVisibility(View.VISIBLE);

            FreeNumberBean freeNumberBean = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
            if (freeNumberBean!=null){
                String countStr = freeNumberBean.getCount();
                // Null and "" both render as "0次"; a stored count of "3" renders as "3次".
                if("".equals(countStr)||countStr==null||TextUtils.isEmpty(countStr)){
                    binding.q.setText("0次");
                }else{
                    binding.q.setText(countStr+"次");
                }
            }
        }else{
            //隐藏用户注销
            binding.j.setVisibility(View.GONE);
            //隐藏退出登录内容项
            binding.p.setVisibility(View.GONE);
            //隐藏用户的剩余次数

            binding.q.setText("0次");
        }

        //显示版本号
        binding.s.setText("V"+VersionHelper.getInstance(getActivity()).getVersionName());

        // Expiry text needs both the VIP flag and a cached CurrentUser; until onUserDataChanged or
        // the onResume callback fills the cache, the prompt text is shown even for a VIP.
        if(SpUtil.isVip()){
            if(CurrentUser.currentUser!=null){
                String expiry = DateUtil.formatTimestamp(CurrentUser.currentUser.getExpireDate(), null);
                binding.t.setText(expiry+"到期");
            }else{
                binding.t.setText("点击会员标志，享更多特权");
            }
        }else{

            binding.t.setText("点击会员标志，享更多特权");
        }

        // Runs after the VIP block, so a level-4 user always ends with "永久会员" regardless of the
        // VIP flag or expiry date.
        if(SpUtil.isLoggedIn()){
            if(CurrentUser.currentUser!=null){
                if(CurrentUser.currentUser.getUserLevel()==4){
                    binding.t.setText("永久会员");
                }
            }
        }



    }


    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        //去登录
        binding.f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already logged in the tap does nothing.
                if(!SpUtil.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
        }
        });

        //跳转VIP界面
        binding.n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipActivity.class);
                startActivity(intent);
            }
        });

        //我的作品
        binding.k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MineWorksActivity.class);
                startActivity(intent);
            }
        });

        //分享赠送次数
        binding.h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享APP，奖励一次
                if(SpUtil.isLoggedIn()){
                    // The share reward is keyed by the login value, so a logged-out user is sent
                    // to login instead of the dialog.
                    showConfirmDialog();
                }else{
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //去评分
        binding.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything, including the reward bookkeeping, is inside one try, so any
                // exception here ends in the same market toast. If no app handles the market URI,
                // startActivity throws first and no reward is recorded.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent localIntent = new Intent(Intent.ACTION_VIEW,uri);
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The reward is recorded right after launching the store page; nothing checks
                    // that a rating was actually given.
                    startActivity(localIntent);

                    //评分自动增加次数
                    String miLogin = (String) SpUtil.get("miLogin", "");
                    FreeNumberBean freeNumberBean1 = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
                    //根据当前登录的手机号码查找次数
                    if(SpUtil.isLoggedIn() && (freeNumberBean1 == null || !freeNumberBean1.isRegistered())){
                        List<FreeNumberBean> freeNumberBeanAll = FreeNumberManager.getInstance(getActivity()).getAll();
                        String countStr=null;
                        // Every row whose number matches is deleted, and countStr keeps the count
                        // of the last match; countStr stays null when nothing matches.
                        if (freeNumberBeanAll.size() > 0) {
                            for (FreeNumberBean freeNumberBean : freeNumberBeanAll) {
                                if (freeNumberBean.getNumber().equals(miLogin)) {
                                    countStr = freeNumberBean.getCount();
                                    FreeNumberManager.getInstance(getActivity()).delete(freeNumberBean);
                                }
                            }
                        }
                        FreeNumberBean freeNumberBean2 =new FreeNumberBean();
                        freeNumberBean2.setNumber(miLogin);
                        if(countStr!=null ) {
                            int i = Integer.parseInt(countStr);
                            i=i+1;
                            freeNumberBean2.setCount(""+i);
                            freeNumberBean2.setRegistered(true);
                        }else{
                            freeNumberBean2.setCount("1");
                        }
                        FreeNumberManager.getInstance(getActivity()).insert(freeNumberBean2);
                    }
                }catch(Exception e){
                    // Shown for any exception in the block, not only a missing store app.
                    Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //联系我们
        binding.o.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });

        //客服
        binding.i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceDialog();
            }
        });

        //关于我们
        binding.g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        //用户注销
        binding.j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has a null listener, so it only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("注销用户后,当前用户数据全部删除，且不可找回和恢复,确定注销吗?")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Local cleanup happens only in onSuccess; the other three
                                // callbacks are empty, so on failure nothing local changes and no
                                // message is shown.
                                UserUtil.UserClean(new UserUtil.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        //清空本地保存的登录手机号码和小米账户
                                        String miLogin = (String) SpUtil.get("miLogin", "");
                                        // The FreeNumber row is removed before "miLogin" is
                                        // blanked, because the lookup needs the old value.
                                        FreeNumberBean freeNumberBean = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
                                        FreeNumberManager.getInstance(getActivity()).delete(freeNumberBean);
                                        ToastUtil.showToast("注销成功");
                                        // Only Phone and miLogin are blanked here, whereas
                                        // sign-out wipes all of SpUtil with clear.
                                        SpUtil.put("Phone", "");
                                        SpUtil.put("miLogin", "");

                                    }

                                    @Override
                                    public void onSuccess2(String phone) {

                                    }

                                    @Override
                                    public void onFail() {

                                    }

                                    @Override
                                    public void loginFial() {

                                    }
                                });
                            }
                        }).show();

            }
        });

        //退出登录
        binding.p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens LoginActivity and shows a toast instead of the dialog.
                if(SpUtil.isLoggedIn()){
                   new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确认要退出吗?")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // clear wipes every stored preference; Phone and miLogin are
                                    // then written back as "" explicitly. CurrentUser is nulled so
                                    // refreshUserInfo falls back to the prompt text.
                                    SpUtil.clear();
                                    SpUtil.put("Phone", "");
                                    SpUtil.put("miLogin", "");
                                    CurrentUser.currentUser=null;
                                    ToastUtil.showToast("退出成功");
                                }
                            }).show();
            }else{
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showToast("请先登录");
                }

            }
        });

        //分享APP
        binding.m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
    }

    /**
     * Sends plain text through ACTION_SEND; wrapping it in a chooser makes the target picker
     * appear on every share.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "APP下载链接：https://download.example/app");
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent,"分享"));
    }

    private void showConfirmDialog() {

        //分享APP，奖励一次
        Dialog dialog = new Dialog(getActivity());

        // The inflated layout must contain tv_sure and tv_cancel, or findViewById returns null and
        // the setOnClickListener calls below throw.
        View inflate = View.inflate(getActivity(), R.layout.word_idcard_dialog2, null);

        //确认按钮
        TextView tv_sure=inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // recordShareReward runs on the same confirm tap, right after shareApp returns.
                    // Nothing here waits for the share to finish.
                    shareApp();
                    //记录分享奖励并增加次数
                    recordShareReward();

                    dialog.dismiss();

            }
        });

        //取消按钮
        TextView tv_cancel=inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // The window is adjusted after setContentView and before show, so the full-width, centred
        // layout applies on the first display.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        //设置Dialog的宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        //设置点击外边可消失
        dialog.setCanceledOnTouchOutside(true);
        //对话框显示出来
        dialog.show();
    }

    /**
     * 记录分享奖励，首次领取时为当前账号增加一次免费次数
     */
    private void recordShareReward(){
        // The FreeNumber2 row is a once-per-login marker: if one exists for this login the method
        // does nothing, so only the first confirmed share adds a use.
        String miLogin = (String) SpUtil.get("miLogin", "");
        FreeNumber2Bean freeNumber2Bean1 = FreeNumber2Manager.getInstance(getActivity()).findByNumber(miLogin);
        if (freeNumber2Bean1==null){

            FreeNumber2Bean freeNumber2Bean =new FreeNumber2Bean();
            freeNumber2Bean.setNumber(miLogin);
            freeNumber2Bean.setCount("1");
            freeNumber2Bean.setRegistered(true);
            FreeNumber2Manager.getInstance(getActivity()).insert(freeNumber2Bean);

            //赠送次数
            FreeNumberBean freeNumberBean = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
            // Null when this login has no FreeNumber row, which sends the count to "1" below.
            String countStr = freeNumberBean == null ? null : freeNumberBean.getCount();
            FreeNumberBean freeNumberBean3 =new FreeNumberBean();
            freeNumberBean3.setNumber(miLogin);
            // The registered flag is copied from the old row, so the rating-reward state survives
            // the replacement; with no old row it is false.
            freeNumberBean3.setRegistered(freeNumberBean != null && freeNumberBean.isRegistered());
            // Worked example: an old count of "4" becomes "5"; a missing, null or empty count
            // becomes "1".
            if("".equals(countStr)||TextUtils.isEmpty(countStr)||countStr==null){
                freeNumberBean3.setCount("1");
            }else{
                int i = Integer.parseInt(countStr);
                i=i+1;
                freeNumberBean3.setCount(""+i);
            }
            // The row is replaced rather than updated: the old record, if any, is deleted and a new
            // one is inserted with the new count and the old rating mark.
            FreeNumberManager.getInstance(getActivity()).delete(freeNumberBean);
            // Inserting after the delete leaves exactly one row for this login, assuming there was
            // at most one before.
            FreeNumberManager.getInstance(getActivity()).insert(freeNumberBean3);
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        super.onLoginStateChanged(isLoggedIn);
        Log.e("xiaomiLogin","我的界面登录状态..."+isLoggedIn);

        // The logged-in branch repeats refreshUserInfo's account lines but leaves the membership
        // text unchanged; the logged-out branch resets name, avatar, count and membership text.
        if(isLoggedIn){

            //获取小米登录的手机号
            String miLogin = (String) SpUtil.get("miLogin", "");
            binding.r.setText(miLogin);
            binding.e.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.user_m_icon));
            //显示用户注销
            binding.j.setVisibility(View.VISIBLE);
            //添加退出登录内容项
            binding.p.setVisibility(View.VISIBLE);

            FreeNumberBean freeNumberBean = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
            if (freeNumberBean!=null){
                String countStr = freeNumberBean.getCount();
                if("".equals(countStr)||countStr==null||TextUtils.isEmpty(countStr)){
                    binding.q.setText("0次");
                }else{
                    binding.q.setText(countStr+"次");
                }
            }

        }else{
            //次数
            binding.q.setText("0次");
            //用户名
            binding.r.setText("登录/注册");

            //头像
            binding.e.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.user_icon));

            //隐藏用户注销
            binding.j.setVisibility(View.GONE);
            //隐藏退出登录内容项
            binding.p.setVisibility(View.GONE);

            //恢复会员提示
            binding.t.setText("点击会员标志，享更多特权");
        }
    }

    @Override
    public void onUserDataChanged(UserModel.DataBean user) {
        super.onUserDataChanged(user);
        // A non-null user replaces the shared cache; a null user leaves the previous
        // CurrentUser.currentUser in place.
        if (user!=null){
            CurrentUser.currentUser=user;
            Log.e("xiaomiLogin","我的界面登录状态..."+user);
        }else{
            Log.e("xiaomiLogin","我的界面登录状态..."+user);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The count is re-read on every resume, so uses added by rating or sharing appear when the
        // user returns from the store or share target.
        if(SpUtil.isLoggedIn()){

            String miLogin = (String) SpUtil.get("miLogin", "");
            // An empty login value shows "0次" without a database lookup.
            if("".equals(miLogin)){
                binding.q.setText("0次");
            }else{
                FreeNumberBean freeNumberBean = FreeNumberManager.getInstance(getActivity()).findByNumber(miLogin);
                if (freeNumberBean!=null){
                    String countStr = freeNumberBean.getCount();
                    if("".equals(countStr)||countStr==null||TextUtils.isEmpty(countStr)){
                        binding.q.setText("0次");
                    }else{
                        binding.q.setText(countStr+"次");
                    }
                }
            }
            //查看会员到期是时间
            UserUtil.getUserInfoCallBack2(null, new UserUtil.UserInfoCallBack2() {
                @Override
                public void onSuccess(UserModel.DataBean user) {
                    // The callback overwrites the shared cache and then derives the membership
                    // text from the fresh data.
                    CurrentUser.currentUser=user;
                    //到什么时候
                    String expireDate = CurrentUser.currentUser.getExpireDate();

                    // A null or empty expiry date shows the prompt; any other value is formatted
                    // by DateUtil.formatTimestamp and followed by "到期".
                    if(expireDate==null||"".equals(expireDate)||TextUtils.isEmpty(expireDate)){
                        binding.t.setText("点击会员标志，享更多特权");
                    }else {
                        String expiry = DateUtil.formatTimestamp(expireDate, null);
                        binding.t.setText(expiry+"到期");
                    }
                    //当用户是永久会员时
                    if(CurrentUser.currentUser.getUserLevel()==4){
                        // Checked last, so it overrides the expiry text set just above.
                        binding.t.setText("永久会员");
                    }
                }
            });
        }

    }

    //客服电话
    private void showServiceDialog() {
        // Service dialog anchored to the bottom of the screen, offering phone, group join and
        // cancel; each option closes the dialog.
        Dialog dialog = new Dialog(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.word_kefu_dialog, null);
        // All three ids must be present in word_kefu_dialog, or the listener setup below throws.
        TextView tv_phone=inflate.findViewById(R.id.tv_phone);
        TextView tv_qq=inflate.findViewById(R.id.tv_qq);
        TextView tv_cancel=inflate.findViewById(R.id.tv_cancel);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打电话

                dialServicePhone();

                dialog.dismiss();
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes AppConstants.QQ_GROUP_KEY to the helper from the common library, then
                // closes the dialog.
                new QqHelper(getActivity()).joinQqGroup(AppConstants.QQ_GROUP_KEY);

                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        //设置Dialog的宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        //设置点击外边可消失
        dialog.setCanceledOnTouchOutside(true);
        //对话框显示出来
        dialog.show();

    }

    /**
     * 打电话
     */
    private void dialServicePhone() {
        String phoneNum = "13800000000";
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Empty lazy hooks; the page is drawn by refreshUserInfo, onLoginStateChanged and onResume
     * instead.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onLazyUnload() {

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarding visibility lets the immersion proxy apply initImmersionBar when this fragment
        // becomes visible.
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void dispatchUserVisible(boolean visible) {
        super.dispatchUserVisible(visible);
    }

    /**
     * Unlike VipFragment, this page answers true for shouldLoadLazily and keepsStateOnHide; both
     * pages answer false for needsRefreshOnShow.
     */
    @Override
    public boolean shouldLoadLazily() {
        return true;
    }

    @Override
    public boolean needsRefreshOnShow() {
        return false;
    }

    @Override
    public boolean keepsStateOnHide() {
        return true;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super so the proxy releases its immersion state once the fragment is
        // torn down.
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
    public boolean immersionBarEnabled() {
        // Returning true keeps the proxy applying initImmersionBar for this page.
        return true;
    }

}
