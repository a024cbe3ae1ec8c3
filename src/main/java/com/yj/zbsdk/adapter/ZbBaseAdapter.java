/*
 * Base of the list adapters: it inflates the same layout for every row, and subclasses only
 * implement bind, which receives the row's item and position.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The SDK's list adapters: one layout per row, rows bound from the data list. */
public abstract class ZbBaseAdapter<T> extends RecyclerView.Adapter<ZbBaseAdapter.Holder> {
    protected final Context context;
    protected List<T> data;
    private final int layoutId;

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    protected ZbBaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        // The constructor keeps the caller's list itself, so the list must be non-null for
        // getItemCount.
        this.data = data;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<? extends T> list) {
        // setData copies the list, so later changes to the caller's list are not shown, and then
        // rebinds every row.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder, data.get(position), position);
    }

    protected abstract void bind(Holder holder, T item, int position);
}
