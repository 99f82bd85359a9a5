/*
 * Static helpers that look up a layout resource for any object through LayoutResolver, then either
 * set it as an activity's content view or inflate it for a container.
 */
package tallator.stepcounter.real.cash.free.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutHelper {
    public static int getLayoutId(Object target) {
        return core.layout.LayoutResolver.getLayoutRes(target);
    }

    public static boolean setupLayout(Object target, Activity activity) {
        int layoutId = getLayoutId(target);
        // A non-positive id means no layout. The activity is left untouched, and false tells the
        // caller to skip view binding.
        if(layoutId > 0) {
            activity.setContentView(layoutId);
        }
        return layoutId > 0;
    }

    public static View inflateLayout(Object target, LayoutInflater inflater, ViewGroup container) {
        int layoutId = getLayoutId(target);
        // attachToRoot is false, so the container's owner adds the view itself. Returns null when
        // no layout is resolved.
        return layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
    }
}
