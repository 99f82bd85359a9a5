/*
 * Shows short toasts from a string or a string resource, all through showShort, which builds each
 * toast on the application context.
 */
package flow.frame.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {
    public static Toast show(Context context, int resId) {
        return showShort(context, context.getString(resId));
    }

    public static Toast show(Context context, String text) {
        return showShort(context, text);
    }

    /**
     * @return the toast shown, e.g. to set its gravity
     */
    public static Toast showShort(Context context, String text) {
        // Using the application context keeps the toast from holding a reference to a short-lived
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
