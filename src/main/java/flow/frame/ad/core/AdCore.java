/*
 * A ContextWrapper that adds nothing, so every call reaches the wrapped context.
 */
package flow.frame.ad.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 广告请求所用的 Context，包装应用的 Context。
 */
public class AdCore extends ContextWrapper {

    public AdCore(Context base) {
        super(base);
    }
}
