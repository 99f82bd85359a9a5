/*
 * Full-screen permission guide with close, continue and cancel controls whose actions the caller
 * supplies. The back key and outside touches cannot close it, so closing is left to the caller's
 * listeners.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;

import tallator.stepcounter.cash.free.real.R;

public class PermissionGuideDialog extends PresenterDialog {

  private ImageView closeImage;
  private TextView continueText;
  private TextView cancelText;

  public PermissionGuideDialog(ActivityPresenter host) {
    super(host, R.style.FullScreenDialog);

    setCanceledOnTouchOutside(false);
    View layout = getLayoutInflater().inflate(R.layout.dialog_permission_guide, null);
    closeImage = layout.findViewById(R.id.imageView_dialog_close);
    continueText = layout.findViewById(R.id.textView_dialog_continue);
    cancelText = layout.findViewById(R.id.textView_dialog_cancel);
    setupKeyListener();

    // The layout is sized to the display's full pixel width and height so it covers the whole
    // screen.
    DisplayMetrics dm = host.getResources().getDisplayMetrics();
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
    setContentView(layout, params);
  }

  private void setupKeyListener() {
    // Consume the back key so it cannot close the dialog
    OnKeyListener listener = new DialogInterface.OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes both its down and up events; any other key
        // returns false and gets default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    };

    setOnKeyListener(listener);
  }

  /**
   * The view only forwards taps; the listener must dismiss the dialog itself.
   */
  public void setCloseListener(View.OnClickListener listener) {
    closeImage.setOnClickListener(listener);
  }

  public void setContinueListener(View.OnClickListener listener) {
    continueText.setOnClickListener(listener);
  }

  public void setCancelListener(View.OnClickListener listener) {
    cancelText.setOnClickListener(listener);
  }
}
