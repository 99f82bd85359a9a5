package tallator.stepcounter.real.cash.free.base;

import com.cs.bd.luckydog.core.action.AbstractAction;
import com.cs.bd.luckydog.core.activity.base.ProgressRetryComponent;
import com.cs.bd.luckydog.core.manager.SlotDataManager;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import flow.frame.activity.ChildPresenter;
import flow.frame.activity.LifecycleGroup;
import flow.frame.task.Task;
import flow.frame.task.TaskListener;
import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;
import flow.frame.callbacks.ValueCallback;
import flow.frame.callbacks.ValueCallbacks;

/**
 * A {@link ChildPresenter} that posts tasks and can retry them after a failure.
 */
public class ActionActivity extends ChildPresenter {
    /**
     * Post a action with both flags enabled.
     * 
     * @param task
     * @param callback Action result callback, if it throws an exception the result is handled as a failure.
     * 
     */
    public <Result>void post(final AbstractAction<Result> task, final Callback<Result> callback,
            final ValueCallback<Throwable, Boolean> callback_fail) {
        postWithFlags(task, true, true, callback, callback_fail);
    }

    /**
     * Post a action.
     * 
     * @param task
     * @param reserveProgress true to offer a retry after a failure
     * @param postPending true to show the progress while the task runs
     * @param callback Action result callback, if it throws an exception the result is handled as a failure.
     * 
     */
    public <Result> void postWithFlags(AbstractAction<Result> task,
                                          boolean reserveProgress,
                                          boolean postPending,
                                          final Callback<Result> callback,
                                          final ValueCallback<Throwable, Boolean> callback_fail) {
        postTask(task.toTask(), reserveProgress, postPending, callback, callback_fail);
    }

    /**
     * Runs the task bound to the host. Success goes to callback. On failure, callback_fail decides
     * whether the retry prompt or SlotDataManager handles it.
     */
    public <Result> void postTask(final Task<Void, Result> task,
                                     final boolean reserveProgress,
                                     final boolean postPending,
                                     final Callback<Result> callback,
                                     final ValueCallback<Throwable, Boolean> callback_fail) {
        LuckyDogLog.logInfo(TAG, "postAction: ", getClass().getSimpleName(), "提交任务：", task.getClass().getSimpleName());
        task.builder()
            .bind(getHost(), true)
            .progress(postPending ? getService(ProgressRetryComponent.class).getProgress() : null)
            .listener(new TaskListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    super.onSuccess(result);
                    // An exception thrown by the success callback is handled as a failure, so it
                    // can still lead to a retry.
                    try{
                        Callbacks.dispatch(callback, result);
                    }catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e);
                    }                    
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    LuckyDogLog.logErrorWithThrowable(LifecycleGroup.TAG, "postAction.onFailure: ", t);                    
  
                    //如果失败回调返回true则不会触发重试逻辑
                    if (Boolean.TRUE.equals(ValueCallbacks.invoke(callback_fail, t))){
                        return;
                    }
                    
                    // reserveProgress only matters once callback_fail has not returned TRUE. A
                    // null or FALSE result falls through to here.
                    if(reserveProgress) {
                        getService(ProgressRetryComponent.class).showRetry(new Callback<Void>() {
                            @Override
                            public void onCall(Void param) {
                                retry(param);                    
                            }
                            
                            public void retry(Void param) {
                                // A retry re-posts the same task with the same flags and
                                // callbacks, so it can fail and offer a retry again.
                                ActionActivity.this.postTask(task, reserveProgress, postPending, callback, callback_fail);
                            }
                        });
                    }else {
                        SlotDataManager.getInstance().onActionFailed();
                    }
                }
            })
            .execute(new Void[0]);
    }
    
}
