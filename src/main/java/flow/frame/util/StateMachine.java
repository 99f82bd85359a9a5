/*
 * Runs one state at a time. Each switch builds a fresh instance of the requested State subclass
 * through its no-argument constructor, links it back to the machine, lets the creation callback
 * configure it, makes it current and then starts it with the argument. States move on through
 * their own switchTo, which forwards to the owning machine, so the machine link must be set before
 * any state code runs.
 */
package flow.frame.util;

import flow.frame.callbacks.Callback;

/**
 * 状态机：每次切换创建目标状态的新实例，并在其开始前交给创建回调配置
 */
public class StateMachine<S extends StateMachine.State> {
    private final Callback<Object> onStateCreated;
    private S current;

    /**
     * @param onStateCreated receives each new state before it starts; may be null
     */
    @SuppressWarnings("unchecked")
    public StateMachine(Callback onStateCreated) {
        this.onStateCreated = onStateCreated;
    }

    public S current() {
        return current;
    }

    public <T extends S> T switchTo(Class<T> stateClass) {
        return switchTo(stateClass, null);
    }

    /**
     * The new state becomes current before its onStart(arg) runs, so onStart may switch again.
     */
    @SuppressWarnings("unchecked")
    public <T extends S> T switchTo(Class<T> stateClass, Object arg) {
        T state;
        try {
            java.lang.reflect.Constructor<T> constructor = stateClass.getDeclaredConstructor();
            // setAccessible lets state classes without a public constructor be built, and any
            // reflection failure is rethrown as IllegalStateException naming the class.
            constructor.setAccessible(true);
            state = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create state " + stateClass, e);
        }
        ((State) state).machine = this;
        if (onStateCreated != null) {
            onStateCreated.onCall(state);
        }
        current = state;
        state.onStart(arg);
        return state;
    }

    public static abstract class State {
        private StateMachine machine;

        public void onStart(Object arg) {
        }

        public <T extends State> T switchTo(Class<T> stateClass) {
            return switchTo(stateClass, null);
        }

        @SuppressWarnings("unchecked")
        public <T extends State> T switchTo(Class<T> stateClass, Object arg) {
            return (T) machine.switchTo(stateClass, arg);
        }
    }
}
