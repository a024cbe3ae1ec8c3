package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AnyLayer's Layer (not served): a view laid over the whole activity (in its decor
 * view) until dismissed. show() adds it, hands the clicks of the onClickToDismiss views to
 * dismiss(), then lets the DataBinder fill it.
 */
public abstract class Layer {
    public interface DataBinder {
        void bindData(Layer layer);
    }

    protected final Activity activity;
    private int[] dismissIds = new int[0];
    private DataBinder binder;
    private View layer;

    Layer(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        activity = (Activity) context;
    }

    /** The layer's whole view, made on show. */
    protected abstract View onCreateLayer(ViewGroup parent);

    public Layer onClickToDismiss(int... ids) {
        dismissIds = ids;
        return this;
    }

    public Layer bindData(DataBinder binder) {
        this.binder = binder;
        return this;
    }

    public void show() {
        if (layer != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = onCreateLayer(decor);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int id : dismissIds) {
            View v = getView(id);
            if (v != null) v.setOnClickListener(x -> dismiss());
        }
        if (binder != null) binder.bindData(this);
    }

    public void dismiss() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
    }

    public boolean isShown() {
        return layer != null;
    }

    public View getView(int id) {
        return layer == null ? null : layer.findViewById(id);
    }
}
