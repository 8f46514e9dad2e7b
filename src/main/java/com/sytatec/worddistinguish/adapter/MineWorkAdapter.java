/*
 * Shows every saved WordDataBean record as a row of name and formatted time. The list is read from
 * WordDataManager once, in the constructor, and is never reloaded. Rows added, edited or deleted
 * later appear only in a newly created adapter.
 */
package com.sytatec.worddistinguish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatec.worddistinguish.R;
import com.sytatec.worddistinguish.database.WordDataManager;
import com.sytatec.worddistinguish.util.DateUtil;
import com.sytatec.worddistinguish.viewmodel.WordDataBean;

import java.util.List;

/**
 * 我的作品: the saved results
 */
public class MineWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WordDataBean> list;

    public MineWorkAdapter(Context context) {
        this.context = context;
        // Rows come back ordered by id, so the oldest saved record sits at position 0.
        list = WordDataManager.getInstance(context).getAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_work, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes straight into the snapshot list, and the stored time text goes through
        // DateUtil with a minute-precision pattern.
        WordDataBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(DateUtil.formatTimestamp(bean.getTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
