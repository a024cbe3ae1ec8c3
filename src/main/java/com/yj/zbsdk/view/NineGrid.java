/*
 * The base for picker grids: a three-column RecyclerView that lists the picked items, followed by
 * an add cell while fewer than maxNum are held. Tapping the add cell starts a multi-select content
 * picker with the subclass's MIME type and request code. The hosting activity gets the result and
 * passes it to setSelectedImages. That method keeps only results for this grid's code, converts
 * each URI with toItem and stops at maxNum. Tapping a picked item removes it.
 */
package com.yj.zbsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.event.data.SelectedImages;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of at most maxNum picked entries and an add cell, which opens the picker of this grid
 * (request code, mime type). The screen hands the picks back through setSelectedImages.
 */
abstract class NineGrid<I> extends RecyclerView {
    private final List<I> datas = new ArrayList<>();
    private int maxNum = 9;

    NineGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With 3 columns, the default maxNum of 9 fills exactly three rows.
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zb_item_nine, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ImageView pic = holder.itemView.findViewById(R.id.iv_pic);
                TextView name = holder.itemView.findViewById(R.id.tv_text);
                // The position just past the last item is the add cell; it exists only while
                // datas.size() < maxNum, as getItemCount shows.
                if (position == datas.size()) {
                    pic.setImageResource(R.drawable.zb_ic_add);
                    name.setText("");
                    holder.itemView.setOnClickListener(v -> pick());
                } else {
                    show(datas.get(position), pic, name);
                    holder.itemView.setOnClickListener(v -> {
                        // The holder's position is read at tap time, because the position it was
                        // bound with can be stale after earlier removals.
                        datas.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    });
                }
            }

            @Override
            public int getItemCount() {
                // With maxNum 9, 4 items give 5 cells (4 plus the add cell), and 9 items give 9
                // cells and no add cell.
                return datas.size() < maxNum ? datas.size() + 1 : datas.size();
            }
        });
    }

    abstract int requestCode();

    abstract String mimeType();

    abstract I toItem(Uri uri);

    abstract void show(I item, ImageView pic, TextView name);

    private void pick() {
        // The context is cast to Activity, so the grid must sit in an activity layout, and that
        // activity receives the result.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType()).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) getContext()).startActivityForResult(intent, requestCode());
    }

    public void setMaxNum(int maxNum) {
        // Lowering maxNum below the current count keeps the extra items and only hides the add
        // cell.
        this.maxNum = maxNum;
        getAdapter().notifyDataSetChanged();
    }

    /** Adds the picks meant for this grid, up to maxNum. */
    public void setSelectedImages(SelectedImages images) {
        if (images.getRequestCode() != requestCode()) return;
        for (Uri uri : images.getUris()) {
            // For example, with 7 items held and maxNum 9, picking 4 URIs adds the first 2 and
            // drops the rest.
            if (datas.size() < maxNum) datas.add(toItem(uri));
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<I> getDatas() {
        // Returns the live list itself, so the caller sees later picks and removals.
        return datas;
    }
}
