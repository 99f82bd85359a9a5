/*
 * Fills WebFun's title bar, state layout and WebView fields from the source view and clears them
 * in unbind. Each view is looked up as required, so the layout must contain all three with
 * matching types.
 */
package tallator.stepcounter.real.cash.free.activity.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class WebFun_ViewBinding implements Unbinder {
    private WebFun target;

    public WebFun_ViewBinding(WebFun target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_web, "field 'mTitleBar'", TitleBar.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout_web, "field 'mStateLayout'", StateLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_web, "field 'mWebView'", WebView.class);
    }

    /**
     * target is cleared first, so a second unbind throws IllegalStateException.
     */
    @Override
    public void unbind() {
        WebFun target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mStateLayout = null;
        target.mWebView = null;
    }
}
