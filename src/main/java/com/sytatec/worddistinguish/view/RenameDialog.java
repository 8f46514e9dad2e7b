package com.sytatec.worddistinguish.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.viewmodel.FileBean;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;

/**
 * 重命名: renames a listed file on disk, keeping its suffix
 */
public class RenameDialog extends Dialog {

    private EditText nameEdit;
    private FileBean fileBean;
    private OnRenameListener listener;

    private RenameDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_word_name);
        nameEdit = findViewById(R.id.et_name);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_dialog_background2));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public static RenameDialog create(Context context) {
        return new RenameDialog(context);
    }

    public RenameDialog setFileBean(FileBean fileBean) {
        this.fileBean = fileBean;
        String name = fileBean.getName();
        nameEdit.setText(name.substring(0, name.lastIndexOf(".")));
        return this;
    }

    public RenameDialog setOnRenameListener(OnRenameListener listener) {
        this.listener = listener;
        return this;
    }

    private void rename() {
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showToast("请输入文件名称");
            return;
        }
        if (name.length() > 10) {
            ToastUtil.showToast("文件名长度为1-10");
            return;
        }
        File file = new File(fileBean.getPath());
        String newName = name + fileBean.getType();
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) {
            ToastUtil.showToast("存在同名文件，请修改输入名称!");
            return;
        }
        file.renameTo(target);
        ToastUtil.showToast("重命名成功");
        dismiss();
        listener.onRename(newName);
    }

    public interface OnRenameListener {
        void onRename(String newName);
    }
}
