/*
 * Binds the feedback screen's views to its fields by id and routes commit taps to onCommitClick;
 * unbind undoes this once, clearing the fields and the listener.
 */
package tallator.stepcounter.real.cash.free.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class FeedbackFun_ViewBinding implements Unbinder {

  private FeedbackFun target;

  /**
   * Kept so unbind can still detach the click listener from the commit view after the field itself
   * is cleared.
   */
  private View commitView;

  public FeedbackFun_ViewBinding(FeedbackFun target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // layout changes must keep these ids and types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_feedback, "field 'mTitleBar'", TitleBar.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.editText_feedback_content, "field 'mContentEt'", EditText.class);
    target.mContentLenTv = Utils.findRequiredViewAsType(source, R.id.textView_feedback_len, "field 'mContentLenTv'", TextView.class);
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.editText_feedback_contact, "field 'mContactEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_feedback_commit, "field 'mCommitTv'");
    target.mCommitTv = Utils.castView(view, R.id.textView_feedback_commit, "field 'mCommitTv'", TextView.class);
    commitView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from sending the
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick();
      }
    });
  }

  @Override public void unbind() {
    FeedbackFun target = this.target;
    // A second unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContentEt = null;
    target.mContentLenTv = null;
    target.mContactEt = null;
    target.mCommitTv = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
