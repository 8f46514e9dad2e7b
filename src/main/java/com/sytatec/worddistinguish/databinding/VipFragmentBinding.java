/*
 * Wraps the vip fragment's root view with no view fields and no variables, giving that fragment a
 * binding object for its root alone.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

// Written by hand as the data binding generator would for layout/fragment_vip.xml.
public class VipFragmentBinding extends ViewDataBinding {
    private VipFragmentBinding(View root) {
        super(root);
    }

    public static VipFragmentBinding bind(View root) {
        return new VipFragmentBinding(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
