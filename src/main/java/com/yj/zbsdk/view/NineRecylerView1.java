/*
 * Fills the picker grid with pictures. It requests images under BaseActivity.PICK_IMAGES, keeps
 * each picked content URI as a string in an Item, and displays it through the shared ImageLoader
 * with an empty caption.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;

/** A grid of picked pictures (their content URIs). */
public class NineRecylerView1 extends NineGrid<NineRecylerView1.Item> {
    public static class Item {
        public final String url;

        Item(String url) {
            this.url = url;
        }
    }

    public NineRecylerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int requestCode() {
        return BaseActivity.PICK_IMAGES;
    }

    @Override
    String mimeType() {
        return "image/*";
    }

    @Override
    Item toItem(Uri uri) {
        // The URI is kept as text and not resolved to a file path, so the picture is loaded from
        // the content URI itself.
        return new Item(uri.toString());
    }

    @Override
    void show(Item item, ImageView pic, TextView name) {
        ImageLoader.getInstance().displayImage(item.url, pic);
        name.setText("");
    }
}
