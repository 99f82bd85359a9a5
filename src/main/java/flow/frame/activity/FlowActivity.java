/*
 * Activity base that forwards each system callback to the presenter returned by getPresenter.
 * Lifecycle callbacks run super first and then the presenter. For onKeyUp and back presses the
 * presenter is asked first; for touch and options items it is asked only after the default
 * handling declines. getPresenter is called on every callback, so it must return a usable
 * presenter from onCreate onward.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 本类用来接管Activity的系统回调，具体功能由presenter来实现。
 */
public abstract class FlowActivity extends Activity
{
    public static final String TAG = "a";

    /**
     * True when the activity is being recreated from saved state; it is set before the presenter's
     * onCreate runs.
     */
    protected boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        getPresenter().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        getPresenter().onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /**
     * 结束
     */
    @Override
    public void finish()
    {
        super.finish();
        // super.finish runs first, so isFinishing already reports true when the presenter's
        // onFinish runs.
        getPresenter().onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        getPresenter().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        getPresenter().onRestoreState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        getPresenter().onNewIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The presenter sees the event only when the activity's default handling returns false.
        return super.onTouchEvent(event) || getPresenter().onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // 当被presenter处理的情况下，不向上层传递事件
        return getPresenter().onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params)
    {
        super.onWindowAttributesChanged(params);

        // The presenter receives window parameters only when an intent is present and the subclass
        // opts in through wantsWindowParams.
        if (getIntent() != null && wantsWindowParams()) {
            getPresenter().applyWindowParams(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        getPresenter().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed()
    {
        // 存在back注册和拦截情况时，不接管事件
        if (!getPresenter().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Called on every forwarded callback, starting with onCreate.
     */
    public abstract ActivityPresenter getPresenter();

    /**
     * Checked on each window attribute change.
     */
    public abstract boolean wantsWindowParams();

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The presenter is asked even when the default returns true.
        // ActivityPresenter.inflateMenu always returns true, so the menu is shown even without a
        // handler.
        return super.onCreateOptionsMenu(menu) | getPresenter().inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The presenter is asked only when the default handling did not consume the item.
        return super.onOptionsItemSelected(item) || getPresenter().selectMenuItem(item);
    }
}
