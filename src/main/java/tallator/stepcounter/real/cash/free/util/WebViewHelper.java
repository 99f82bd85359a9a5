/*
 * Turns on JavaScript and DOM storage in a WebView, and lays pages out at their own viewport
 * width, zoomed out to fit the screen.
 */
package tallator.stepcounter.real.cash.free.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Prepares a WebView for the in-app pages: scripts and storage on, pages fitted to the screen.
 */
public class WebViewHelper {

    public static void setup(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
