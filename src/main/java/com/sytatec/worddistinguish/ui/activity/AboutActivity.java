/*
 * Shows the about screen, with a back button that finishes the activity and the app's version name
 * prefixed with V.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.xinqidian.adcommon.util.VersionHelper;

/**
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Once the layout is set, ImmersionBar is asked for dark status-bar text and icons.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Back only finishes, returning to whichever screen started this one.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version_tv)).setText("V" + VersionHelper.getInstance(this).getVersionName());
    }
}
