// Stand-in for the OCR web service and the update server, doing OCR for real with the tesseract command.
package ocrserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    // The labels DiscernResultActivity.formatResult reads for each document type
    private static final Map<String, String[]> LABELS = new HashMap<String, String[]>();

    static {
        LABELS.put("passport", "护照类型 国家码 护照号码 姓名 姓名拼音 性别 国籍 生日 出生地点 护照签发地点 签发日期 有效期至 签发机关".split(" "));
        LABELS.put("driving_license", "姓名 性别 国籍 出生日期 证号 住址 初次领证日期 准驾车型 有效期限 至 有效起始日期".split(" "));
        LABELS.put("vehicle_license", "号牌号码 车辆类型 所有人 住址 使用性质 品牌型号 车辆识别代号 发动机号码 注册日期 发证日期".split(" "));
        LABELS.put("business_license", "社会信用代码 单位名称 注册资本 类型 成立日期 法人 有效期 经营范围 地址 组成形式 证件编号".split(" "));
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, new File(args.length > 1 ? args[1] : "stubs/update.json"));
    }

    public static HttpServer start(int port, final File updateJson) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, new String(Files.readAllBytes(updateJson.toPath()), StandardCharsets.UTF_8));
            }
        });
        HttpHandler ocr = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The handler reads only the image field of the body and ignores the query string,
                // so no access token is checked, unlike the real OCR service, which answers with
                // an error when the token is missing or invalid.
                String path = exchange.getRequestURI().getPath();
                JSONObject answer;
                try {
                    answer = ocr(path.substring(path.lastIndexOf('/') + 1), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    answer = error(216201, "image format error");
                }
                send(exchange, answer.toJSONString());
            }
        };
        for (String name : "general_basic accurate_basic passport bankcard driving_license vehicle_license business_license".split(" ")) {
            server.createContext("/rest/2.0/ocr/v1/" + name, ocr);
        }
        server.start();
        return server;
    }

    private static JSONObject ocr(String name, String form) throws Exception {
        Matcher image = Pattern.compile("(?:^|&)image=([^&]*)").matcher(form);
        byte[] data = image.find() ? Base64.getDecoder().decode(URLDecoder.decode(image.group(1), "UTF-8")) : new byte[0];
        if (data.length == 0) {
            return error(216200, "empty image");
        }
        File file = File.createTempFile("ocr", ".img");
        Files.write(file.toPath(), data);
        Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int exit = process.waitFor();
        file.delete();
        if (exit != 0) {
            return error(216201, "image format error");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("log_id", System.currentTimeMillis());
        JSONArray lines = new JSONArray();
        JSONObject fields = new JSONObject(true);
        String bank = "";
        for (String line : text.split("\n")) {
            // Chinese output often has spaces between the characters
            line = line.replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            lines.add(new JSONObject().fluentPut("words", line));
            if (bank.isEmpty() && line.contains("银行")) {
                bank = line;
            }
            String label = "";
            for (String l : LABELS.containsKey(name) ? LABELS.get(name) : new String[0]) {
                if (line.startsWith(l) && l.length() > label.length()) {
                    label = l;
                }
            }
            if (!label.isEmpty()) {
                String value = line.substring(label.length()).trim().replaceFirst("^[：:]", "").trim();
                fields.put(label, new JSONObject().fluentPut("words", value));
            }
        }
        if (name.equals("bankcard")) {
            Matcher number = Pattern.compile("\\d( ?\\d){15,18}").matcher(text);
            JSONObject card = new JSONObject(true);
            card.put("bank_card_number", number.find() ? number.group().replace(" ", "") : "");
            // Only 1 or 2 are produced here, while the real service also reports other card types,
            // with 0 for a card whose type it cannot recognise.
            card.put("bank_card_type", text.contains("信用卡") || text.toUpperCase().contains("CREDIT") ? 2 : 1);
            card.put("bank_name", bank);
            return answer.fluentPut("result", card);
        }
        boolean document = LABELS.containsKey(name);
        answer.put("words_result_num", document ? fields.size() : lines.size());
        return answer.fluentPut("words_result", document ? fields : lines);
    }

    private static JSONObject error(int code, String message) {
        return new JSONObject(true).fluentPut("error_code", code).fluentPut("error_msg", message);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
