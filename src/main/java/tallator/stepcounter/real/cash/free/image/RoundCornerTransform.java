/*
 * Picasso transformation that copies a bitmap into a new bitmap of the same size, keeping only a
 * rounded rectangle whose corner radius is fixed at construction, then recycles the source.
 */
package tallator.stepcounter.real.cash.free.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.squareup.picasso.Transformation;

public class RoundCornerTransform implements Transformation {

    public static final String key = "d";
    private final float radius;

    public RoundCornerTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        // One paint per call: the loader runs transforms on several threads at once.
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // ARGB_8888 keeps an alpha channel, so the area cut off at the corners stays transparent.
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The float-coordinate drawRoundRect overload exists only from API 21; older versions need
        // a RectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, width, height),
                    radius, radius, paint);
        }

        // 原图已绘制到新图上，不再需要
        source.recycle();
        return output;
    }

    /**
     * Picasso folds this key into the cache key of transformed results, so it tells transformed
     * bitmaps apart from the plain ones.
     */
    @Override
    public String key() {
        return key;
    }
}
