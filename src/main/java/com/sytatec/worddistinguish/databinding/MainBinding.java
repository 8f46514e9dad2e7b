/*
 * Gives the main screen typed access to its ViewPager, its TabLayout and a camera button, looked
 * up by id once per bind.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/activity_main.xml.
public class MainBinding extends ViewDataBinding {
    /**
     * The pager and tab layout are independent views here. Linking them, for example with
     * setupWithViewPager, is up to the caller.
     */
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final TextView cameraButton;

    private MainBinding(View root) {
        super(root);
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        cameraButton = root.findViewById(R.id.camera_button);
    }

    public static MainBinding bind(View root) {
        return new MainBinding(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
