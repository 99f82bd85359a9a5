/*
 * Builds the feedback form: a text field with a live character counter, an email field, and back
 * and submit buttons. On submit, the page reads images from FeedbackImageHost and refuses a send
 * that has neither text nor images. It then requires a well-formed email, and only then hands
 * text, images and email to FeedbackSubmitter. As a ProgressRetryComponent, it also supplies a
 * lazily created loading dialog and a retry prompt.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.base.BasePage;
import com.cs.bd.luckydog.core.activity.base.ProgressRetryComponent;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.util.FormatUtil;
import com.cs.bd.luckydog.core.util.TextWatcherAdapter;

import flow.frame.base.ShowController;
import flow.frame.callbacks.Callback;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;

/**
 * 反馈界面
 *
 */
public class FeedbackPage extends BasePage implements View.OnClickListener, ProgressRetryComponent {

    private EditText contentEdit;
    private TextView contentLengthText;
    private EditText emailEdit;
    /**
     * Created on the first getProgress call and reused afterwards.
     */
    private ShowController progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(LuckyDogResources.layout.activity_feedback);

        contentEdit = (EditText) findView(LuckyDogResources.id.editText_Opinion_content);
        contentLengthText = (TextView) findView(LuckyDogResources.id.textView_Opinion_content_len);
        emailEdit = (EditText) findView(LuckyDogResources.id.editText_Opinion_email);
        // 返回按钮
        findView(LuckyDogResources.id.imageView_Opinion_back).setOnClickListener(this);
        // 提交按钮
        findView(LuckyDogResources.id.textView_Opinion_submit).setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 37/200; this code only displays the
                // limit and does not stop longer input.
                contentLengthText.setText(s.length() + "/200");//最大输入字符数
            }
        });
        // Initial text, set before any edit fires the watcher.
        contentLengthText.setText("0/200");//起始字符数
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Back finishes the whole host activity, not just this page.
        if (viewId == LuckyDogResources.id.imageView_Opinion_back) {
            getActivityPresenter().finish();
        } else if (viewId == LuckyDogResources.id.textView_Opinion_submit) {
            // Trimmed, so whitespace-only text counts as empty.
            String contentInput = contentEdit.getText().toString().trim();
            // Looked up on each click; getPictureList returns a copy, so later edits to the strip
            // do not change the list passed to the submitter.
            PictureFlowLayout pictureLayout = getService(FeedbackImageHost.class).getPictureLayout();
            boolean isEmptyInput = TextUtils.isEmpty(contentInput);
            // Text and images are alternatives: either alone passes this check, e.g. blank text
            // with one picture continues.
            if (isEmptyInput && !pictureLayout.hasPictures()) {
                // 上报提示
                SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_feedback_tip);
                return;
            }
            String emailInput = emailEdit.getText().toString().trim();
            // Email is mandatory: empty and malformed input both stop the submit, and isEmailValid
            // has already shown the reason.
            if (!isEmailValid(emailInput)) {
                // 格式异常不上传，上报过程已在 isEmailValid 方法中处理，这里 return
                return;
            }

            getService(FeedbackSubmitter.class).submitFeedback(contentInput, pictureLayout.getPictureList(), emailInput);
        }
    }

    private boolean isEmailValid(String emailInput) {
        // Non-empty input is checked with FormatUtil.isEmail, and a failure shows the format
        // error.
        if (!TextUtils.isEmpty(emailInput)) {
            boolean valid = FormatUtil.isEmail(emailInput);
            if (!valid) {
                // 上报邮箱格式错误
                SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_email_error);
            }
            return valid;
        }
        //未输入 email，提醒用户输入
        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_email_tip);
        // Reached only for empty input, after the prompt to enter an email.
        return false;
    }

    /**
     * The loading dialog shown while FeedbackPresenter sends.
     */
    @Override
    public ShowController getProgress() {
        if (progress == null) {
            // Built against the activity presenter on first use, so later calls return the same
            // controller.
            progress = new LoadingDialog(getActivityPresenter()).getController();
        }
        return progress;
    }

    /**
     * After a failed send: offers to send the same feedback again.
     */
    @Override
    public void showRetry(final Callback<Void> retry) {
        // Each call builds a new dialog; retry runs only from the positive button, and cancel just
        // dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(LuckyDogResources.string.luckydog_opinion_submit_fail)
                .setPositiveButton(LuckyDogResources.string.luckydog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback's type is Void, so it receives null.
                        retry.onCall(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
