// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, not served): the content over a
// background of one colour covering the activity; a popup's content starts under its target view.
// The background blur is only kept (nothing here can blur).
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogLayer extends Layer {
    private final Context context;
    private final View target;
    private int contentLayout;
    private boolean cancelableOnTouchOutside = true;
    private float blurPercent;
    private int backgroundColor;

    DialogLayer(Context context, View target) {
        this.context = context;
        this.target = target;
    }

    public DialogLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer backgroundBlurPercent(float percent) {
        blurPercent = percent;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    @Override
    protected View attach() {
        ViewGroup parent = activity(context).findViewById(android.R.id.content);
        FrameLayout background = new FrameLayout(context);
        background.setBackgroundColor(backgroundColor);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        View content = LayoutInflater.from(context).inflate(contentLayout, background, false);
        content.setClickable(true);
        if (target != null) {
            int[] at = new int[2], origin = new int[2];
            target.getLocationInWindow(at);
            parent.getLocationInWindow(origin);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            lp.topMargin = at[1] - origin[1] + target.getHeight();
        }
        background.addView(content);
        parent.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return background;
    }

    @Override
    protected void detach(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
