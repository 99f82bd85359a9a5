package flow.frame.adbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import flow.frame.activity.ActivityPresenter;

/**
 * Forwards lifecycle, input and menu callbacks to the presenter from getDelegate; in every
 * lifecycle callback super runs before the delegate.
 */
public abstract class ActivityBase extends AppCompatActivity {
    public static final String TAG = "b";
    protected boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records whether this instance is being recreated from saved state.
        restored = savedInstanceState != null;
        // getDelegate must already return a presenter when onCreate runs.
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getDelegate().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getDelegate().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void finish() {
        // The delegate is told after super.finish(), once for every finish() call.
        super.finish();
        getDelegate().onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDelegate().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getDelegate().onRestoreState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getDelegate().onNewIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// The delegate sees a touch only when the activity did not consume it.
		return super.onTouchEvent(event) || getDelegate().onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up reverses the order: the delegate goes first, and super runs only if it returns
        // false.
        return getDelegate().onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // Delegation is skipped while no intent is set, or when the subclass opts out.
        if (getIntent() != null && shouldDelegate()) {
            getDelegate().applyWindowParams(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getDelegate().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed whenever the delegate handles it.
        if (!getDelegate().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delegate builds the menu only if super returns false.
        return super.onCreateOptionsMenu(menu) || getDelegate().inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate sees the item only if super did not handle it.
        return super.onOptionsItemSelected(item) || getDelegate().selectMenuItem(item);
    }

    public abstract ActivityPresenter getDelegate();

    /**
     * @return true 时把窗口参数交给代理处理
     **/
    public abstract boolean shouldDelegate();

}
