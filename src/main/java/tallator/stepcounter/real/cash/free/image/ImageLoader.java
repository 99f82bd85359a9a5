/*
 * Loads an image from a path into an ImageView through Picasso with the application context; every
 * request passes through configure, the hook subclasses extend to add steps.
 */
package tallator.stepcounter.real.cash.free.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tallator.stepcounter.real.cash.free.App;

public class ImageLoader {

    public void load(ImageView imageView, String path) {
        load(imageView, path, null);
    }

    public void load(ImageView imageView, String path, Callback callback) {
        RequestCreator build = Picasso.with(App.getInstance()).load(path);
        configure(build);
        build.into(imageView, callback);
    }

    protected void configure(RequestCreator builder) {
        // Tagging with the loader lets Picasso's tag-based pause and cancel calls reach this
        // loader's requests; RGB_565 decodes without alpha at two bytes per pixel.
        builder.tag(this).config(Bitmap.Config.RGB_565);
    }
}
