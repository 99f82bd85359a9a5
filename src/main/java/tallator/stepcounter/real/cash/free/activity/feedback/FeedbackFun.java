/*
 * Feedback screen where the user types a message and an optional contact, sees a live character
 * count and sends both as one request. onCreate wires the back button, a text watcher that keeps
 * the counter and the commit button in step with the message, and the starting counter. A commit
 * tap builds a FeedbackRequest and runs it behind a loading dialog, closing the screen on success
 * and staying open on error.
 */
package tallator.stepcounter.real.cash.free.activity.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cs.bd.luckydog.core.http.request.FeedbackRequest;
import com.cs.bd.luckydog.core.http.response.FeedbackResponse;
import com.cs.bd.luckydog.core.util.TextWatcherAdapter;

import flow.frame.task.RequestCallback;
import flow.frame.util.ToastUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class FeedbackFun extends ContentActivity {

  @BindView(R.id.titleBar_feedback) TitleBar mTitleBar;
  @BindView(R.id.editText_feedback_content) EditText mContentEt;
  @BindView(R.id.editText_feedback_contact) EditText mContactEt;
  @BindView(R.id.textView_feedback_len) TextView mContentLenTv;
  @BindView(R.id.textView_feedback_commit) TextView mCommitTv;

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);

    mTitleBar.setBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });

    // Runs after each edit, so typing "hi" shows "2/200" and enables commit, and clearing the text
    // disables commit again.
    mContentEt.addTextChangedListener(new TextWatcherAdapter() {

      @Override public void afterTextChanged(Editable s) {
        int len = s.length();
        mContentLenTv.setText(len + "/200");
        mCommitTv.setEnabled(len > 0);
      }
    });

    // The watcher fires only on later changes, so the starting counter is set here by hand.
    mContentLenTv.setText("0/200");
  }

  @Optional @OnClick(R.id.textView_feedback_commit) public void onCommitClick() {
    String content = mContentEt.getText().toString();
    String contact = mContactEt.getText().toString();
    FeedbackRequest request = new FeedbackRequest(content, null, contact);
    request.build()
        .toTask().builder()
        .execute(getHost(), true)
        .setLoadingController(new LoadingDialog(getHost()).getController())
        .setCallback(new RequestCallback<FeedbackResponse>() {
          @Override public void onSuccess(FeedbackResponse response) {
            super.onSuccess(response);
            ToastUtils.show(getContext(), R.string.feedback_commit_success);
            getHost().finish();
          }

          // On failure the screen stays open with the typed text kept, so the user can tap commit
          // again.
          @Override public void onError(Throwable err) {
            super.onError(err);
            ToastUtils.show(getContext(), R.string.feedback_commit_fail);
          }
        }).start();
  }
}
