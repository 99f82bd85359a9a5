/*
 * Stand-in for the maker's ad SDK (its static API). It keeps its init values and serves ad loads on
 * the main thread: the request's sources are tried in their order; a source the app loads itself
 * (listed as an outer source, with an outer loader) goes through the app's loader, any other is
 * loaded here from the network stand-ins (AdSourceLoads). The first source that answers wins; an
 * error moves on to the next. Without a network connection a load fails at once. Statistics (the
 * ad shows and the prepare/show calls) are written to the app's log; nothing leaves the machine.
 */
package com.cs.bd.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cs.bd.ad.bean.AdModuleBean;
import com.cs.bd.ad.config.source.AdSourceConfig;
import com.cs.bd.ad.k.b_2;
import com.cs.bd.ad.model.result.AdResultBean;
import com.cs.bd.ad.params.ClientParams;
import com.cs.bd.ad.sdk.callback.AdSdkListener;

import java.util.Collections;
import java.util.List;

public final class AdSdkApi {

    static final String TAG = "AdSdkApi";
    public static final int ERROR_NOT_INITIALIZED = 20;
    public static final int ERROR_NO_NETWORK = 21;
    public static final int ERROR_NO_SOURCE = 22;
    public static final int ERROR_TIMEOUT = 23;
    /** How long a loaded ad may be kept before use. */
    public static final long CACHE_MILLIS = 30 * 60 * 1000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ClientParams clientParams;
    private static volatile String packageName;
    private static volatile boolean testServer;
    private static volatile boolean logEnabled;

    private AdSdkApi() {
    }

    public static void setTestServer(boolean test) {
        testServer = test;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initSdk(Context context, String pkg, String channel, String clientId,
            String userCode, ClientParams params) {
        packageName = pkg;
        clientParams = params;
        Log.i(TAG, "initSdk: pkg=" + pkg + " channel=" + channel + " client=" + clientId + " user=" + userCode
                + " params=" + params + " testServer=" + testServer);
    }

    public static ClientParams getClientParams() {
        return clientParams;
    }

    /** Statistics: an ad is about to be shown. */
    public static void a(Context context, AdSourceConfig source, com.cs.bd.ad.l.b.b_2 ad, Object extra) {
        Log.i(TAG, "statistics: prepare ad " + source + " " + ad.a());
    }

    /** Statistics: an ad was shown. */
    public static void b(Context context, AdSourceConfig source, com.cs.bd.ad.l.b.b_2 ad, Object extra) {
        Log.i(TAG, "statistics: show ad " + source + " " + ad.a());
    }

    /** How long a loaded ad may be cached, in milliseconds. */
    public static long a(Context context, long installTime) {
        return CACHE_MILLIS;
    }

    /** Starts a load. Its result and the ad's events go to the request's listener. */
    public static void a(com.cs.bd.ad.k.a_2 params) {
        MAIN.post(() -> new Load(params).start());
    }

    static void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }

    /** One load: walks the sources until one answers. */
    static final class Load {
        private final com.cs.bd.ad.k.a_2 params;
        private final List<b_2.a_2> sources;
        private int next;
        private boolean done;

        Load(com.cs.bd.ad.k.a_2 params) {
            this.params = params;
            this.sources = params.sources != null ? params.sources.getSources()
                    : Collections.<b_2.a_2>emptyList();
        }

        void start() {
            if (clientParams == null) {
                finishWithError(ERROR_NOT_INITIALIZED);
            } else if (!isOnline(params.context)) {
                finishWithError(ERROR_NO_NETWORK);
            } else {
                tryNext(ERROR_NO_SOURCE);
            }
        }

        private void tryNext(int lastError) {
            if (done) {
                return;
            }
            if (next >= sources.size()) {
                finishWithError(lastError);
                return;
            }
            b_2.a_2 id = sources.get(next++);
            AdSourceConfig source = new AdSourceConfig(id.sourceType, id.sourceId, packageName);
            Attempt attempt = new Attempt(source);
            log("load: trying source " + source);
            if (params.outerLoader != null && params.outerSources != null && params.outerSources.contains(id)) {
                params.outerLoader.setSource(source);
                MAIN.postDelayed(attempt::timeout, params.outerLoader.a());
                params.outerLoader.a(attempt);
            } else {
                AdSourceLoads.load(params, source, attempt);
            }
        }

        private void finishWithError(int code) {
            done = true;
            log("load: failed, code " + code);
            params.listener.onErrorCode(code);
        }

        /** The answer of one source; after the load it keeps relaying the ad's events. */
        final class Attempt implements AdSdkListener {
            private final AdSourceConfig source;
            private boolean answered;

            Attempt(AdSourceConfig source) {
                this.source = source;
            }

            void timeout() {
                if (!answered) {
                    onErrorCode(ERROR_TIMEOUT);
                }
            }

            @Override
            public void onAdResult(AdResultBean result) {
                onAds(result.getAllAds());
            }

            void onAds(List<?> ads) {
                if (answered || done) {
                    return;
                }
                answered = true;
                if (ads.isEmpty()) {
                    tryNext(ERROR_NO_SOURCE);
                    return;
                }
                done = true;
                log("load: loaded " + ads.size() + " ad(s) from " + source);
                params.listener.onAdLoaded(new AdModuleBean(source, ads));
            }

            @Override
            public void onErrorCode(int errorCode) {
                if (answered || done) {
                    return;
                }
                answered = true;
                log("load: source " + source + " failed, code " + errorCode);
                tryNext(errorCode);
            }

            @Override
            public void onLoaded(Object ad) {
                params.listener.onResult(ad);
            }

            @Override
            public void onClick(Object ad) {
                params.listener.onClick(ad);
            }

            @Override
            public void onShow(Object ad) {
                Log.i(TAG, "statistics: ad shown " + source + " " + ad);
            }

            void onClose(Object ad) {
                params.listener.onClose(ad);
            }
        }
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
