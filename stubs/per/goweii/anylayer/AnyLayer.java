// Stand-in for AnyLayer (per.goweii.anylayer, JitPack only, not served): the layers the app opens.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

public final class AnyLayer {
    private AnyLayer() {
    }

    /** A layer over the whole screen of the context's activity. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context, null);
    }

    /** A layer whose content hangs under the target view. */
    public static DialogLayer popup(View target) {
        return new DialogLayer(target.getContext(), target);
    }
}
