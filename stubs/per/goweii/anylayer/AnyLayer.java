package per.goweii.anylayer;

import android.content.Context;

/** Stand-in for AnyLayer (com.github.goweii:AnyLayer, not served): the factory of layers. */
public final class AnyLayer {
    private AnyLayer() {
    }

    /** A dialog layer over the activity of the context. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
