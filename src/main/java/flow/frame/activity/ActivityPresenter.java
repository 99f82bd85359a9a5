/*
 * Base controller that an activity delegates its work to. It holds the activity and a context,
 * lazily builds helpers for result callbacks, back handling and menus, and forwards view, resource
 * and navigation calls. attach must run before the getters, findView, setContentView, startIntent,
 * finish or isFinishing are used, because they read the stored references without checks. As a
 * LifecycleGroup it passes lifecycle events to any added children; the remaining hooks here do
 * nothing until a subclass overrides them.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import flow.frame.adbridge.ActivityNavigator;

/**
 * Activity层的控制器
 */
@SuppressWarnings("unchecked")
public abstract class ActivityPresenter extends LifecycleGroup
{
    /**
     * 对应的activity
     */
    private Activity activity;
    /**
     * May differ from activity; getLayoutInflater here and PresenterDialog compare the two by
     * reference to choose which one to inflate with.
     */
    private Context context;

    /**
     * Created only on the first registration, so dispatchActivityResult does nothing until a
     * callback has been registered.
     */
    private ResultDispatcher resultDispatcher;
    /**
     * Created lazily by registerBackHandler; while it is null, handleBackPressed reports false and
     * the activity keeps its default back behaviour.
     */
    private BackHandlerStack backHandler;
    /**
     * While null, inflateMenu adds no items and selectMenuItem reports false.
     */
    private MenuHandler menuHandler;
    /**
     * Built on first use by getLayoutInflater and reused afterwards.
     */
    private LayoutInflater inflater;

    public ActivityPresenter()
    {
    }

    /**
     * 获取Activity
     */
    public Activity getActivity()
    {
        return activity;
    }

    /**
     * 获取上下文
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * Only stores the two references; HostPresenter overrides this to collect its children right
     * after.
     */
    public void attach(Activity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * 根据目标class，创建目标intent
     *
     * @param targetClass 目标class
     */
    protected static Intent createIntent(Context context, Class targetClass)
    {
        // Both static helpers go through the ActivityNavigator singleton instead of calling the
        // context directly.
        return ActivityNavigator.getInstance().createIntent(context, targetClass);
    }

    protected static void dispatchIntent(Context context, Intent intent)
    {
        ActivityNavigator.getInstance().launch(context, intent);
    }

    /**
     * 启动目标activity
     *
     * @param intent 目标intent
     */
    public void startIntent(Intent intent)
    {
        dispatchIntent(context, intent);
    }

    public void registerResultCallback(ResultCallback callback)
    {
        registerResultCallback(callback, null);
    }

    /**
     * The one-argument overload passes null as the request code; how a code is matched is up to
     * ResultDispatcher.
     */
    public void registerResultCallback(ResultCallback callback, Long requestCode)
    {
        if (resultDispatcher == null) {
            resultDispatcher = new ResultDispatcher();
        }
        resultDispatcher.register(callback, requestCode);
    }

    /**
     * 当接收到结果时，进行回调分发
     *
     * @param requestCode 调用的请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultDispatcher != null) {
            resultDispatcher.dispatch(requestCode, resultCode, data);
        }
    }

    public void registerBackHandler(BackHandler backHandler)
    {
        registerBackHandler(backHandler, null);
    }

    public void registerBackHandler(BackHandler backHandler, Long id)
    {
        if (this.backHandler == null) {
            this.backHandler = new BackHandlerStack();
        }
        this.backHandler.add(backHandler, id);
    }

    /**
     * 接管back事件，在存在拦截情况时返回true，否则返回false
     */
    public boolean handleBackPressed()
    {
        // False when nothing is registered, which tells FlowActivity to run the default back
        // handling.
        return backHandler != null && backHandler.handle();
    }

    public boolean inflateMenu(Menu menu)
    {
        if (menuHandler != null) {
            menuHandler.inflate(menu, getActivity().getMenuInflater());
        }
        return true;
    }

    public boolean selectMenuItem(MenuItem item)
    {
        return menuHandler != null && menuHandler.select(item);
    }

    /**
     * Activity恢复实例状态时回调
     *
     * @param savedInstanceState
     */
    public void onRestoreState(Bundle savedInstanceState)
    {

    }

    public <T extends View> T findView(int viewId)
    {
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, not here.
        return (T) activity.findViewById(viewId);
    }

    public Resources getResources()
    {
        return context.getResources();
    }

    public LayoutInflater getLayoutInflater()
    {
        if (inflater == null) {
            // When context is the activity itself, the activity's own inflater is used; otherwise
            // one is built from the separate context, so views are inflated against that context.
            inflater = (context == activity) ? activity.getLayoutInflater() : LayoutInflater.from(context);
        }
        return inflater;
    }

    public Context getAppContext()
    {
        return context.getApplicationContext();
    }

    public Intent getIntent()
    {
        return activity.getIntent();
    }

    public void setContentView(int layoutResId)
    {
        // Inflated with a null parent, so no parent supplies layout params for the layout's root
        // view; the finished view is then handed to the activity.
        View view = getLayoutInflater().inflate(layoutResId, null, false);
        activity.setContentView(view);
    }

    public void applyWindowParams(WindowManager.LayoutParams attrs)
    {

    }

    public void onNewIntent(Intent intent)
    {
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    public void onRestart()
    {
    }

    /**
     * 接收窗口焦点状态通知
     *
     * @param hasFocus 是否有焦点
     */
    public void onWindowFocusChanged(boolean hasFocus)
    {
    }

    public void onFinish()
    {
    }

    /**
     * 结束
     */
    public void finish()
    {
        // When the activity is a FlowActivity, its finish override then calls onFinish on this
        // presenter.
        activity.finish();
    }

    public boolean isFinishing()
    {
        return activity.isFinishing();
    }
}
