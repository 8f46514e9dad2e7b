/*
 * Home screen that lists the files saved in the word directory, opens or manages them, and starts
 * camera recognition for the chosen document kind. loadFileList rebuilds the shared fileList from
 * disk and from the WordDataManager records. The adapter holds that same list, so click positions
 * index it directly. Each recognition entry point stores a code in the static
 * AdApplication.recognitionCode before starting Camera2Activity with an output path and content
 * type. The fragment is registered with EventBus from getLayoutId to onDestroy, so a RefreshEvent
 * can delete a renamed file and reload the list. Lifecycle callbacks are forwarded to
 * immersionProxy so the status bar settings in initImmersionBar are applied.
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.adapter.RLVHomeTagAdapter;
import com.sytatec.worddistinguish.adapter.RLVHomeWordAdapter;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.databinding.FragmentHomeBinding;
import com.sytatec.worddistinguish.database.FreeNumberManager;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.ui.activity.Camera2Activity;
import com.sytatec.worddistinguish.ui.activity.EditResultActivity;
import com.sytatec.worddistinguish.ui.activity.LoginActivity;
import com.sytatec.worddistinguish.util.FileOpener;
import com.sytatec.worddistinguish.util.FileUtil2;
import com.sytatec.worddistinguish.view.FullyLinearLayoutManager;
import com.sytatec.worddistinguish.view.RenameDialog;
import com.sytatec.worddistinguish.viewmodel.FileBean;
import com.sytatec.worddistinguish.viewmodel.FreeNumberBean;
import com.sytatec.worddistinguish.viewmodel.HomeViewModel;
import com.sytatec.worddistinguish.viewmodel.RefreshEvent;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.dialog.RatingDialog;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SimpleImmersionOwner; the proxy field below uses this fragment's immersionBarEnabled
 * and initImmersionBar, fed by the forwarded lifecycle calls at the end of the class.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> implements SimpleImmersionOwner {

    /**
     * The same list instance is handed to wordAdapter's constructor and read by position in the
     * click handlers. It is therefore cleared and refilled in place, never replaced.
     */
    private List<FileBean> fileList = new ArrayList<>();
    /**
     * Set only when a list item is tapped; upData reads its path when a RefreshEvent reports a
     * name change.
     */
    private FileBean selectedFile;
    private RLVHomeWordAdapter wordAdapter;
    private RLVHomeTagAdapter tagAdapter;

    /**
     * Receives the visibility, creation, hide, configuration and destroy calls forwarded below.
     */
    private SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens when the layout is requested; onDestroy does the matching
        // unregister, so events reach this fragment only between those two points.
        EventBus.getDefault().register(this);
        return R.layout.fragment_home;
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public void initImmersionBar() {
        // Light, non-dark status bar text for this screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * Runs for each posted RefreshEvent. The two flags are checked independently and in this
     * order, so a rename-plus-refresh event deletes the old file first and the reload then no
     * longer sees it.
     */
    @Subscribe
    public void upData(RefreshEvent event) {
        if (event != null) {
            if (event.isNameChanged()) {
                // The path is that of the item last tapped in the list, not one carried by the
                // event.
                File file = new File(selectedFile.getPath());
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            if (event.isRefresh()) {
                loadFileList();
            }
        }
    }

    /**
     * Rebuilds fileList from the files under StoragePaths.wordDir, fills each entry's name,
     * formatted modification time, suffix, path and matching image path, then updates the adapter
     * and the empty-state views.
     */
    private void loadFileList() {
        fileList.clear();
        List<File> files = FileUtil2.listFilesUnder(StoragePaths.wordDir);
        if (files!=null&&files.size()>0) {
            // All records are fetched once, before the loop, and searched per file in memory.
            List<WordDataBean> wordDataBeanList = WordDataManager.getInstance(getActivity()).getAll();
            for (int i=0;i<files.size(); i++) {
                File file = files.get(i);
                FileBean fileBean = new FileBean();
                long time = file.lastModified();
                // Formatted with the default locale and time zone as year-month-day
                // hour:minute:second.
                String modifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
                String name = file.getName();
                // The suffix keeps its dot and is taken from the last dot: "a.b.docx" gives
                // ".docx", the form the ".jpg" checks elsewhere compare against.
                int dotIndex = name.lastIndexOf(".");
                String suffix = name.substring(dotIndex);
                fileBean.setName(name);
                fileBean.setTime(modifyTime);
                fileBean.setType(suffix);
                String filePath = file.getPath();

                if (wordDataBeanList.size()>0){
                    for (WordDataBean wordDataBean : wordDataBeanList){
                        // Records are matched to files by exact file name. If several records
                        // share the name, the last one's image path is kept.
                        if (name.equals(wordDataBean.getName())){
                            fileBean.setImagePath(wordDataBean.getImagePath());
                        }
                    }
                }

                fileBean.setPath(filePath);
                Log.e("aaa",name+"..."+modifyTime+"___"+suffix);
                Log.e("aaa",name+"..."+fileBean.getPath());
                Log.e("aaa",wordDataBeanList.size()+"...");
                fileList.add(fileBean);
            }
        }

        // Reverses the order the directory listing returned; because the adapter reads this list,
        // display order and click positions stay in agreement.
        Collections.reverse(fileList);


        // On the first call from onViewReady the adapter does not exist yet. It is then built from
        // this already filled list.
        if (wordAdapter != null) {
            wordAdapter.setData(fileList);
        }
        // Toggles between the list and the empty layout and shows the count, e.g. three files give
        // "文件(3)".
        if (fileList.size() > 0) {
            binding.wordRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.fileCountText.setText("文件(" + fileList.size() + ")");
        } else {
            binding.wordRecyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.fileCountText.setText("文件(0)");
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Loading first fills fileList and sets the empty-state views; the adapter created below
        // then wraps the already filled list.
        loadFileList();

        binding.wordRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        wordAdapter = new RLVHomeWordAdapter(getActivity(), fileList);
        binding.wordRecyclerView.setAdapter(wordAdapter);
        wordAdapter.setOnHomeWordClickListener(new RLVHomeWordAdapter.OnHomeWordClickListener() {

            @Override
            public void onItemClick(int position) {

                // Valid only because the adapter shows the same list that the position indexes.
                selectedFile = fileList.get(position);

                // ".jpg" files go straight to FileOpener. Other types need a record whose name
                // equals the file name; it is handed over through the static
                // AdApplication.sWordDataBean, with only the type passed as an extra.
                if (".jpg".equals(selectedFile.getType())) {
                    FileOpener.openFile(getActivity(), selectedFile.getPath(), selectedFile.getType());
                } else {
                    String filename = selectedFile.getName();
                    WordDataBean wordDataBean = WordDataManager.getInstance(getActivity()).findByWord(filename);
                    if (wordDataBean != null) {
                        AdApplication.sWordDataBean = wordDataBean;
                        Intent intent = new Intent(getActivity(), EditResultActivity.class);
                        intent.putExtra("Type",selectedFile.getType());
                        startActivity(intent);
                    } else {
                        // No record for this name, so the toast points the user to another way of
                        // opening; the item menu offers one.
                        ToastUtil.showToast("可用其他方式打开");
                    }
                }


            }

            /**
             * 更多
             * @param position
             */
            @Override
            public void onMoreClick(int position) {
                // Menu actions work on this FileBean captured now, not on selectedFile.
                FileBean fileBean = fileList.get(position);
                showFileMenuDialog(fileBean);
            }
        });
        // The tag strip scrolls sideways and drives the indicator below.
        binding.tagRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        tagAdapter = new RLVHomeTagAdapter(getActivity());
        binding.tagRecyclerView.setAdapter(tagAdapter);
        // Tags are matched by their literal label text and each launches Camera2Activity; a label
        // not listed here does nothing. The ID card tag first asks for front or back.
        tagAdapter.setOnHomeTagClickListener(new RLVHomeTagAdapter.OnHomeTagClickListener() {
            @Override
            public void onTagClick(String name, int position) {
                if ("身份证".equals(name)) {
                    showIdCardDialog();
                } else if("护照".equals(name)){
                    Intent intent = new Intent(getActivity(), Camera2Activity.class);
                    intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "passport");
                    AdApplication.recognitionCode = 400;
                    startActivity(intent);
                }else if("银行卡".equals(name)){
                    Intent intent = new Intent(getActivity(), Camera2Activity.class);
                    intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "bankCard");
                    AdApplication.recognitionCode = 500;
                    startActivity(intent);
                }else if("驾驶证".equals(name)){
                    // Driving licence and vehicle licence share contentType "certificates" and
                    // differ only by recognitionCode, 600 versus 700.
                    Intent intent = new Intent(getActivity(), Camera2Activity.class);
                    intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "certificates");
                    AdApplication.recognitionCode = 600;
                    startActivity(intent);
                }else if("行驶证".equals(name)){
                    Intent intent = new Intent(getActivity(), Camera2Activity.class);
                    intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "certificates");
                    AdApplication.recognitionCode = 700;
                    startActivity(intent);
                }else if("营业执照".equals(name)){
                    Intent intent = new Intent(getActivity(), Camera2Activity.class);
                    intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    AdApplication.recognitionCode = 800;
                    startActivity(intent);
                }
            }


        });
        // Opens a rating dialog; confirming needs a login, otherwise the user is sent to
        // LoginActivity and the dialog stays open.
        binding.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建并显示评分框
                RatingDialog dialog = new RatingDialog(getActivity(), "", true);
                dialog.showDialog();

                //评分回调用
                dialog.setOnConfirmListener(new RatingDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (!SpUtil.isLoggedIn()) {

                            ToastUtil.showToast("请登录");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);

                        } else {
                            try {
                                dialog.dismissDialog();


                                // If no app handles the market URI, startActivity throws and the
                                // catch below shows its toast; the count update after it is then
                                // skipped because it sits in the same try block.
                                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);

                                // The logged-in phone number read from SpUtil under "miLogin" keys
                                // the free-use record.
                                String phoneNum = (String) SpUtil.get("miLogin", "");
                                //如果评价之后升级为了vip , 就不加1了
                                FreeNumberBean rated = FreeNumberManager.getInstance(getActivity()).findByNumber(phoneNum);
                                // Only numbers with no record, or an unregistered one, gain a
                                // count.
                                if (rated == null || !rated.isRegistered()) {
                                    // Every stored record for this number is deleted while its
                                    // count is remembered; if several exist, the last one's count
                                    // is used. A fresh record is then inserted.
                                    List<FreeNumberBean> all = FreeNumberManager.getInstance(getActivity()).getAll();
                                    String count = null;
                                    if (all.size() > 0) {
                                        for (FreeNumberBean freeNumberBean : all) {
                                            if (freeNumberBean.getNumber().equals(phoneNum)) {
                                                count = freeNumberBean.getCount();
                                                FreeNumberManager.getInstance(getActivity()).delete(freeNumberBean);

                                            }
                                        }
                                    }

                                    FreeNumberBean freeNumberBean = new FreeNumberBean();
                                    freeNumberBean.setNumber(phoneNum);
                                    // Example: a first rating with no record stores "1", not
                                    // marked registered. If findByNumber returns that record on a
                                    // second rating, it is replaced by "2" marked registered, and
                                    // the check above stops any further increase.
                                    if (count != null) {
                                        freeNumberBean.setCount("" + (Integer.parseInt(count) + 1));
                                        freeNumberBean.setRegistered(true);
                                    } else {
                                        freeNumberBean.setCount("1");
                                    }
                                    FreeNumberManager.getInstance(getActivity()).insert(freeNumberBean);
                                }
                            } catch (Exception e) {
                                // Any exception in this block, not only a missing market app, ends
                                // here with the same toast.
                                Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });


    }

    /**
     * 显示身份证弹框
     */
    private void showIdCardDialog() {
        // Bottom-sheet chooser for the ID card side; front uses code 200, back code 300, and each
        // option closes the sheet after starting the camera.
        Dialog dialog = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.word_idcard_dialog, null);

        TextView mFront = view.findViewById(R.id.tv_front);
        TextView mBack = view.findViewById(R.id.tv_back);
        TextView mCancel = view.findViewById(R.id.tv_cancel);

        mFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Camera2Activity.class);
                intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                AdApplication.recognitionCode = 200;
                startActivity(intent);
                dialog.dismiss();

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Camera2Activity.class);
                intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                AdApplication.recognitionCode = 300;
                startActivity(intent);
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content is set first, then the window is made full width, content-high and pinned to
        // the bottom, the same setup as the file menu dialog.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));

        //指定宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //指定位置
        dialogWindow.setGravity(Gravity.BOTTOM);

        // Tapping outside the sheet closes it without starting anything.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Taking a photo and importing an image both use contentType "general" and code 100;
        // import differs only by the extra "type" = "image".
        binding.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Camera2Activity.class);
                intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                AdApplication.recognitionCode = 100;
                startActivity(intent);
            }
        });

        binding.importImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Camera2Activity.class);
                intent.putExtra("outputFilePath", AdApplication.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("type","image");
                AdApplication.recognitionCode = 100;
                startActivity(intent);
            }
        });
        // Moves the indicator thumb in step with the horizontal scroll of the tag strip.
        binding.tagRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int rangeScroll = binding.tagRecyclerView.computeHorizontalScrollRange();
                // A negative range is treated as 0, which leaves the fraction below at 0.
                if (rangeScroll <= 0){
                    rangeScroll = 0;
                }
                int offScroll = binding.tagRecyclerView.computeHorizontalScrollOffset();
                // Fraction of the strip scrolled so far. For example, an offset of 150 with a
                // range of 1000 and an extent of 400 gives 150 / 600 = 0.25.
                // When all tags fit there is nothing to scroll, and the fraction stays 0.
                int extentScroll = binding.tagRecyclerView.computeHorizontalScrollExtent();
                float scrolledFraction = rangeScroll > extentScroll ? (float) (offScroll * 1.0 / (rangeScroll - extentScroll)) : 0;
                // The thumb may travel the track width minus its own width. With a track of 100, a
                // thumb of 40 and a fraction of 0.25, it moves 15 pixels.
                float tranMax = binding.indicatorTrack.getWidth() - binding.indicatorThumb.getWidth();
                binding.indicatorThumb.setTranslationX(scrolledFraction * tranMax);
            }
        });
    }

    @Override
    public void dispatchUserVisible(boolean visible) {
        // Passes straight to BaseFragment with no extra handling.
        super.dispatchUserVisible(visible);
    }

    /**
     * 文件item弹框
     */
    private void showFileMenuDialog(FileBean fileBean) {
        // Bottom-sheet menu for one file; each option acts on the captured fileBean and then
        // closes the menu.
        Dialog dialog = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.word_more_dialog, null);

        TextView title = view.findViewById(R.id.tv_name);
        title.setText(fileBean.getName());

        LinearLayout rename = view.findViewById(R.id.layout_rename);
        LinearLayout openMethod = view.findViewById(R.id.layout_open_method);
        LinearLayout filePath = view.findViewById(R.id.layout_file_path);
        LinearLayout share = view.findViewById(R.id.layout_share);
        LinearLayout delete = view.findViewById(R.id.layout_delete);

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename dialog is shown and the menu is dismissed at once, while the listener
                // keeps its own reference to fileBean.
                RenameDialog.create(getActivity())
                        .setFileBean(fileBean)
                        .setOnRenameListener(new RenameDialog.OnRenameListener() {
                            @Override
                            public void onRename(String newName) {
                                // For non-image files the record found by the file name is given
                                // the new name, so the name matching in loadFileList and
                                // onItemClick keeps finding it. The list is then reloaded either
                                // way.
                                if (!".jpg".equals(fileBean.getType())) {
                                    WordDataBean wordDataBean = WordDataManager.getInstance(getActivity()).findByWord(fileBean.getName());
                                    if (wordDataBean != null) {
                                        wordDataBean.setName(newName);
                                        WordDataManager.getInstance(getActivity()).update(wordDataBean);
                                    }
                                }
                                loadFileList();
                            }
                        }).show();
                dialog.dismiss();
            }
        });
        openMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path and suffix from the list entry are passed unchanged to FileOpener.
                FileOpener.openFile(getActivity(), fileBean.getPath(), fileBean.getType());
                dialog.dismiss();
            }
        });
        filePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An informational dialog with no buttons; it closes by the usual back or
                // outside-tap cancel.
                new AlertDialog.Builder(getActivity())
                        .setTitle("文件路径")
                        .setMessage("手机存储: " + fileBean.getPath())
                        .show();
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wildcard MIME type is used for every file, and the file URI is built by the
                // share library's FileUtil.
                String mimeType = "*/*";
                Share2.Builder builder = new Share2.Builder(getActivity())
                        .setContentType(mimeType)
                        .setShareFileUri(FileUtil.getFileUri(getActivity(), mimeType, new File(fileBean.getPath())));
                Share2 share2 = builder.build();
                share2.shareBySystem();
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; the negative button just closes this dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(fileBean.getName())
                        .setMessage("是否删除文件")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                File file = new File(fileBean.getPath());
                                // Nothing happens, no toast and no reload, when the path is not an
                                // existing regular file.
                                if (file.isFile() && file.exists()) {
                                    String type = fileBean.getType();
                                    file.delete();
                                    // For non-image files the matching record and the image file
                                    // it points to are also removed, so no record outlives its
                                    // file.
                                    if (!".jpg".equals(type)) {
                                        WordDataBean wordDataBean = WordDataManager.getInstance(getActivity()).findByWord(fileBean.getName());
                                        if (wordDataBean != null) {
                                            WordDataManager.getInstance(getActivity()).delete(wordDataBean);
                                            File imageFile = new File(wordDataBean.getImagePath());
                                            if (imageFile.isFile() && imageFile.exists()) {
                                                imageFile.delete();
                                            }
                                        }
                                    }
                                    ToastUtil.showToast("删除成功");
                                    // Reloading drops the deleted entry and updates the count and
                                    // empty state.
                                    loadFileList();
                                }
                            }
                        })
                        .show();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));

        //指定宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //指定位置
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Both lazy hooks are empty; shouldLoadLazily returns false below.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onLazyUnload() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the immersion proxy can track visibility inside a pager.
        immersionProxy.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public boolean shouldLoadLazily() {
        return false;
    }

    @Override
    public boolean keepsStateOnHide() {
        return false;
    }

    @Override
    public boolean needsRefreshOnShow() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the proxy apply the status bar settings once the host activity exists.
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in getLayoutId; no RefreshEvent reaches the fragment after
        // this.
        EventBus.getDefault().unregister(this);
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Lets the proxy reapply the bar when the fragment is shown again after being hidden.
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the proxy can react to rotation and other configuration changes.
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true makes the proxy call initImmersionBar.
        return true;
    }
}
