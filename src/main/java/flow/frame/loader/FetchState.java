/*
 * Represents a fetch in progress: onStart launches the owner's job and wraps it in a Task that
 * reads the job's result. onResult and onError ignore any job other than the current one. A
 * non-null value leads to ResultState; a null value or an error goes back to StartState.
 */
package flow.frame.loader;

import flow.frame.task.Job;
import flow.frame.task.Task;

/**
 * 获取数据状态
 */
public class FetchState extends LoaderState {
    public static final String TAG = "c";
    private Job currentJob;
    private Task source;

    /**
     * Synchronized with onResult and onError, so a job that ends before execute() returns is
     * still matched to this state.
     */
    @Override
    public synchronized void onStart(Object arg) {
        super.onStart(arg);
        // 执行
        currentJob = owner.execute();
        source = new Task<Void, Object>() {
            @Override
            public Object run(Void input) throws Exception {
                // Takes the value from currentJob.get() and unwraps it from its Job.Result.
                return ((Job.Result) currentJob.get()).value;
            }
        };
    }

    @Override
    Task getSource() {
        return source;
    }

    @Override
    boolean accept(Object value) {
        // Only null is accepted, and it returns to StartState; the running job's later result then
        // goes to whatever state is current.
        if (value == null) {
            switchTo(StartState.class);
            return true;
        } else {
            return false;
        }
    }

    @Override
    synchronized void onResult(Job job, Object value) {
        super.onResult(job, value);
        // A job left over from an earlier fetch is ignored.
        if (job != currentJob) {
            return;
        }
        if (value != null) {
            switchTo(ResultState.class, new ResultState.Payload(value, source));
        } else {
            switchTo(StartState.class);
        }
    }

    @Override
    synchronized void onError(Job job, Throwable error) {
        super.onError(job, error);
        if (job != currentJob)
            return;
        switchTo(StartState.class);
    }
}
