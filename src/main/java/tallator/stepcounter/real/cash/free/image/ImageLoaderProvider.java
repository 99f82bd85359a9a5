/*
 * Supplies ImageLoader instances from a static InstanceCache keyed by class; get always asks for
 * RoundedImageLoader, and getOrCreate falls back to plain ImageLoader when given a null class.
 */
package tallator.stepcounter.real.cash.free.image;

import flow.frame.util.InstanceCache;

public class ImageLoaderProvider {

    public static final String TAG = "c";
    private static final InstanceCache<ImageLoader, Void> instances = new InstanceCache<>(true);

    public static ImageLoader get() {
        return getOrCreate(RoundedImageLoader.class);
    }

    private static ImageLoader getOrCreate(Class<? extends ImageLoader> clazz) {
        if (clazz == null) {
            clazz = ImageLoader.class;
        }
        return instances.get(clazz);
    }
}
