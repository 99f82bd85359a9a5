package tallator.stepcounter.real.cash.free.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cs.bd.commerce.util.NetworkUtils;
import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.util.WebViewHelper;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

/**
 * Shows a page in a WebView, taking the title and url from the host intent's "title" and "url"
 * extras.
 */
public class WebFun extends ContentActivity {
    
    @BindView(R.id.titleBar_web)
    TitleBar mTitleBar;
    @BindView(R.id.stateLayout_web)
    StateLayout mStateLayout;
    @BindView(R.id.webView_web)
    WebView mWebView;
    
    private LoadingDialog loadingDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getHost().getIntent();
        // Without an intent both are null. The null url is still passed to loadPage and captured
        // for retry.
        String title = intent != null ? intent.getStringExtra("title") : null;
        String url = intent != null ? intent.getStringExtra("url") : null;
        mTitleBar.setBackClickListener(this::onBackClick);
        mTitleBar.setTitle(title);
        WebViewHelper.setup(getActivity(), mWebView);
        // Retry reuses the url read at creation.
        mStateLayout.setOnRetryListener(v -> onRetryClick(url, v));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with show() in loadPage: the dialog closes whenever a page finishes
                // loading.
                getLoadingDialog().dismiss();
            }
    
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mStateLayout.showError();
            }
        });
        loadPage(url);
    }
    
    private void onBackClick(View v) {
        getHost().finish();
    }
    
    private void onRetryClick(String url, View v) {
        loadPage(url);
    }
    
    private void loadPage(String url) {
        // When offline, only the error state is shown and nothing loads, so retry is the way to
        // try again.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            mWebView.loadUrl(url);
            // Content is shown before loading finishes, and the dialog covers the wait.
            mStateLayout.showContent();
            getLoadingDialog().show();
        } else {
            mStateLayout.showError();
        }
    }
    
    /**
     * Created once and reused. It is cancelable, so back can close it.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHost());
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }
}
