/*
 * Gives the home fragment typed access to its action buttons and its tag and file lists. It also
 * exposes a scroll indicator made of a track and a thumb view, the file count text and an
 * empty-state layout.
 */
package com.sytatec.worddistinguish.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

// Written by hand as the data binding generator would for layout/fragment_home.xml.
public class FragmentHomeBinding extends ViewDataBinding {
    public final TextView takePhotoButton;
    public final TextView importImageButton;
    public final TextView rateButton;
    public final RecyclerView tagRecyclerView;
    public final FrameLayout indicatorTrack;
    public final View indicatorThumb;
    public final TextView fileCountText;
    /**
     * tagRecyclerView and wordRecyclerView are separate lists, and each needs its own adapter and
     * layout manager from the caller.
     */
    public final RecyclerView wordRecyclerView;
    public final LinearLayout emptyLayout;

    private FragmentHomeBinding(View root) {
        super(root);
        takePhotoButton = root.findViewById(R.id.take_photo_button);
        importImageButton = root.findViewById(R.id.import_image_button);
        rateButton = root.findViewById(R.id.rate_button);
        tagRecyclerView = root.findViewById(R.id.tag_recycler_view);
        indicatorTrack = root.findViewById(R.id.indicator_track);
        indicatorThumb = root.findViewById(R.id.indicator_thumb);
        fileCountText = root.findViewById(R.id.file_count_text);
        wordRecyclerView = root.findViewById(R.id.word_recycler_view);
        emptyLayout = root.findViewById(R.id.empty_layout);
    }

    /**
     * Wraps an inflated root. Every field is fixed at construction, and any view missing from the
     * layout stays null.
     */
    public static FragmentHomeBinding bind(View root) {
        return new FragmentHomeBinding(root);
    }

    /**
     * Has no bindable variables, so this always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
