/*
 * Non-cancelable dialog that shows a spinning loading image. show refuses to open when the
 * presenter's activity is null or finishing; otherwise it opens the dialog and starts an endless
 * rotation. Detaching the window stops that rotation. getController wraps the dialog in a
 * ShowController that forwards isShowing, show and dismiss, so code that only knows ShowController
 * can drive it.
 */
package tallator.stepcounter.real.cash.free.ui;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;
import flow.frame.base.ShowController;

import tallator.stepcounter.cash.free.real.R;

public class LoadingDialog extends PresenterDialog {

    private RotateAnimation spinAnimation;
    private ShowController controller;
    private ImageView loadingImage;

    public LoadingDialog(ActivityPresenter presenter) {
        super(presenter, R.style.style_loading_dialog);
        setContentView(R.layout.dialog_loading);
        // Back and outside touches cannot close the dialog, so it stays up until dismiss is
        // called.
        setPassThroughKeyListener();

        loadingImage = findViewById(R.id.imageView_loadingDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless rotation when the dialog leaves the window; the next show starts it
        // again.
        loadingImage.clearAnimation();
    }

    @Override
    public void show() {
        final Activity activity = presenter.getActivity();
        // Adding a dialog window to an activity that is gone or finishing fails, so show returns
        // without doing anything in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        super.show();

        // The animation is built once and reused. It turns a full 360 degrees around the image's
        // center every 800 ms at a constant speed and repeats until cleared.
        if (spinAnimation == null) {
            spinAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spinAnimation.setDuration(800);
            spinAnimation.setInterpolator(new LinearInterpolator());
            spinAnimation.setRepeatCount(Animation.INFINITE);
        }
        loadingImage.startAnimation(spinAnimation);

    }

    public ShowController getController() {
        // Created once and cached, so every caller gets the same controller. Its show goes through
        // this dialog's show, so it keeps the finishing-activity check.
        if (controller == null) {
            controller = new ShowController() {
                @Override
                public boolean isShowing() {
                    return LoadingDialog.this.isShowing();
                }

                @Override
                public void show() {
                    LoadingDialog.this.show();
                }

                @Override
                public void dismiss() {
                    LoadingDialog.this.dismiss();
                }
            };
        }
        return controller;
    }

}
