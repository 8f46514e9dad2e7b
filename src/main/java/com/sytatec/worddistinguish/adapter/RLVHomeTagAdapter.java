/*
 * Lays out a fixed set of six document-type labels and reports taps on them to one listener. Item
 * count, row text and the name handed to the listener all index the same TAGS array, so they
 * always agree.
 */
package com.sytatec.worddistinguish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;

/**
 * 首页证件标签
 */
public class RLVHomeTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order matters: each label's index here is the position passed to onTagClick along with its
     * text.
     */
    private static final String[] TAGS = {"身份证", "护照", "银行卡", "驾驶证", "行驶证", "营业执照"};

    private Context context;
    private OnHomeTagClickListener listener;

    public RLVHomeTagAdapter(Context context) {
        this.context = context;
    }

    public void setOnHomeTagClickListener(OnHomeTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tag, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_tag)).setText(TAGS[position]);
        // The listener is called directly, so setOnHomeTagClickListener has to run before any row
        // can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(TAGS[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TAGS.length;
    }

    public interface OnHomeTagClickListener {
        void onTagClick(String name, int position);
    }
}
