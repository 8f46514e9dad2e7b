/*
 * Shows a recognized document's name and text from the shared AdApplication.sWordDataBean for
 * editing, and lets the user copy, share or save the edited text. Saving runs through two dialogs
 * in order: a format chooser sets fileExtension, then a name dialog checks the name and calls
 * saveFile. The new text and extension reach saveFile through fields rather than parameters. After
 * a successful write, the old database record is swapped for a new one and a RefreshEvent is
 * posted before the screen closes.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.databinding.EditResultBinding;
import com.sytatec.worddistinguish.util.FileUtil2;
import com.sytatec.worddistinguish.viewmodel.EditResultViewModel;
import com.sytatec.worddistinguish.viewmodel.RefreshEvent;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import gdut.bsx.share2.Share2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class EditResultActivity extends BaseActivity<EditResultBinding,EditResultViewModel> {

    /**
     * Extension passed in the "Type" extra; it is compared with the chosen fileExtension to decide
     * whether anything has changed.
     */
    private String fileType;
    /**
     * Set by the format dialog before the name dialog opens; read by the name dialog's confirm
     * handler and by saveFile.
     */
    private String fileExtension;
    /**
     * Trimmed editor text, captured in the confirm handler just before saveFile, which writes this
     * field and not its argument.
     */
    private String editedContent;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_edit_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        fileType = getIntent().getStringExtra("Type");
        // sWordDataBean must already hold the record being edited, since its name and content are
        // dereferenced here and it is later deleted from the database on save.
        binding.fileNameText.setText(AdApplication.sWordDataBean.getName());
        binding.contentEdit.setText(AdApplication.sWordDataBean.getContent());
        postDelayed(binding.contentEdit,AdApplication.sWordDataBean.getContent());
    }

    /**
     * Puts the cursor at the end of s at once, and asks for focus and the soft keyboard 300 ms
     * later. s must be the text the field now holds, because a selection index past the text's
     * length throws.
     */
    public void postDelayed(final EditText editText, String s){
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获得焦点
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText,0);
            }
        },300);//ms
        editText.setSelection(s.length());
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
        // Save only opens the format chooser; nothing is written until a name is confirmed in the
        // second dialog.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatDialog();
            }
        });
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed before copying, and the success toast is shown without any
                // check of the clipboard call.
                String content = binding.contentEdit.getText().toString().trim();
                copyContentToClipboard(content,EditResultActivity.this);
                ToastUtil.showToast("复制成功");
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed editor text as text/plain through the system share sheet.
                String content = binding.contentEdit.getText().toString().trim();
                Share2.Builder builder = new Share2.Builder(EditResultActivity.this)
                        .setContentType("text/plain")
                        .setTextContent(content);
                Share2 share2 = builder.build();
                share2.shareBySystem();
            }
        });
    }


    /**
     * Replaces the primary clip with a plain-text clip labelled "Label".
     */
    public void copyContentToClipboard(String content, Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Bottom-anchored, full-width chooser with two options. Each option stores its extension,
     * opens the name dialog and then dismisses itself.
     */
    private void showFormatDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_word_edit, null);
        TextView tv_format_doc = view.findViewById(R.id.tv_format_doc);
        TextView tv_format_txt = view.findViewById(R.id.tv_format_txt);
        tv_format_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field must be set before showFileNameDialog, since that dialog's confirm
                // handler and saveFile read it.
                fileExtension =".docx";
                showFileNameDialog();
                dialog.dismiss();
            }
        });
        tv_format_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileExtension =".txt";
                showFileNameDialog();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Name dialog prefilled with the current name minus its extension. Confirm checks the name,
     * skips saving when nothing changed, and otherwise writes the file, replaces the database
     * record and notifies listeners.
     */
    private void showFileNameDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_word_name, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        EditText et_name = view.findViewById(R.id.et_name);
        String oldName = AdApplication.sWordDataBean.getName();
        int endIndex = oldName.lastIndexOf(".");
        // Keeps the text before the last dot; for "scan.txt" the field shows "scan".
        String filename = oldName.substring(0, endIndex);
        et_name.setText(filename);
        postDelayed(et_name,filename);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = et_name.getText().toString().trim();
                // An empty or blank name keeps the dialog open with a prompt.
                if ("".equals(newName) || TextUtils.isEmpty(newName)||newName==null){
                    ToastUtil.showToast("请输入文件名称");
                    return;
                }
                // The content is read before the length check, but it is only used once every
                // check has passed.
                editedContent = binding.contentEdit.getText().toString().trim();
                int len = newName.length();
                // Length counts the trimmed name without its extension: "abcdefghij" (10) passes,
                // "abcdefghijk" (11) is rejected, and the dialog stays open.
                if (len<=0||len>10){
                    ToastUtil.showToast("文件名长度为1-10");
                    return;
                }
                // 内容和格式都没有变化时不保存
                if (AdApplication.sWordDataBean.getContent().equals(editedContent)&&fileType.equals(fileExtension)){
                    ToastUtil.showToast("没有修改文件内容");
                    dialog.dismiss();
                    finish();
                    return;
                }
                // On a false return saveFile has already shown a toast, and the dialog stays open
                // so the user can retry.
                if (saveFile(newName)){
                    WordDataBean wordDataBean = new WordDataBean();
                    wordDataBean.setName(newName+fileExtension);
                    wordDataBean.setContent(editedContent);
                    wordDataBean.setTime(AdApplication.sWordDataBean.getTime());
                    wordDataBean.setImagePath(AdApplication.sWordDataBean.getImagePath());
                    // The old record is deleted before the new one is inserted. The new record
                    // keeps the original time and image path but takes the new name and text.
                    WordDataManager.getInstance(EditResultActivity.this).delete(AdApplication.sWordDataBean);
                    WordDataManager.getInstance(EditResultActivity.this).insert(wordDataBean);
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setRefresh(true);
                    // Opening "scan.txt" and saving as "scan" with ".docx" gives "scan.docx", so
                    // nameChanged is true; keeping "scan" and ".txt" gives false.
                    if (oldName.equals(newName+fileExtension)){
                        refreshEvent.setNameChanged(false);
                    }else{
                        refreshEvent.setNameChanged(true);
                    }
                    EventBus.getDefault().post(refreshEvent);
                    ToastUtil.showToast("保存成功");
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //保存为文档
    public boolean saveFile(String fileName) {
        // The target is wordDir/<name><extension>; for "scan" with ".txt" that is
        // wordDir/scan.txt. An existing file of that name is overwritten, because FileOutputStream
        // truncates by default.
        String filePath = StoragePaths.wordDir+"/";
        fileName = fileName+fileExtension;
        File dir = new File(filePath);
        File file = new File(filePath + fileName);
        // The directory tree is created when missing, and the file is pre-created only in that
        // case. Otherwise, opening the output stream creates the file.
        if (!dir.exists()) {
            dir.mkdirs();
            try {
                file.createNewFile();
            } catch (Exception e) {
                ToastUtil.showToast("创建异常");
                return false;
            }
        }
        BufferedWriter bw = null;
        try {
            // A .docx is made into that document when the writer closes.
            bw = new BufferedWriter(new OutputStreamWriter(FileUtil2.openDocument(new FileOutputStream(filePath + fileName), fileExtension)));
            // The stream is opened through FileUtil2.openDocument with the chosen extension. True
            // is returned only after both the write and the close succeed; any exception shows a
            // toast and returns false.
            bw.write(editedContent);
            bw.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("保存失败");
            return false;
        } finally {
            // This closes the writer when write or close threw earlier. After a successful close,
            // a second close on a BufferedWriter does nothing.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
