/*
 * Builds a horizontal bottom tab bar from the navigation JSON held by ConfigManager, and tracks
 * which tab is selected. initView parses the items into parallel per-position arrays of labels,
 * icon URLs and colour strings. updateAddViews then turns each position into a weighted child with
 * an icon and a label, recording both views in lists whose index matches the child index. A click
 * on a status-2 item goes straight to the listener; any other click goes through
 * setSelectorPosition, which recolours labels, swaps icons and notifies the listener.
 * lastPosition, shared by these steps, decides whether a click is a new selection or a repeat.
 */
package com.zaltavia.core.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltavia.core.main.R;
import com.zaltavia.core.main.constant.VideoType;
import com.zaltavia.core.main.data.NavigationData;
import com.zaltavia.frame.api.config.ConfigManager;
import com.zaltavia.frame.common.event.entity.TabSelectEvent;
import com.zaltavia.utils.DensityUtils;
import com.zaltavia.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Children are added only by updateAddViews, and the casts in updateTextColor assume every child
 * is the vertical LinearLayout built by getItemView.
 */
public class FreedomBottomLinearLayout extends LinearLayout {
    private int defaultTextColor = Color.parseColor("#9AA7BB");
    private int selectorTextColor = Color.parseColor("#DDBC58");

    private String[] texts;
    private String[] selectorIcons;
    private String[] icons;

    private String[] colors;
    private String[] selectColors;

    /**
     * getItemView fills both lists in the same order that children are added, so index i in either
     * list is the view inside child i; updateAddViews clears them before rebuilding.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * -1 matches no tab, so the first setSelectorPosition call always takes the full recolouring
     * path rather than the repeat-selection branch.
     */
    private int lastPosition = -1;
    private OnClickBottomListener mOnClickBottomListener;


    public List<NavigationData.Item> getItems() {
        return items;
    }

    /**
     * Parsed navigation entries; position i here lines up with the arrays filled in initView and
     * with child i of the bar.
     */
    private List<NavigationData.Item> items;

    public interface OnClickBottomListener {
        void clickView(View view, int position);
    }

    public FreedomBottomLinearLayout(Context context) {
        this(context, null);
    }

    public FreedomBottomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreedomBottomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        String navigation = ConfigManager.INSTANCE.getConfig_navigation();
        items = GsonUtil.GsonToList(navigation, NavigationData.Item.class);
        // Every array is sized from the parsed list, one entry per navigation item, so an empty
        // list gives an empty bar.
        texts = new String[items.size()];
        icons = new String[items.size()];
        selectorIcons = new String[items.size()];
        colors = new String[items.size()];
        selectColors = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).getName();
            // Selected and unselected icon URLs are built by prefixing a fixed image host to the
            // file names stored on each item.
            selectorIcons[i] = "http://images.example/" + items.get(i).getIcon_choose();
            icons[i] = "http://images.example/" + items.get(i).getIcon_lose();
            // Colour strings are trimmed because Color.parseColor does not accept surrounding
            // spaces and throws IllegalArgumentException for any string it cannot parse.
            colors[i] = items.get(i).getColor_lose().trim();
            selectColors[i] = items.get(i).getColor().trim();
        }
        updateAddViews();
    }

    private void updateAddViews() {
        // Returns without touching the existing children if the icon, label and selected-icon
        // arrays differ in length.
        if (icons.length != texts.length || icons.length != selectorIcons.length)
            return;
        int length = icons.length;
        // Children and both view lists are reset together so that a rebuild cannot leave stale
        // views at old indexes.
        removeAllViews();
        textViewList.clear();
        imageViewList.clear();
        for (int i = 0; i < length; i++) {
            // Each tab starts with its unselected icon and colour; nothing is highlighted until
            // setSelectorPosition is called.
            View itemView = getItemView(icons[i], colors[i], texts[i]);
            addView(itemView);
            // The loop index is copied into a final local so that each click handler keeps its own
            // position.
            final int position = i;
            itemView.setOnClickListener(view -> {
                // Status 2 items only report the click to the listener and leave the selection,
                // the colours and lastPosition unchanged.
                if (items.get(position).getStatus() == 2) {
                    if (mOnClickBottomListener != null)
                        mOnClickBottomListener.clickView(textViewList.get(position), position);
                } else
                    setSelectorPosition(position);
            });
        }
    }

    /**
     * Labels are updated before icons; on a repeat of the current position updateTextColor exits
     * early, but updateIcon still reloads the same icons.
     */
    public void setSelectorPosition(int position) {
        updateTextColor(position);
        updateIcon(icons, selectorIcons, position);
    }

    private void updateTextColor(int position) {
        // A repeat selection: for most tabs nothing changes here and the listener is not called.
        if (lastPosition == position) {
            // Re-selecting the full-screen video tab shows a refresh icon and posts a refresh event
            if (items.get(position).getMaster_id() == VideoType.VIDEO_FULL_SCREEN_VERTICAL_1.id) {
                LinearLayout childAt = (LinearLayout) getChildAt(position);
                // Only a container that still has its original two children (icon, label) gets the
                // refresh icon, inserted at index 0. Repeated taps therefore add it once, and the
                // icon and label move to indexes 1 and 2.
                if (childAt.getChildCount() == 2) {
                    ImageView smallVideoReBt = new ImageView(getContext());
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    param.width = DensityUtils.dp2px(24);
                    param.height = DensityUtils.dp2px(24);
                    smallVideoReBt.setLayoutParams(param);
                    smallVideoReBt.setImageResource(R.mipmap.main_icon_refresh);
                    childAt.addView(smallVideoReBt, 0);
                }
                // With three children present, the refresh icon is shown and the tab's own icon
                // and label are hidden.
                childAt.getChildAt(0).setVisibility(VISIBLE);
                childAt.getChildAt(1).setVisibility(GONE);
                childAt.getChildAt(2).setVisibility(GONE);
                // Posted on every repeat tap of this tab type, including the first one, which
                // creates the refresh icon.
                EventBus.getDefault().post(new TabSelectEvent(2002, position));
            }
            return;
        }
        // A different tab was chosen, so every container that received a refresh icon goes back to
        // showing its icon and label. The refresh icon stays in place but hidden, so that
        // container's child count stays at three.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            if (linearLayout.getChildCount() > 2) {
                linearLayout.getChildAt(0).setVisibility(GONE);
                linearLayout.getChildAt(1).setVisibility(VISIBLE);
                linearLayout.getChildAt(2).setVisibility(VISIBLE);
            }
        }


        // Recorded before the bounds check, so an out-of-range position still becomes
        // lastPosition.
        lastPosition = position;
        // Example with three tabs: selecting 1 resets labels 0, 1 and 2 to their unselected
        // colours, then gives label 1 its selected colour and passes label 1 and position 1 to the
        // listener.
        if (textViewList.size() > position) {
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setTextColor(Color.parseColor(colors[i]));
            }
            // The bar turns black behind the full-screen vertical video tab and white behind every
            // other tab.
            if (items.get(position).getMaster_id() == VideoType.VIDEO_FULL_SCREEN_VERTICAL_1.id) {
                setBackgroundColor(Color.BLACK);
            } else {
                setBackgroundColor(Color.WHITE);
            }
            textViewList.get(position).setTextColor(Color.parseColor(selectColors[position]));
            if (mOnClickBottomListener != null)
                mOnClickBottomListener.clickView(textViewList.get(position), position);
        }
    }

    private void updateIcon(String[] icons, String[] selectorIcons, int position) {
        // Every icon is reloaded with its unselected URL, then the chosen one with its selected
        // URL. Glide cancels the earlier request on that ImageView, so the selected icon is the
        // one that ends up shown.
        if (imageViewList.size() > position) {
            for (int i = 0; i < imageViewList.size(); i++) {
                loadImg(icons[i], imageViewList.get(i));
            }
            loadImg(selectorIcons[position], imageViewList.get(position));
        }
    }

    private void loadImg(String res, ImageView imageView) {
        // Glide ties the request to this view's context and scales the image to fit inside the
        // view; DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
        Glide.with(getContext())
                .load(res)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private View getItemView(String res, String color, String text) {
        LinearLayout itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the bar's width equally among all tabs.
        LayoutParams itemLayoutParams = new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        itemLayoutParams.weight = 1;
        itemLayoutParams.gravity = Gravity.CENTER;
        itemContainer.setLayoutParams(itemLayoutParams);

        ImageView itemDrawableView = new ImageView(getContext());
        RelativeLayout.LayoutParams
                itemDrawableLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The icon is fixed at 20 dp square, converted to pixels by DensityUtils.
        itemDrawableLayoutParams.width = DensityUtils.dp2px(20);
        itemDrawableLayoutParams.height = DensityUtils.dp2px(20);
        itemDrawableView.setLayoutParams(itemDrawableLayoutParams);
        loadImg(res, itemDrawableView);
        itemContainer.addView(itemDrawableView);

        LayoutParams itemTextLayoutParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

        TextView itemTextView = new TextView(getContext());
        itemTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        itemTextView.setText(text);
        itemTextView.setTextColor(Color.parseColor(color));
        itemTextView.setTextSize(10);
        // setTextSize(10) is in sp, while setMargins takes raw pixels, so the 5 px gap above the
        // label does not scale with screen density.
        itemTextLayoutParams.setMargins(0, 5, 0, 0);
        itemTextView.setLayoutParams(itemTextLayoutParams);
        itemContainer.addView(itemTextView);
        // Both views are appended after being placed in the container, keeping list order equal to
        // the order in which updateAddViews adds containers.
        imageViewList.add(itemDrawableView);
        textViewList.add(itemTextView);

        return itemContainer;

    }

    /**
     * The listener receives the tab's label view and its position; passing null turns
     * notifications off, because every call site checks for null.
     */
    public void setOnClickBottomListener(OnClickBottomListener listener) {
        mOnClickBottomListener = listener;
    }
}
