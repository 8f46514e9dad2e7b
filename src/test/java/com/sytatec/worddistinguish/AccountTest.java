package com.sytatec.worddistinguish;

import static com.sytatec.worddistinguish.TestSupport.tap;
import static com.sytatec.worddistinguish.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatec.worddistinguish.database.FreeNumberManager;
import com.sytatec.worddistinguish.ui.activity.LoginActivity;
import com.sytatec.worddistinguish.ui.activity.RegisterActivity;
import com.sytatec.worddistinguish.viewmodel.FreeNumberBean;
import com.xinqidian.adcommon.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static LoginActivity login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.login_button);
        return a;
    }

    private static List<FreeNumberBean> rows() {
        return FreeNumberManager.getInstance(RuntimeEnvironment.getApplication()).getAll();
    }

    @Test
    public void loginKeepsOneCountRowPerNickname() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.register_text);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = login();
        assertEquals("小米用户", SpUtil.get("miLogin", ""));
        assertTrue(SpUtil.isLoggedIn());
        assertEquals("登录成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(1, rows().size());
        assertEquals("小米用户", rows().get(0).getNumber());
        assertEquals("1", rows().get(0).getCount());

        // a count earned since (here 3) is carried over by the next sign-in
        FreeNumberManager m = FreeNumberManager.getInstance(a);
        FreeNumberBean b = rows().get(0);
        m.delete(b);
        b.setCount("3");
        m.insert(b);
        login();
        assertEquals(1, rows().size());
        assertEquals("3", rows().get(0).getCount());

        System.setProperty("mi.nickname", "second");
        try {
            login();
        } finally {
            System.clearProperty("mi.nickname");
        }
        assertEquals("second", SpUtil.get("miLogin", ""));
        assertEquals(2, rows().size());
        assertEquals("3", FreeNumberManager.getInstance(a).findByNumber("小米用户").getCount());
        assertEquals("1", FreeNumberManager.getInstance(a).findByNumber("second").getCount());
    }

    @Test
    public void registerChecksInputAndTogglesPassword() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText acc = a.findViewById(R.id.account_et), pw = a.findViewById(R.id.password_et);
        TextView btn = a.findViewById(R.id.register_btn);
        assertFalse(btn.isEnabled());
        pw.setText("1");
        acc.setText("a");
        assertTrue(btn.isEnabled());
        acc.setText("");
        assertFalse(btn.isEnabled());

        String[][] bad = {{"a", "123456"}, {"abcdefghijkl", "123456"}, {"ab", "12345"}, {"ab", "1234567890123"}};
        for (String[] in : bad) {
            acc.setText(in[0]);
            pw.setText(in[1]);
            tap(btn);
            assertEquals(in[0], in[1].length() == 6 ? "用户账号要求为2-11位字母数字" : "密码要求长度为6到12位", toast());
            assertFalse(a.isFinishing());
        }

        tap(a, R.id.password_toggle_iv);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pw.getInputType());
        tap(a, R.id.password_toggle_iv);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pw.getInputType());

        acc.setText("abcdefghijk");
        pw.setText("123456");
        tap(btn);
        assertEquals("注册成功", toast());
        assertTrue(a.isFinishing());
    }
}
