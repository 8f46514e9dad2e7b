/*
 * Shows the picture named by the intent's "Path" extra, sends the file from
 * AdApplication.getSaveFile to the OcrRecognizer call chosen by AdApplication.recognitionCode, and
 * turns the reply into labelled text in the editable result field. Each success callback stores
 * the raw JSON in resultJson and calls formatResult, which builds resultText, closes the loading
 * dialog and fills etResult; only the bank card reply skips that step and is written to the field
 * directly. From there the user can copy or share the edited text, or save it. Saving first picks
 * a suffix in showFormatDialog, then takes a name in showFileNameDialog, which calls saveFile. A
 * saved document (anything but .jpg) also gets a database record with a copy of the picture, and
 * every save posts a RefreshEvent and closes the page.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.app.AdApplication;
import com.sytatec.worddistinguish.config.StoragePaths;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.databinding.DiscernResultBinding;
import com.sytatec.worddistinguish.util.FileUtil2;
import com.sytatec.worddistinguish.util.OcrRecognizer;
import com.sytatec.worddistinguish.view.LoadingDialog;
import com.sytatec.worddistinguish.viewmodel.DiscernResultViewModel;
import com.sytatec.worddistinguish.viewmodel.RefreshEvent;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import gdut.bsx.share2.Share2;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

//识别结果页面
public class DiscernResultActivity extends BaseActivity<DiscernResultBinding, DiscernResultViewModel> {

    /**
     * Raw JSON from the latest recognition callback; formatResult reads only this field, so each
     * callback sets it before calling formatResult.
     */
    private String resultJson;
    /**
     * Chosen in the format dialog and read later by saveFile, saveBitmapToAppDir and the record
     * name, so it must be set before the name dialog's confirm button runs.
     */
    private String fileSuffix;
    /**
     * Path from the intent; used for the preview and decoded again from disk at each save, because
     * the save helpers recycle the bitmap they are given.
     */
    private String imagePath;
    /**
     * Filled by formatResult or by the bank card callback and shown in etResult; the user may edit
     * the field afterwards, so saving reads the field rather than this value.
     */
    private String resultText = "";
    /**
     * Snapshot of the trimmed, possibly edited field text taken at each confirm; saveFile writes
     * it and the database record stores it.
     */
    private String recognizedText;
    private String scopeFlag = "";//用于标记经营范围字段
    /**
     * Shown in initData and dismissed by each failure callback, by formatResult and by the bank
     * card success path.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_discern_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets dark status bar icons for this page through the ImmersionBar library.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is shown before recognition starts, so it covers the whole asynchronous wait
        // until a callback dismisses it.
        loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.show();

        imagePath = getIntent().getStringExtra("Path");

        Log.e("aaa：", "mPath..." + imagePath);
        // The preview comes from the intent path, while recognize sends AdApplication.getSaveFile,
        // so the picture shown and the file recognized come from two separate sources.
        binding.ivImage.setImageURI(Uri.fromFile(new File(imagePath)));

        recognize();
    }

    //根据分类进行相应的识别
    private void recognize() {
        // Each code picks one OCR call; a code not listed here starts no request, so the loading
        // dialog is never dismissed.
        switch (AdApplication.recognitionCode){
            case 100:
                // The general OCR reply is a words_result list, which formatResult(100) turns into
                // one line per entry.
                OcrRecognizer.recognizeGeneralBasic(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","100..."+result);
                        resultJson = result;
                        formatResult(100);
                    }

                    @Override
                    public void onFailure(String result) {
                        // On failure only the dialog closes and a toast appears; the result field
                        // keeps whatever it held, which is empty on first load.
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 200:
                // Codes 200 and 300 make the same accurate OCR call and are both formatted as a
                // plain list of lines.
                OcrRecognizer.recognizeAccurateBasic(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","200..."+result);
                        resultJson = result;
                        formatResult(200);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 300:
                OcrRecognizer.recognizeAccurateBasic(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","200..."+result);
                        resultJson = result;
                        formatResult(300);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 400:
                OcrRecognizer.recognizePassport(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","400..."+result);
                        resultJson = result;
                        formatResult(400);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 500:
                // The bank card reply is used as plain text, not parsed as JSON, and it replaces
                // resultText directly.
                OcrRecognizer.recognizeBankCard(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","500..."+result);
                        resultText = result;
                        String cardText;
                        //判断是借记卡还是信用卡
                        if (resultText.contains("Debit")) {
                            cardText = resultText.replace("Debit", "借记卡");
                        } else {
                            cardText = resultText.replace("Credit", "信用卡");
                        }
                        binding.etResult.setText(cardText);
                        // Focusing the field and putting the cursor after the last character lets
                        // the user edit or append straight away; formatResult does the same.
                        binding.etResult.requestFocus();
                        binding.etResult.setSelection(cardText.length());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 600:
                OcrRecognizer.recognizeDrivingLicense(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","600..."+result);
                        resultJson = result;
                        formatResult(600);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 700:
                OcrRecognizer.recognizeVehicleLicense(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","700..."+result);
                        resultJson = result;
                        formatResult(700);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
            case 800:
                OcrRecognizer.recognizeBusinessLicense(this, AdApplication.getSaveFile(this).getAbsolutePath(), new OcrRecognizer.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("bbb","800..."+result);
                        resultJson = result;
                        formatResult(800);
                    }

                    @Override
                    public void onFailure(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("服务器异常");
                    }
                });
                break;
        }
    }

    //格式化结果(json数据解析)
    private void formatResult(int action) {
        // For codes 100 to 300, words_result is read as a string, its key renamed, then parsed as
        // an array; each entry's text is added with a newline after it, so entries A and B give
        // "A\nB\n". An empty array leaves resultText empty.
        if (action == 100||action == 200||action==300) {
            resultText = "";
            String wordsResult = JSON.parseObject(resultJson).getString("words_result");
            Log.e("bbb","102..."+wordsResult);
            // This renames the "words" key in the serialized array, leaving the recognized text
            // alone, before the array is parsed again.
            wordsResult = wordsResult.replace("\"words\":","\"result\":");
            Log.e("bbb","103..."+wordsResult);
            JSONArray lines = JSON.parseArray(wordsResult);
            if(lines.size()>0){
                for (int j = 0; j < lines.size(); j++) {
                    //提取有效字段
                    String s = lines.getJSONObject(j).getString("result");
                    resultText += s + "\n";
                }
            }
        } else if (action == 400) {
            resultText = "";
            // words_result is read as a string and parsed again as an object whose keys are the
            // passport field names; each value goes through extractValue, and a missing key gives
            // getString null, which extractValue turns into an empty string.
            JSONObject jsonObject = JSON.parseObject(resultJson);
            String s = jsonObject.getString("words_result");
            Log.e("bbb","402..."+s);
            JSONObject jsonObject1 = JSON.parseObject(s);

            // Each label is followed by its value and a newline, except the last, so no blank line
            // trails the text.
            resultText = "护照类型：" + extractValue(jsonObject1.getString("护照类型")) + "\n"
                    + "国家码：" + extractValue(jsonObject1.getString("国家码")) + "\n"
                    + "护照号码：" + extractValue(jsonObject1.getString("护照号码")) + "\n"
                    + "姓名：" + extractValue(jsonObject1.getString("姓名"))  + "\n"
                    + "姓名拼音：" + extractValue(jsonObject1.getString("姓名拼音"))  + "\n"
                    + "性别：" + extractValue(jsonObject1.getString("性别"))  + "\n"
                    + "国籍：" + extractValue(jsonObject1.getString("国籍"))  + "\n"
                    + "生日：" + extractValue(jsonObject1.getString("生日"))  + "\n"
                    + "出生地点：" + extractValue(jsonObject1.getString("出生地点"))  + "\n"
                    + "护照签发地点：" + extractValue(jsonObject1.getString("护照签发地点"))  + "\n"
                    + "签发日期：" + extractValue(jsonObject1.getString("签发日期"))  + "\n"
                    + "有效期至：" + extractValue(jsonObject1.getString("有效期至"))  + "\n"
                    + "签发机关：" + extractValue(jsonObject1.getString("签发机关"))  + "";
        } else if (action == 600) {
            resultText = "";
            JSONObject jsonObject = JSON.parseObject(resultJson);
            String s = jsonObject.getString("words_result");
            Log.e("bbb","602..."+s);
            JSONObject jsonObject1 = JSON.parseObject(s);

            String str_姓名 = extractValue(jsonObject1.getString("姓名"));
            String str_性别 = extractValue(jsonObject1.getString("性别"));
            String str_国籍 = extractValue(jsonObject1.getString("国籍"));
            String str_出生日期 = extractValue(jsonObject1.getString("出生日期"));
            String str_证号 = extractValue(jsonObject1.getString("证号"));
            String str_住址 = extractValue(jsonObject1.getString("住址"));
            String str_初次领证日期 = extractValue(jsonObject1.getString("初次领证日期"));
            String str_准驾车型 = extractValue(jsonObject1.getString("准驾车型"));
            String str_有效期限 = extractValue(jsonObject1.getString("有效期限"));

            // The test is on the raw words_result text, so 至 appearing anywhere in it, as a key or
            // inside a value, picks the layout with a 至 line; otherwise an 有效起始日期 line is shown
            // before 有效期限.
            if(s.contains("至")){
                resultText = "姓名：" + str_姓名 + "\n"
                        + "性别：" + str_性别 + "\n"
                        + "国籍：" + str_国籍 + "\n"
                        + "出生日期：" + str_出生日期 + "\n"
                        + "证号：" + str_证号 + "\n"
                        + "住址：" + str_住址 + "\n"
                        + "初次领证日期：" + str_初次领证日期 + "\n"
                        + "准驾车型：" + str_准驾车型 + "\n"
                        + "有效期限：" + str_有效期限 + "\n"
                        + "至：" + extractValue(jsonObject1.getString("至"))+ "";
            }else{
                resultText = "姓名：" + str_姓名 + "\n"
                        + "性别：" + str_性别 + "\n"
                        + "国籍：" + str_国籍 + "\n"
                        + "出生日期：" + str_出生日期 + "\n"
                        + "证号：" + str_证号 + "\n"
                        + "住址：" + str_住址 + "\n"
                        + "初次领证日期：" + str_初次领证日期 + "\n"
                        + "准驾车型：" + str_准驾车型 + "\n"
                        + "有效起始日期：" + extractValue(jsonObject1.getString("有效起始日期"))+ "\n"
                        + "有效期限：" + str_有效期限 + "";
            }
        } else if (action == 700) {
            resultText = "";
            JSONObject jsonObject = JSON.parseObject(resultJson);
            String s = jsonObject.getString("words_result");
            Log.e("bbb","702..."+s);
            JSONObject jsonObject1 = JSON.parseObject(s);

            // Vehicle license fields appear in this fixed order, each read by name and cleaned by
            // extractValue.
            resultText = "号牌号码：" + extractValue(jsonObject1.getString("号牌号码")) + "\n"
                    + "车辆类型：" + extractValue(jsonObject1.getString("车辆类型")) + "\n"
                    + "所有人：" + extractValue(jsonObject1.getString("所有人")) + "\n"
                    + "住址：" + extractValue(jsonObject1.getString("住址"))  + "\n"
                    + "使用性质：" + extractValue(jsonObject1.getString("使用性质"))  + "\n"
                    + "品牌型号：" + extractValue(jsonObject1.getString("品牌型号"))  + "\n"
                    + "车辆识别代号：" + extractValue(jsonObject1.getString("车辆识别代号"))  + "\n"
                    + "发动机号码：" + extractValue(jsonObject1.getString("发动机号码"))  + "\n"
                    + "注册日期：" + extractValue(jsonObject1.getString("注册日期"))  + "\n"
                    + "发证日期：" + extractValue(jsonObject1.getString("发证日期"))  + "";
        } else if (action == 800) {
            resultText = "";
            JSONObject jsonObject = JSON.parseObject(resultJson);
            String s = jsonObject.getString("words_result");
            Log.e("bbb","802..."+s);
            JSONObject jsonObject1 = JSON.parseObject(s);

            String str_社会信用代码 = extractValue(jsonObject1.getString("社会信用代码"));
            String str_单位名称 = extractValue(jsonObject1.getString("单位名称"));
            String str_注册资本 = extractValue(jsonObject1.getString("注册资本"));
            String str_类型 = extractValue(jsonObject1.getString("类型"));
            String str_成立日期 = extractValue(jsonObject1.getString("成立日期"));
            String str_法人 = extractValue(jsonObject1.getString("法人"));
            String str_有效期 = extractValue(jsonObject1.getString("有效期"));

            // The seven str_ values are already computed, and in the concatenation below the 经营范围
            // value is the first extractValue call, so the flag applies to that value alone;
            // extractValue clears it once used.
            scopeFlag = "经营范围";

            resultText = "社会信用代码：" + str_社会信用代码 + "\n"
                    + "单位名称：" + str_单位名称 + "\n"
                    + "注册资本：" + str_注册资本 + "\n"
                    + "类型：" + str_类型 + "\n"
                    + "成立日期：" + str_成立日期 + "\n"
                    + "法人：" + str_法人 + "\n"
                    + "有效期：" + str_有效期 + "\n"
                    + "经营范围：" + extractValue(jsonObject1.getString("经营范围")) + "\n"
                    + "地址：" + extractValue(jsonObject1.getString("地址")) + "\n"
                    + "组成形式：" + extractValue(jsonObject1.getString("组成形式")) + "\n"
                    + "证件编号：" + extractValue(jsonObject1.getString("证件编号")) + "";
        }
        // The dialog closes before the field is filled, so a parse exception above would leave it
        // showing.
        loadingDialog.dismiss();

        // Cursor goes to the end of the new text so the user can add to it at once.
        binding.etResult.setText(resultText);
        binding.etResult.requestFocus();
        binding.etResult.setSelection(resultText.length());
    }

    //根据规则提取有效字段
    private String extractValue(String value) {
        String result = "";
        // A null or empty value returns the empty string, so a missing field shows as a label with
        // nothing after it.
        if(""!=value&&!TextUtils.isEmpty(value)&&value!=null){
            // When the flag is set, the value is split on double quotes and the longest piece
            // other than the key is kept, with a tie keeping the earlier piece. For
            // {"words":"批发"} the pieces are {, words, :, 批发 and }, and the fourth wins by length.
            if("经营范围".equals(scopeFlag)){
                String[] pieces = value.split("\\\"");
                int len = 0;
                for (int i = 0; i < pieces.length; i++) {
                    // Comparing with less-than means a later piece of equal length does not
                    // replace an earlier one.
                    if(len<pieces[i].length()&&!"words".equals(pieces[i])){
                        len = pieces[i].length();
                        result = pieces[i];
                    }
                }
                scopeFlag = "";
            }else if(value.contains(",")){
                String[] pieces = value.split(",");
               for(int i = 0;i<pieces.length;i++){
                   if(pieces[i].contains("words")){
                       result = pieces[i];
                       // A comma inside the text leaves its quotes open: the pieces up to the
                       // closing quote belong to the text.
                       while (result.split("\"", -1).length % 2 == 0 && i + 1 < pieces.length) {
                           result += "," + pieces[++i];
                       }
                   }
               }
               // Only the first colon, the one after the key, is dropped, so a colon inside the
               // text stays; removing the quotes and the key then leaves the text with at most
               // braces left over.
               result = result.replaceFirst(":","")
                       .replace("\"","")
                       .replace("words","");
               if(result.contains("{")){
                   result = result.replace("{","");
               }
               if(result.contains("}")){
                   result = result.replace("}","");
               }
            }else{
                // Without a comma, the value is split at its first colon and the piece not
                // containing "words" is kept. {"words":"A:B"} splits into {"words" and "A:B"},
                // which leaves A:B once quotes and braces are removed.
                String[] pieces = value.split(":", 2);
               // The loop keeps the last piece without words; the split limit of 2 keeps any later
               // colons inside the text piece.
               for(int i = 0;i<pieces.length;i++){
                   if(!pieces[i].contains("words")){
                       result = pieces[i];
                   }
               }
               // After quotes and braces are removed, {"words":"A"} yields A.
               result = result.replace("\"","");
               if(result.contains("{")){
                   result = result.replace("{","");
               }
               if(result.contains("}")){
                   result = result.replace("}","");
               }
            }
        }
        return result;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //关闭当前页面
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //显示保存弹出框
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatDialog();
            }
        });

        //复制
        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy and share both take the current field text, trimmed, so any edits the user
                // made are included.
                String content = binding.etResult.getText().toString().trim();
                copyContentToClipboard(content, DiscernResultActivity.this);
                ToastUtil.showToast("复制成功");
            }
        });

        //分享
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.etResult.getText().toString().trim();
                // Sends the text as text/plain through the system share chooser built by Share2.
                Share2.Builder builder = new Share2.Builder(DiscernResultActivity.this)
                        .setContentType("text/plain")
                        .setTextContent(content);
                Share2 share2 = builder.build();
                share2.shareBySystem();
            }
        });
    }

    // 复制内容到剪切板
    public void copyContentToClipboard(String content, Context context) {
        // Replaces the primary clip with a plain text clip labelled Label.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        // 将内容设置到剪切板
        clipboard.setPrimaryClip(clip);
    }

    // 显示保存识别内容类型，如word,pdf,txt,jpg文件格式
    private void showFormatDialog() {
        // Each of the four options sets fileSuffix, opens the name dialog, then closes this one,
        // so the suffix is in place before any name is confirmed.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_word_format, null);

        TextView tv_doc = view.findViewById(R.id.tv_format_doc);
        TextView tv_pdf = view.findViewById(R.id.tv_format_pdf);
        TextView tv_txt = view.findViewById(R.id.tv_format_txt);
        TextView tv_jpg = view.findViewById(R.id.tv_format_img);

        tv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSuffix = ".docx";
                showFileNameDialog();
                dialog.dismiss();
            }
        });

        tv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSuffix = ".pdf";
                showFileNameDialog();
                dialog.dismiss();
            }
        });

        tv_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSuffix = ".txt";
                showFileNameDialog();
                dialog.dismiss();
            }
        });

        tv_jpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSuffix = ".jpg";
                showFileNameDialog();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        //获得窗体对象
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        //设置窗体大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置按外部取消
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    //显示输入文件名称的对话框
    private void showFileNameDialog() {
        // Confirm checks the name, saves, and on success records the save and closes both this
        // dialog and the page; on any failure the dialog stays open so another name can be tried.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_word_name, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        EditText et_name = view.findViewById(R.id.et_name);

        // Scheduled before dialog.show below; the delayed task runs after the dialog is up.
        postDelayed(et_name);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etName = et_name.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces counts as empty.
                if(""==etName||TextUtils.isEmpty(etName)||etName==null){
                    ToastUtil.showToast("请输入文件名称");
                    return;
                }
                // The edited text is captured here, before the length check, so each confirm saves
                // what the field holds at that moment.
                recognizedText = binding.etResult.getText().toString().trim();
                int length = etName.length();
                // Length counts Java chars after trimming: abc passes, while an eleven-letter name
                // gets the 1-10 toast.
                if(length <= 0||length>10){
                    ToastUtil.showToast("文件名长度为1-10");
                    return;
                }
                //保存文件
                boolean success = saveFile(etName);
                if(success){
                    // Saving as .jpg writes only the picture; every other format also gets a
                    // database record named with the suffix, such as note.docx.
                    if(!".jpg".equals(fileSuffix)){
                        //保存到数据库
                        WordDataBean wordDataBean = new WordDataBean();
                        wordDataBean.setName(etName + fileSuffix);
                        wordDataBean.setContent(recognizedText);
                        // The original picture is decoded again because saveBitmapToExternal
                        // recycles the bitmap; the record keeps the path of that external copy.
                        Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath);
                        String uri = saveBitmapToExternal(srcBitmap,etName);
                        wordDataBean.setImagePath(uri);
                        WordDataManager.getInstance(DiscernResultActivity.this).insert(wordDataBean);
                    }
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setRefresh(true);
                    // Subscribers to RefreshEvent hear about the new save through the default
                    // EventBus before this page finishes.
                    EventBus.getDefault().post(refreshEvent);
                    ToastUtil.showToast("保存成功");
                    dialog.dismiss();
                    finish();
                }
            }
        });

        dialog.setContentView(view);

        //获得窗体对象
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_background2));
        //设置窗体大小
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口显示位置
        window.setGravity(Gravity.CENTER);
        //设置按外部取消
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    //让EditText获取焦点，弹出软键盘
    public void postDelayed(final EditText editText) {
        // The 300 ms delay lets the dialog's window attach before focus and the soft keyboard are
        // requested; flag 0 asks for the keyboard with no extra options.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获得焦点
                editText.requestFocus();
                //获取输入法管理器对象
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示软键盘
                inputManager.showSoftInput(editText,0);
            }
        }, 300);
    }

    //保存文件
    public boolean saveFile(String fileName) {
        // Returns false when a same-named file exists or the file cannot be created or written.
        boolean flag = false;
        // This file is checked first for every format, including .jpg, whose save writes to the
        // same path, so an existing name is refused with a toast and false is returned.
        File file = new File(StoragePaths.wordDir, fileName + fileSuffix);
        if(file.exists()){
            ToastUtil.showToast("存在同名文件，请修改输入名称!");
        }else{
            if (".jpg".equals(fileSuffix)) {
                Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath);
                flag = saveBitmapToAppDir(srcBitmap, fileName);
            } else {
                // Documents go to StoragePaths.wordDir with the chosen suffix, the same folder and
                // name tested above.
                String file_path = StoragePaths.wordDir + "/";
                String file_name = fileName + fileSuffix;

                File dir = new File(file_path);

                File newPath = new File(file_path + file_name);

                // The file is created ahead of time only when the folder itself was missing;
                // otherwise opening the FileOutputStream creates it.
                if (!dir.exists()) {
                    dir.mkdirs();
                    try {
                        newPath.createNewFile();
                    } catch (Exception e) {
                        ToastUtil.showToast("创建异常");
                        return flag;
                    }
                }

                BufferedWriter bufferedWriter = null;
                try {
                    // Opened in append mode, but the file did not exist a moment earlier, so the
                    // text starts at the beginning. The writer uses the platform default charset;
                    // a .docx or .pdf is made into that document when the writer closes.
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(FileUtil2.openDocument(new FileOutputStream(file_path + file_name, true), fileSuffix)));
                    bufferedWriter.write(recognizedText);
                    // The writer is closed inside the try so a failure while closing, where
                    // FileUtil2 produces the document, still counts as a failed save; the close in
                    // finally then has nothing left to do.
                    bufferedWriter.close();
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("保存失败");
                } finally {
                    try {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }

    //将保存到Bitmap保存到应用文件夹
    private boolean saveBitmapToAppDir(Bitmap source, String fileName) {
        File file;
        // Same path that saveFile tested, so the picture always lands under the name just checked.
        String file_path = StoragePaths.wordDir + "/" + fileName + fileSuffix;
        file = new File(file_path);
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        // Any file at this path is removed and made again, so the write starts from an empty file.
        file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        BufferedOutputStream buffer = new BufferedOutputStream(out);
        // Writes the bitmap as JPEG at quality 100 through a buffer, whatever format the source
        // picture had.
        source.compress(Bitmap.CompressFormat.JPEG, 100,buffer);

        try {
            buffer.flush();
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled after writing, so callers must not use it again;
        // showFileNameDialog and saveFile decode a fresh one for each save.
        source.recycle();

        return true;
    }

    //将保存到Bitmap保存到本地文件夹
    private String saveBitmapToExternal(Bitmap source, String fileName) {
        File file;
        // The copy goes to <external storage>/<package name>/image/<name>.jpg; an earlier copy
        // with the same name is deleted and overwritten.
        String file_path = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/image/"+ fileName + ".jpg";
        file = new File(file_path);
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        file.delete();

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        BufferedOutputStream buffer = new BufferedOutputStream(out);
        source.compress(Bitmap.CompressFormat.JPEG, 100,buffer);

        try {
            buffer.flush();
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        source.recycle();

        // The returned absolute path is what the database record stores as its image path.
        return file_path;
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
}
