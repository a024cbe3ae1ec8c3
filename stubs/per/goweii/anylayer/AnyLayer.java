package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

/** Stand-in for AnyLayer (com.github.goweii:AnyLayer, not served): the factory of layers. */
public final class AnyLayer {
    private AnyLayer() {
    }

    /** A dialog layer over the activity of the context. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context, null);
    }

    /** A layer whose content hangs under the target view. */
    public static DialogLayer popup(View target) {
        return new DialogLayer(target.getContext(), target);
    }
}
