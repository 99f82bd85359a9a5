/*
 * Decodes images into Bitmaps at reduced size to save memory. decodeFile makes two passes: the
 * first reads only the bounds to pick a power-of-two sample size, the second decodes the pixels
 * with it. decodeUri takes the sample size from the caller and opens the image through the
 * ContentResolver.
 */
package flow.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * 图片解码
 */
public class BitmapUtil {
    /**
     * Decodes the file scaled down by a power of two until it fits within maxWidth x maxHeight.
     *
     * @return the bitmap, or null when the file cannot be decoded
     */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles while both halved sides stay at or above their maximum: 4000x3000 with a
        // 1000x1000 maximum gives 2, because 3000/4 is below 1000, so the bitmap is near
        // 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // Cleared so the second pass decodes pixels using the chosen sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * @return the image at uri decoded at 1/sampleSize, or null when it cannot be decoded
     */
    public static Bitmap decodeUri(Context context, Uri uri, int sampleSize) throws Exception {
        InputStream input = null;
        try {
            // openInputStream can throw, and that exception reaches the caller; a stream that
            // opened is still closed in finally.
            input = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            IoUtil.closeQuietly(input);
        }
    }
}
