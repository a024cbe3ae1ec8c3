package per.goweii.anylayer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyLayer's DialogLayer (not served): the content view centred over a background
 * of the given colour, which dismisses on a tap when cancelableOnTouchOutside. The blur of what
 * lies behind is not drawn.
 */
public class DialogLayer extends Layer {
    private int contentId;
    private boolean cancelableOnTouchOutside = true;
    private int backgroundColor;

    DialogLayer(Context context) {
        super(context);
    }

    public DialogLayer contentView(int layoutId) {
        contentId = layoutId;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    @Override
    protected View onCreateLayer(ViewGroup parent) {
        FrameLayout background = new FrameLayout(activity);
        background.setBackgroundColor(backgroundColor);
        background.setClickable(true);
        if (cancelableOnTouchOutside) background.setOnClickListener(v -> dismiss());
        View content = LayoutInflater.from(activity).inflate(contentId, background, false);
        content.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        background.addView(content, lp);
        return background;
    }
}
