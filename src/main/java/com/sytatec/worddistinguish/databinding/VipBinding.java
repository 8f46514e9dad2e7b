/*
 * Gives the vip screen typed access to its close button, a login area with avatar and user name,
 * four plan cards, and a single price text and pay button. Each plan repeats the same six views: a
 * card, four item lines and an original price. Their ids differ only in the plan number.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/activity_vip.xml.
public class VipBinding extends ViewDataBinding {
    /**
     * Close and login-area views come first. The four plan groups follow in plan order, then the
     * views shared by all plans.
     */
    public final ImageView closeIv;
    public final LinearLayout loginArea;
    public final ImageView avatarIv;
    public final TextView userNameTv;
    /**
     * Plan 1 group. Plans 2 to 4 below repeat the pattern exactly, so code that handles plans by
     * number must pick the matching card, items and original price fields together.
     */
    public final LinearLayout plan1Card;
    public final TextView plan1Item1;
    public final TextView plan1Item2;
    public final TextView plan1Item3;
    public final TextView plan1Item4;
    public final TextView plan1OriginalPrice;
    public final LinearLayout plan2Card;
    public final TextView plan2Item1;
    public final TextView plan2Item2;
    public final TextView plan2Item3;
    public final TextView plan2Item4;
    public final TextView plan2OriginalPrice;
    public final LinearLayout plan3Card;
    public final TextView plan3Item1;
    public final TextView plan3Item2;
    public final TextView plan3Item3;
    public final TextView plan3Item4;
    public final TextView plan3OriginalPrice;
    public final LinearLayout plan4Card;
    public final TextView plan4Item1;
    public final TextView plan4Item2;
    public final TextView plan4Item3;
    public final TextView plan4Item4;
    public final TextView plan4OriginalPrice;
    /**
     * priceTv and payBtn exist once, not once per plan.
     */
    public final TextView priceTv;
    public final TextView payBtn;

    /**
     * Thirty lookups, one per field. Adding a plan means adding six fields, six ids and six
     * lookups here.
     */
    private VipBinding(View root) {
        super(root);
        closeIv = root.findViewById(R.id.close_iv);
        loginArea = root.findViewById(R.id.login_area);
        avatarIv = root.findViewById(R.id.avatar_iv);
        userNameTv = root.findViewById(R.id.user_name_tv);
        plan1Card = root.findViewById(R.id.plan1_card);
        plan1Item1 = root.findViewById(R.id.plan1_item1);
        plan1Item2 = root.findViewById(R.id.plan1_item2);
        plan1Item3 = root.findViewById(R.id.plan1_item3);
        plan1Item4 = root.findViewById(R.id.plan1_item4);
        plan1OriginalPrice = root.findViewById(R.id.plan1_original_price);
        plan2Card = root.findViewById(R.id.plan2_card);
        plan2Item1 = root.findViewById(R.id.plan2_item1);
        plan2Item2 = root.findViewById(R.id.plan2_item2);
        plan2Item3 = root.findViewById(R.id.plan2_item3);
        plan2Item4 = root.findViewById(R.id.plan2_item4);
        plan2OriginalPrice = root.findViewById(R.id.plan2_original_price);
        plan3Card = root.findViewById(R.id.plan3_card);
        plan3Item1 = root.findViewById(R.id.plan3_item1);
        plan3Item2 = root.findViewById(R.id.plan3_item2);
        plan3Item3 = root.findViewById(R.id.plan3_item3);
        plan3Item4 = root.findViewById(R.id.plan3_item4);
        plan3OriginalPrice = root.findViewById(R.id.plan3_original_price);
        plan4Card = root.findViewById(R.id.plan4_card);
        plan4Item1 = root.findViewById(R.id.plan4_item1);
        plan4Item2 = root.findViewById(R.id.plan4_item2);
        plan4Item3 = root.findViewById(R.id.plan4_item3);
        plan4Item4 = root.findViewById(R.id.plan4_item4);
        plan4OriginalPrice = root.findViewById(R.id.plan4_original_price);
        priceTv = root.findViewById(R.id.price_tv);
        payBtn = root.findViewById(R.id.pay_btn);
    }

    /**
     * Each call builds a fresh binding, and ids missing from root leave their fields null.
     */
    public static VipBinding bind(View root) {
        return new VipBinding(root);
    }

    /**
     * Declares no variables, so this always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
