/*
 * Idle state with no value; asking for its source switches to FetchState and returns that state's
 * source.
 */
package flow.frame.loader;

import flow.frame.task.Task;

/**
 * 初始化状态
 */
public class StartState extends LoaderState {
    public static final String TAG = "a";

    @Override
    Task getSource() {
        return switchTo(FetchState.class).getSource();
    }
}
