/*
 * Gives the mine fragment typed access to sixteen views, each looked up by a single-letter id of
 * the same name. They are one ImageView, one LinearLayout and fourteen TextViews.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/fragment_mine.xml.
public class MineFragmentBinding extends ViewDataBinding {
    /**
     * Each field's name equals its view id, so renaming an id means renaming the field too. A
     * field's type must match the view in the layout, or the assignment throws ClassCastException.
     */
    public final ImageView e;
    public final LinearLayout f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final TextView s;
    public final TextView t;

    private MineFragmentBinding(View root) {
        super(root);
        e = root.findViewById(R.id.e);
        f = root.findViewById(R.id.f);
        g = root.findViewById(R.id.g);
        h = root.findViewById(R.id.h);
        i = root.findViewById(R.id.i);
        j = root.findViewById(R.id.j);
        k = root.findViewById(R.id.k);
        l = root.findViewById(R.id.l);
        m = root.findViewById(R.id.m);
        n = root.findViewById(R.id.n);
        o = root.findViewById(R.id.o);
        p = root.findViewById(R.id.p);
        q = root.findViewById(R.id.q);
        r = root.findViewById(R.id.r);
        s = root.findViewById(R.id.s);
        t = root.findViewById(R.id.t);
    }

    /**
     * Looks every view up at construction, and any id absent from root leaves its field null.
     */
    public static MineFragmentBinding bind(View root) {
        return new MineFragmentBinding(root);
    }

    /**
     * Takes no variables and returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
