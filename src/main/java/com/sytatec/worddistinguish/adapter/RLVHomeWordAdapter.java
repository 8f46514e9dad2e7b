/*
 * Lists saved files on the home page with name, time and thumbnail. Taps go to one listener, which
 * tells a tap on the row from a tap on its more view. The caller owns the list; setData swaps the
 * reference and redraws every row instead of diffing.
 */
package com.sytatec.worddistinguish.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.viewmodel.FileBean;

import java.io.File;
import java.util.List;

/**
 * 首页文件列表
 */
public class RLVHomeWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FileBean> list;
    private OnHomeWordClickListener listener;

    public RLVHomeWordAdapter(Context context, List<FileBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list is kept by reference, so later changes to it show only after another notify
     * call.
     */
    public void setData(List<FileBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHomeWordClickListener(OnHomeWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_word, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Views are looked up again on every bind. When the chosen path is null the thumbnail is
        // set to null, so a recycled row never keeps an earlier picture.
        FileBean bean = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getTime());
        // A picture file is its own thumbnail; a text file shows the picture it was read from.
        String image = ".jpg".equals(bean.getType()) ? bean.getPath() : bean.getImagePath();
        ((ImageView) view.findViewById(R.id.iv_thumb)).setImageURI(image == null ? null : Uri.fromFile(new File(image)));
        // Both callbacks report the position captured at bind time, and the caller maps it back to
        // its own list. setOnHomeWordClickListener must run before the first tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnHomeWordClickListener {
        void onItemClick(int position);

        void onMoreClick(int position);
    }
}
