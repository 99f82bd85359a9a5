/*
 * Shows a full-screen notice that a cash-out request failed. It is built the same way as the
 * confirmation dialog: touching outside does nothing and the back key is swallowed. The close and
 * cancel views act only through the listeners the caller attaches.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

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

public class CashFailureDialog extends PresenterDialog {

    private ImageView closeView;
    private TextView cancelView;

    public CashFailureDialog(ActivityPresenter activity) {
        super(activity, R.style.FullScreenDialog);
        // With both outside touches and the back key disabled, the two listener setters are the
        // only way this dialog can be closed.
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_cash_failure, null);
        closeView = contentView.findViewById(R.id.imageView_dialog_close);
        cancelView = contentView.findViewById(R.id.textView_dialog_cancel);
        blockBackKey();
        final DisplayMetrics displayMetrics = presenter.getResources().getDisplayMetrics();
        // Sized to the display's full pixel width and height.
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
    }

    private void blockBackKey() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // True consumes the back key so it cannot cancel the dialog; other keys fall
                // through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * The listener decides what closing means, for example dismissing and also finishing the host.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
