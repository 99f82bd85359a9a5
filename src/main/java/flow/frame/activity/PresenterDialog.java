/*
 * Dialog tied to an ActivityPresenter. The constructor adds a lifecycle child to the presenter
 * whose onDestroy dismisses the dialog, so the dialog closes when the presenter's destroy event
 * reaches it. When the presenter's context differs from its activity, layouts are inflated with
 * that context instead. show and dismiss are guarded, and each logs and swallows any Throwable.
 */
package flow.frame.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import flow.frame.util.FlowLog;

/**
 * 依附于presenter生命周期的弹出框，presenter销毁时自动dismiss
 */
public class PresenterDialog extends Dialog
{
    public static final String TAG = "c";

    protected final ActivityPresenter presenter;

    public PresenterDialog(ActivityPresenter presenter, int themeResId)
    {
        // The presenter must already be attached, because the dialog is built on its activity.
        super(presenter.getActivity(), themeResId);
        this.presenter = presenter;

        LifecycleGroup child = new LifecycleGroup()
        {
            @Override
            public void onDestroy()
            {
                super.onDestroy();
                FlowLog.log(TAG, "onDestroy-> 触发自动dismiss");
                dismiss();
            }
        };

        // This anonymous child is the only link between the presenter's lifecycle and the dialog.
        presenter.addChild(child);

        setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning false leaves the key unconsumed, so the dialog's default handling,
                // including cancel on back, still applies.
                return false;
            }
        });
    }

    @Override
    public LayoutInflater getLayoutInflater()
    {
        return (presenter.getActivity() == presenter.getContext())
                ? LayoutInflater.from(presenter.getActivity())
                : LayoutInflater.from(presenter.getContext());
    }

    @Override
    public void setContentView(int layoutResId)
    {
        if (presenter.getActivity() == presenter.getContext()) {
            super.setContentView(layoutResId);
        } else {
            // Inflated with a null parent, then set as the dialog's content view.
            setContentView(LayoutInflater.from(presenter.getContext()).inflate(layoutResId, null, false));
        }
    }

    protected void setPassThroughKeyListener()
    {
        setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // 返回false表示事件不被消费
                return false;
            }
        });
    }

    @Override
    public void show()
    {
        // Nothing happens while the presenter's activity is finishing or the dialog is already
        // showing.
        if (presenter == null || presenter.isFinishing() || isShowing()) {
            return;
        }
        FlowLog.log(TAG, "show-> 触发super.show()");
        try {
            super.show();
        } catch (Throwable e) {
            FlowLog.log(TAG, "show-> ", e);
        }
    }

    @Override
    public void dismiss()
    {
        // Skipped when the dialog is not showing. Any Throwable from super.dismiss() is logged and
        // swallowed.
        if (presenter == null || !isShowing()) {
            return;
        }
        FlowLog.log(TAG, "dismiss-> 触发super.dismiss()");
        try {
            super.dismiss();
        } catch (Throwable e) {
            FlowLog.log(TAG, "dismiss-> ", e);
        }
    }
}
