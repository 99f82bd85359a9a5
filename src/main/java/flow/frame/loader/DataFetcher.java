/*
 * Caches the value produced by a Task, using a state machine of StartState, FetchState and
 * ResultState. Asking for the source while in StartState moves to FetchState, which runs the task
 * through execute. A non-null result moves on to ResultState, while a null result or an error
 * returns to StartState. accept and reload let callers drop the cached value so the next getSource
 * fetches again.
 */
package flow.frame.loader;

import flow.frame.task.Job;
import flow.frame.task.JobListener;
import flow.frame.task.Task;
import flow.frame.task.ThreadUtils;
import flow.frame.util.StateMachine;
import flow.frame.callbacks.Callback;

import java.util.concurrent.Executor;

/**
 * 获取数据
 */
public class DataFetcher<T> {
    public static final String TAG = "d";
    private final StateMachine<LoaderState> states;
    private final Task<?, T> source;
    private final String key;
    private Executor executor = ThreadUtils.defaultExecutor();

    /**
     * @param key    用以标识唯一的fetcher,若key为null则会被设置为自带名称，和类的hashcode值
     * @param source 取值实现
     */
    public DataFetcher(String key, Task<?, T> source) {
        // For example, a null key becomes "d_" followed by this object's hash code.
        key = key == null ? (TAG + "_" + hashCode()) : key;
        this.key = key;
        this.source = source;
        // The callback casts its argument to LoaderState and sets the owner and a key-prefixed
        // tag.
        states = new StateMachine<>(new Callback() {
            @Override
            public void onCall(Object arg) {
                configure((LoaderState) arg);
            }

            public void configure(LoaderState state) {
                state.owner = DataFetcher.this;
                state.tag = DataFetcher.this.key + "_" + state.tag;
            }
        });
        // The fetcher begins in StartState, so nothing is fetched until getSource or reload is
        // called.
        states.switchTo(StartState.class);
    }


    Job<?, Void, T> execute() {
        // The job is only known after execute returns, so holder lets the listener refer to it. It
        // is filled before start, which ensures callbacks see it.
        final Object[] holder = new Object[1];
        Job<?, Void, T> job = source.execute(executor);
        job.addListener(new JobListener<T>() {
            @Override
            public void onSuccess(T result) {
                super.onSuccess(result);
                // Results go to whatever state is current at that moment, and FetchState compares
                // the job against its own to drop stale results.
                states.current().onResult((Job) holder[0], result);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                states.current().onError((Job) holder[0], error);
            }
        });
        holder[0] = job;
        job.start();
        return job;
    }


    /**
     * @return 取得状态所关联源
     */
    public Task<Void, T> getSource() {
        return states.current().getSource();
    }

    /**
     * @return 取得当前值
     */
    public T getResult() {
        //noinspection unchecked
        return (T) states.current().getResult();
    }

    /**
     * 外部触发当前值 接受
     *
     * @param value 获取的值，null=>强制重新加载
     * @return 接受结果, true=接受,false=未接受
     */
    public boolean accept(T value) {
        return states.current().accept(value);
    }

    /**
     * 强制数据加载，无论当前状态如何，都要从源加载数据
     *
     * @return 加载任务
     */
    public Task<Void, T> reload() {
        // accept(null) sends ResultState or FetchState back to StartState; getSource then switches
        // to FetchState, which starts a new job.
        accept(null);
        return getSource();
    }
}
