/*
 * Base for drawing a loaded ad into a view: matches decides which objects a renderer takes, and
 * render builds the view for one. The option field holds the option the renderer serves.
 */
package flow.frame.ad.requester;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import flow.frame.ad.base.AdOption;

/**
 * 广告视图的渲染器：只处理由其 option 加载、且 matches 的广告对象。
 */
public abstract class AdRenderer {

    protected final AdOption option;

    public AdRenderer(AdOption option) {
        this.option = option;
    }

    public abstract boolean matches(Object item);

    public abstract View render(LayoutInflater inflater, ViewGroup parent, Context context, Object item,
            AdViewRequester requester, Object data);
}
