/*
 * Checks how the result screen turns a recognition service's JSON answer into the text in its
 * result box, with one code per kind of document. Each test sets the answer through open or shown,
 * waits until the box is filled, and compares the whole string, so label order, the full-width
 * colon and line breaks all count. doc builds the keyed words_result form used for documents,
 * while plain text uses an array of lines. The after hook clears the worddistinguish.server
 * property so that a server set here does not carry over into other tests.
 */
package com.sytatec.worddistinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatResultTest {
    @After
    public void tearDown() {
        System.clearProperty("worddistinguish.server");
    }

    // Shows the screen for a code with the service answering json; returns the result box.
    private static EditText open(int code, String json) throws Exception {
        TestSupport.answerWith(json);
        return TestSupport.showResult(code).findViewById(R.id.et_result);
    }

    private static String shown(int code, String json) throws Exception {
        EditText et = open(code, json);
        // This polls until the box holds any text. An answer that never fills the box would never
        // meet this condition, which is why the error case below calls open and waits on the toast
        // instead.
        TestSupport.idleUntil(() -> et.length() > 0);
        return et.getText().toString();
    }

    // words_result object of {"label":{"words":"value"}} from label,value pairs
    private static String doc(String... kv) {
        // Keys and values are written raw with no escaping, so they must not contain quotes or
        // backslashes. For example, doc("a","1","b","2") gives
        // {"log_id":1,"words_result":{"a":{"words":"1"},"b":{"words":"2"}}}.
        StringBuilder b = new StringBuilder("{\"log_id\":1,\"words_result\":{");
        for (int i = 0; i < kv.length; i += 2) {
            // kv must have an even length, because an odd one throws at kv[i + 1].
            b.append(i > 0 ? "," : "").append('"').append(kv[i]).append("\":{\"words\":\"").append(kv[i + 1]).append("\"}");
        }
        return b.append("}}").toString();
    }

    @Test
    public void linesKeepTheirWholeText() throws Exception {
        assertEquals("文字识别\n时间:10点\n", shown(100,
                "{\"words_result\":[{\"words\":\"文字识别\"},{\"words\":\"时间:10点\"}],\"words_result_num\":2}"));
    }

    @Test
    public void documentsAreLaidOutByLabel() throws Exception {
        // A label missing from the answer still prints with an empty value, as 姓名拼音 shows here and
        // 组成形式 shows in the licence case. The last document line has no trailing newline, unlike
        // plain text lines.
        assertEquals("护照类型：P\n国家码：CHN\n护照号码：E12345678\n姓名：张三\n姓名拼音：\n性别：男\n国籍：中国\n"
                        + "生日：19900101\n出生地点：北京\n护照签发地点：北京\n签发日期：20200101\n有效期至：20300101\n签发机关：出入境管理局",
                shown(400, doc("护照类型", "P", "国家码", "CHN", "护照号码", "E12345678", "姓名", "张三", "性别", "男",
                        "国籍", "中国", "生日", "19900101", "出生地点", "北京", "护照签发地点", "北京",
                        "签发日期", "20200101", "有效期至", "20300101", "签发机关", "出入境管理局")));

        assertEquals("姓名：李四\n性别：女\n国籍：中国\n出生日期：1990-01-01\n证号：110101199001011234\n住址：北京市\n"
                        + "初次领证日期：2010-01-01\n准驾车型：C1\n有效起始日期：2016-01-01\n有效期限：10年",
                shown(600, doc("姓名", "李四", "性别", "女", "国籍", "中国", "出生日期", "1990-01-01",
                        "证号", "110101199001011234", "住址", "北京市", "初次领证日期", "2010-01-01",
                        "准驾车型", "C1", "有效起始日期", "2016-01-01", "有效期限", "10年")));

        assertEquals("号牌号码：京A12345\n车辆类型：小型轿车\n所有人：王五\n住址：北京市\n使用性质：非营运\n"
                        + "品牌型号：大众\n车辆识别代号：LSV123\n发动机号码：E123\n注册日期：20180101\n发证日期：20180102",
                shown(700, doc("号牌号码", "京A12345", "车辆类型", "小型轿车", "所有人", "王五", "住址", "北京市",
                        "使用性质", "非营运", "品牌型号", "大众", "车辆识别代号", "LSV123", "发动机号码", "E123",
                        "注册日期", "20180101", "发证日期", "20180102")));

        // 经营范围 keeps the longest quote-separated piece, so its comma survives
        assertEquals("社会信用代码：91110000X\n单位名称：某某公司\n注册资本：100万元\n类型：有限责任公司\n"
                        + "成立日期：20150101\n法人：赵六\n有效期：长期\n经营范围：批发,零售日用品\n地址：北京市\n"
                        + "组成形式：\n证件编号：123",
                shown(800, doc("社会信用代码", "91110000X", "单位名称", "某某公司", "注册资本", "100万元",
                        "类型", "有限责任公司", "成立日期", "20150101", "法人", "赵六", "有效期", "长期",
                        "经营范围", "批发,零售日用品", "地址", "北京市", "证件编号", "123")));
    }

    @Test
    public void creditCardIsWordedAndServiceErrorsToast() throws Exception {
        // The numeric bank_card_type comes out as a word, and the three fields print in a fixed
        // order without a final newline.
        assertEquals("卡号：6225880012345678\n类型：信用卡\n发卡行：招商银行", shown(500,
                "{\"result\":{\"bank_card_number\":\"6225880012345678\",\"bank_card_type\":2,\"bank_name\":\"招商银行\"}}"));

        // An error answer leaves the box empty. The test therefore waits for the error toast and
        // then requires the loading dialog to be closed.
        EditText et = open(600, "{\"error_code\":216201,\"error_msg\":\"image format error\"}");
        TestSupport.idleUntil(() -> "服务器异常".equals(TestSupport.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", et.getText().toString());
    }
}
