package tallator.stepcounter.real.cash.free.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.e;
import com.b.a.t;
import com.b.a.x;

import tallator.stepcounter.real.cash.free.App;

public class ImageLoader {

    public void load(ImageView imageView, String path) {
        load(imageView, path, null);
    }

    /**
     * Builds the request from the application context, lets subclasses adjust it in configure,
     * then starts the load into the view.
     */
    public void load(ImageView imageView, String path, e callback) {
        x build = t.a(App.getInstance()).a(path);
        configure(build);
        build.a(imageView, callback);
    }

    protected void configure(x builder) {
        // RGB_565 decodes at 2 bytes per pixel instead of 4 and has no alpha channel.
        builder.a(this).a(Bitmap.Config.RGB_565);
    }
}
