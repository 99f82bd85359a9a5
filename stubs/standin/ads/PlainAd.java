/*
 * Shared by the ad network stand-ins (Pangle, GDT): the plain look of a stand-in ad (a title, a
 * solid placeholder image, a button text), a full-screen ad screen with a close button, and the
 * solid placeholder image file that image URLs point at. Nothing is drawn beyond solid shapes and
 * nothing is fetched.
 */
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class PlainAd {

    public static final String TAG_ACTION = "standin_ad_action";
    public static final String TAG_CLOSE = "standin_ad_close";

    private PlainAd() {
    }

    /**
     * A card: the title, a solid block in the ad's colour, and the button text.
     */
    public static LinearLayout card(Context context, String title, String button, int color) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 8);
        card.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        card.addView(titleView);

        View image = new View(context);
        image.setBackgroundColor(color);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 96)));

        TextView action = new TextView(context);
        action.setTag(TAG_ACTION);
        action.setText(button);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(color);
        action.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        card.addView(action, lp);
        return card;
    }

    /**
     * A text button, e.g. "Skip" or "Close".
     */
    public static TextView textButton(Context context, String text, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag(tag);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        int pad = dp(context, 8);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    /**
     * Reports the first time the view is attached to a window, the moment it can be seen.
     */
    public static void onFirstAttach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Events of a full-screen ad screen, in the order they happen.
     */
    public interface ScreenListener {
        void onShow();

        void onClick();

        /** The video played to its end; not called for screens without a video. */
        void onComplete();

        /** The user closed the screen; completed tells whether the video had ended. */
        void onClose(boolean completed);
    }

    /**
     * Shows a full-screen ad over the activity. With videoMillis > 0 it plays a plain "video" of that
     * length: onComplete fires when it ends.
     */
    public static Dialog showScreen(Activity activity, String title, String button, int color,
            long videoMillis, ScreenListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        TextView close = textButton(activity, "Close", TAG_CLOSE);
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        LinearLayout card = card(activity, title, button, color);
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.setCancelable(false);

        final boolean[] state = new boolean[2]; // [0] completed, [1] closed
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable complete = () -> {
            if (!state[1] && !state[0]) {
                state[0] = true;
                listener.onComplete();
            }
        };
        card.findViewWithTag(TAG_ACTION).setOnClickListener(v -> listener.onClick());
        close.setOnClickListener(v -> {
            if (!state[1]) {
                state[1] = true;
                handler.removeCallbacks(complete);
                dialog.dismiss();
                listener.onClose(state[0] || videoMillis <= 0);
            }
        });
        dialog.show();
        listener.onShow();
        if (videoMillis > 0) {
            handler.postDelayed(complete, videoMillis);
        }
        return dialog;
    }

    /**
     * A small solid bitmap, e.g. an ad logo.
     */
    public static Bitmap solidBitmap(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The URL of a solid placeholder image in the ad's colour, written once to the cache folder.
     */
    public static String imageUrl(Context context, int color) {
        File file = new File(context.getCacheDir(), "standin_ad_" + Integer.toHexString(color) + ".png");
        if (!file.exists()) {
            try (OutputStream out = new FileOutputStream(file)) {
                solidBitmap(color, 64).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }

    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
