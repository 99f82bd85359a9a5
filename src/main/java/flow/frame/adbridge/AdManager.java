/*
 * Creates CsAdLoader objects for a scenario id and delivers the SDK's result to a PairCallback
 * through ThreadUtils.runOnMainThread. The anonymous SDK callback uses a flag so the PairCallback
 * gets at most one result even if the SDK reports several times. CsAdLoader adds a user_from extra
 * to the SDK's parameters and implements onClose by posting the SDK's a() call.
 */
package flow.frame.adbridge;

import android.content.Context;
import android.text.TextUtils;

import flow.frame.task.ThreadUtils;

import java.util.Map;

public class AdManager implements AdCallbacks {
    public static final String TAG = "a";
    private volatile static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private AdManager() {
    }

    @Override
	public CloseCallback createLoader(final Context context, final String scenariosId, final AdInfo info, final PairCallback callback){
		return new CsAdLoader(context, scenariosId, info, new com.cs.bd.ad.a.d.a_2() {
			// Guards against repeated delivery: the first runnable to run sets it, and later
			// runnables skip the callback.
			private volatile boolean notified;

			@Override
			public void a(String key, com.cs.bd.ad.a.b_2 adCb) {
				ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (!notified) {
							notified = true;
							// The value delivered is adCb.a(), paired with the key the SDK
							// supplied.
							callback.onResult(key, adCb.a());
						}
					}
				});
			}
		});
	}

    public static class CsAdLoader extends com.cs.bd.ad.a.d implements CloseCallback {
        private final Context context;
        private final AdInfo info;

        public CsAdLoader(Context context, String scenariosId, AdInfo info, com.cs.bd.ad.a.d.a_2 callback) {
            super(context, scenariosId, callback);
            this.context = context;
            this.info = info;
        }

        @Override
        protected Map<String, String> c() {
			// 设置from渠道
            String from = com.cs.bd.ad.params.ClientParams.b(context).a();
            // When the client params give no from value, the AdInfo priority is used as text
            // instead; for example, priority 3 gives "3".
            if (TextUtils.isEmpty(from)) {
                Integer priority = info.getPriority();
                if (priority != null) {
                    from = priority.toString();
                }
            }

            Map<String, String> extras = super.c();
            // user_from is added only when a non-empty value was found; otherwise the parent's map
            // is returned as it came.
            if (!TextUtils.isEmpty(from)) {
                extras.put("user_from", from);
            }

            return extras;
        }

        @Override
        public void onClose() {
            // onClose posts the SDK's a() call through ThreadUtils.post instead of running it
            // inline.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    CsAdLoader.this.a();
                }
            });

        }
    }
}
