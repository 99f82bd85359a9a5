/*
 * Keeps one instance per class, made through the class's no-argument constructor on the first get
 * and returned on every later one. An optional onCreate callback processes each new instance
 * before it is cached. By default get locks the cache, so concurrent callers never build two
 * instances of one class.
 */
package flow.frame.util;

import java.util.HashMap;
import java.util.Map;

import flow.frame.callbacks.Callback;

/**
 * 按类缓存实例：每个类用无参构造创建一次，之后返回同一实例
 *
 * @param <T> 实例类型
 * @param <P> 保留
 */
public class InstanceCache<T, P> {
    /**
     * Keyed by the exact class given, so a subclass gets its own instance apart from its parent.
     */
    private final Map<Class<? extends T>, T> instances = new HashMap<>();
    /**
     * When false, get takes no lock and the map must be used from one thread only.
     */
    private final boolean synced;
    /**
     * Read at creation time, so a callback set later never reaches instances already cached.
     */
    private Callback<T> onCreate;

    public InstanceCache() {
        this(true);
    }

    /**
     * @param synced true when get may be called from several threads
     */
    public InstanceCache(boolean synced) {
        this.synced = synced;
    }

    /**
     * The callback is run on each new instance before it is handed out.
     */
    public InstanceCache<T, P> onCreate(Callback<T> onCreate) {
        this.onCreate = onCreate;
        return this;
    }

    public T get(Class<? extends T> clazz) {
        if (synced) {
            // The whole lookup and creation holds the lock, onCreate included.
            synchronized (this) {
                return obtain(clazz);
            }
        }
        return obtain(clazz);
    }

    private T obtain(Class<? extends T> clazz) {
        T instance = instances.get(clazz);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
                // setAccessible lets a private no-argument constructor be used too.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                // A missing constructor or a constructor that throws surfaces as
                // IllegalStateException, with the cause kept.
                throw new IllegalStateException("Cannot create " + clazz, e);
            }
            // Runs before put, so if onCreate throws nothing is cached and the next get builds a
            // new instance.
            if (onCreate != null) {
                onCreate.onCall(instance);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
