/*
 * Base class for the fetcher states. It holds the owning DataFetcher and a log tag, and logs each
 * start. By default it ignores job results and errors, accepts any value without switching, and
 * returns no result.
 */
package flow.frame.loader;

import flow.frame.task.Job;
import flow.frame.task.Task;
import flow.frame.util.FlowLog;
import flow.frame.util.StateMachine;

/**
 * 当前时刻的值所处的状态
 */
public abstract class LoaderState extends StateMachine.State {
    DataFetcher owner;
    /**
     * Starts as the simple class name; DataFetcher later prefixes it with its key.
     */
    String tag = getClass().getSimpleName();

    @Override
    public void onStart(Object arg) {
        super.onStart(arg);
        FlowLog.info(tag, "onStart: ");
    }

    /**
     * @return 状态的源
     */
    abstract Task getSource();

    void onResult(Job job, Object value) {
    }

    void onError(Job job, Throwable error) {
    }

    /**
     * 尝试接受值
     *
     * @param value 值
     * @return true=接受 false=否
     */
    boolean accept(Object value) {
        return true;
    }

    /**
     * @return 取值
     */
    Object getResult() {
        return null;
    }

}
