/*
 * Fills the picker grid with files of any type under BaseActivity.PICK_FILES. Each content URI is
 * resolved to a file path and shown as a file icon with the file's name.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.core.utils.UriPathResolver;

import java.io.File;

/** A grid of picked files (a recording or video of the task): path, name and size. */
public class NineRecylerView2 extends NineGrid<NineRecylerView2.Item2> {
    public static class Item2 {
        /**
         * Path, name and size are read from this File on each call, so size reflects the file at
         * that moment.
         */
        private final File file;

        Item2(String path) {
            file = new File(path);
        }

        public String path() {
            return file.getPath();
        }

        public String name() {
            return file.getName();
        }

        /** In bytes. */
        public String size() {
            // File.length returns 0 when the file is missing or unreadable, so "0" can also mean
            // the file is not there.
            return String.valueOf(file.length());
        }
    }

    public NineRecylerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int requestCode() {
        return BaseActivity.PICK_FILES;
    }

    @Override
    String mimeType() {
        return "*/*";
    }

    @Override
    Item2 toItem(Uri uri) {
        // The resolved path must not be null, because new File rejects a null path.
        return new Item2(UriPathResolver.getPath(uri, getContext()));
    }

    @Override
    void show(Item2 item, ImageView pic, TextView name) {
        pic.setImageResource(R.drawable.zb_ic_file);
        name.setText(item.name());
    }
}
