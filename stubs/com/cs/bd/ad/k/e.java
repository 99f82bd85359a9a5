/*
 * Stand-in for the maker's ad SDK "outer loader" hook: for a source the app loads itself, the SDK
 * sets the source (b()) and calls a(listener); the app reports into the listener within the
 * timeout a().
 */
package com.cs.bd.ad.k;

import com.cs.bd.ad.config.source.AdSourceConfig;
import com.cs.bd.ad.sdk.callback.AdSdkListener;

public abstract class e {

    private AdSourceConfig source;

    public abstract void a(AdSdkListener listener);

    /** Timeout of an outer load, in milliseconds. */
    public abstract long a();

    /** The source being loaded. */
    public AdSourceConfig b() {
        return source;
    }

    public void setSource(AdSourceConfig source) {
        this.source = source;
    }
}
