/*
 * ImageLoader whose requests also get a round-corner transform of 8 dp; the pixel radius and the
 * transform are built once for the class and shared by every request.
 */
package tallator.stepcounter.real.cash.free.image;

import com.squareup.picasso.RequestCreator;

import flow.frame.util.DisplayUtils;

public class RoundedImageLoader extends ImageLoader {

    private static final float cornerRadius = DisplayUtils.dpToPx(8.0F);
    private static final RoundCornerTransform transform = new RoundCornerTransform(cornerRadius);

    @Override
    protected void configure(RequestCreator request) {
        super.configure(request);
        request.transform(transform);
    }

}
