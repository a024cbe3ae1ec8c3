// Stand-in for AnyLayer's Layer (per.goweii.anylayer, not served): a view shown over an activity's
// content; getView finds views in it, dismiss removes it.
package per.goweii.anylayer;

import android.view.View;

public abstract class Layer {
    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnDismissListener {
        void onDismissing(Layer layer);

        void onDismissed(Layer layer);
    }

    private DataBinder binder;
    private OnDismissListener dismissListener;
    private int[] dismissIds = new int[0];
    private View view;

    /** The layer's view, made and attached to the screen. */
    protected abstract View attach();

    protected abstract void detach(View view);

    public Layer bindData(DataBinder binder) {
        this.binder = binder;
        return this;
    }

    public Layer onDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Clicks on these views dismiss the layer. */
    public Layer onClickToDismiss(int[] ids) {
        this.dismissIds = ids;
        return this;
    }

    public void show() {
        if (view != null) return;
        view = attach();
        for (int id : dismissIds) {
            View v = view.findViewById(id);
            if (v != null) v.setOnClickListener(x -> dismiss());
        }
        if (binder != null) binder.bindData(this);
    }

    public void dismiss() {
        if (view == null) return;
        if (dismissListener != null) dismissListener.onDismissing(this);
        detach(view);
        view = null;
        if (dismissListener != null) dismissListener.onDismissed(this);
    }

    public boolean isShow() {
        return view != null;
    }

    public View getView(int id) {
        return view == null ? null : view.findViewById(id);
    }
}
