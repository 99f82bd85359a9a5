/*
 * Base for settings stores that holds a context and a PrefStorage. The file-name constructor opens
 * a private preferences file, while the other constructor accepts ready storage.
 */
package tallator.stepcounter.real.cash.free.config;

import android.content.Context;

import flow.frame.util.PrefStorage;

public abstract class BaseStorage {
    protected final Context context;
    protected final PrefStorage storage;

    public BaseStorage(Context context, String file) {
        this(context, new PrefStorage(context, file, Context.MODE_PRIVATE));
    }

    public BaseStorage(Context context, PrefStorage storage) {
        this.context = context;
        this.storage = storage;
    }
}
