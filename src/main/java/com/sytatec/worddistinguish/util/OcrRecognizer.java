package com.sytatec.worddistinguish.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//文字识别服务的调用
public class OcrRecognizer {

    public interface OcrCallback {
        void onSuccess(String result);

        void onFailure(String result);
    }

    //服务地址
    static String baseUrl() {
        return System.getProperty("worddistinguish.server", "http://localhost:8090");
    }

    public static void recognizeGeneralBasic(Context context, String filePath, OcrCallback callback) { ocr("general_basic", filePath, callback); }

    public static void recognizeAccurateBasic(Context context, String filePath, OcrCallback callback) { ocr("accurate_basic", filePath, callback); }

    public static void recognizePassport(Context context, String filePath, OcrCallback callback) { ocr("passport", filePath, callback); }

    public static void recognizeBankCard(Context context, String filePath, OcrCallback callback) { ocr("bankcard", filePath, callback); }

    public static void recognizeDrivingLicense(Context context, String filePath, OcrCallback callback) { ocr("driving_license", filePath, callback); }

    public static void recognizeVehicleLicense(Context context, String filePath, OcrCallback callback) { ocr("vehicle_license", filePath, callback); }

    public static void recognizeBusinessLicense(Context context, String filePath, OcrCallback callback) { ocr("business_license", filePath, callback); }

    private static void ocr(String name, String filePath, OcrCallback callback) {
        request(baseUrl() + "/rest/2.0/ocr/v1/" + name, filePath, callback);
    }

    //子线程中请求(filePath为null时GET，否则POST图片)，在主线程回调
    static void request(final String url, final String filePath, final OcrCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (filePath != null) {
                        String image = Base64.encodeToString(read(new FileInputStream(filePath)), Base64.NO_WRAP);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.getOutputStream().write(("image=" + URLEncoder.encode(image, "UTF-8")).getBytes("UTF-8"));
                    }
                    String result = new String(read(conn.getInputStream()), "UTF-8");
                    JSONObject json = JSON.parseObject(result);
                    if (json.containsKey("error_code")) {
                        throw new IOException(result);
                    }
                    if (url.endsWith("bankcard")) {
                        JSONObject card = json.getJSONObject("result");
                        result = "卡号：" + card.getString("bank_card_number")
                                + "\n类型：" + new String[]{"Unknown", "Debit", "Credit"}[card.getIntValue("bank_card_type")]
                                + "\n发卡行：" + card.getString("bank_name");
                    }
                    answer(callback, true, result);
                } catch (Exception e) {
                    answer(callback, false, e.toString());
                }
            }
        }.start();
    }

    private static void answer(final OcrCallback callback, final boolean success, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
