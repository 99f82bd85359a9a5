/*
 * Holds a fetched non-null value together with the Task that produced it, until a caller accepts
 * null or an equal value.
 */
package flow.frame.loader;

import flow.frame.task.Task;

/**
 * 取得结果
 */
public class ResultState extends LoaderState {
    public static final String TAG = "b";
    private Payload payload;

    @Override
    public void onStart(Object arg) {
        super.onStart(arg);
        // This state must be entered with a Payload; switching to it without one throws.
        if (arg == null) {
            throw new IllegalStateException();
        }
        payload = (Payload) arg;
    }

    @Override
    Object getResult() {
        return payload.value;
    }

    @Override
    Task getSource() {
        return payload.source;
    }

    @Override
    public boolean accept(Object value) {
        // Null or an equal value clears the result and returns to StartState, while any other
        // value is refused. For example, with "a" cached, accept("a") returns true and resets, and
        // accept("b") returns false and keeps "a".
        if (value == null || value.equals(payload.value)) {
            switchTo(StartState.class);
            return true;
        } else {
            return false;
        }
    }

    static class Payload {
        final Object value;
        final Task source;

        Payload(Object value, Task source) {
            this.value = value;
            this.source = source;
        }
    }
}
