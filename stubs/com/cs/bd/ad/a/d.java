/*
 * Stand-in for the maker's ad SDK scenario loader: started on construction, it answers on the main
 * thread with the request it would send (its parameters, c(), as a query string) unless closed
 * first with a().
 */
package com.cs.bd.ad.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class d {

    private final Context context;
    private final String scenarioId;
    private final a_2 callback;
    private volatile boolean closed;

    public d(Context context, String scenarioId, a_2 callback) {
        this.context = context;
        this.scenarioId = scenarioId;
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    /** The request parameters; subclasses add theirs. */
    protected Map<String, String> c() {
        Map<String, String> params = new HashMap<>();
        params.put("scenario", scenarioId);
        params.put("pkg", context.getPackageName());
        return params;
    }

    /** Closes the loader: no answer is given after this. */
    public void a() {
        closed = true;
    }

    private void answer() {
        if (closed) {
            return;
        }
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> entry : c().entrySet()) {
            query.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        callback.a(scenarioId, new b_2(query.build().getEncodedQuery()));
    }

    public interface a_2 {
        void a(String key, b_2 result);
    }
}
