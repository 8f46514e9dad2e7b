/*
 * Shows the user's works as a vertical list, with a back button that closes the screen. The rows
 * come entirely from MineWorkAdapter, which gets this activity as its context.
 */
package com.sytatec.worddistinguish.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.adapter.MineWorkAdapter;

/**
 * 我的作品
 */
public class MineWorksActivity extends AppCompatActivity {
    
    private ImageView backView;
    private RecyclerView recyclerView;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_works);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        
        backView = findViewById(R.id.back_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No data is passed to the adapter, so whatever it lists comes from its own source. The
        // layout manager set on the line before is needed, because a RecyclerView lays out nothing
        // without one.
        recyclerView.setAdapter(new MineWorkAdapter(this));
    }
}
