/*
 * Ties an AppCompatActivity to a presenter that subclasses supply through getPresenter. Activity
 * results, saved and restored state, new intents, focus changes, touch, key-up, back and menu
 * events are all passed on to that presenter. Touch, key-up and menu handling combine the two
 * results with boolean operators, so the operator decides which side runs first and whether the
 * second side runs at all. Window attribute changes reach the presenter only when the subclass
 * opts in. The restored flag records whether onCreate was given saved state.
 */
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
 * Forwards lifecycle, input and menu callbacks to the presenter from getPresenter; in every
 * lifecycle callback super runs before the delegate.
 */
public abstract class ActivityBase extends AppCompatActivity {
    public static final String TAG = "b";
    /**
     * True when onCreate received a non-null saved Bundle, meaning the activity is being
     * recreated; subclasses can read it once super.onCreate has run.
     */
    protected boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        // getPresenter must already return a presenter when onCreate runs.
        getPresenter().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPresenter().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // onFinish runs after super.finish, so the presenter sees the activity already marked as
        // finishing.
        getPresenter().onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getPresenter().onRestoreState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPresenter().onNewIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// This is a short-circuit check: the presenter sees the touch only when the activity's own
		// handling returns false.
		return super.onTouchEvent(event) || getPresenter().onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Here the order is reversed: the presenter goes first, and the default key-up handling
        // runs only when the presenter returns false.
        return getPresenter().onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // Params reach the presenter only when an intent is set and shouldDelegate returns true;
        // otherwise only the default handling runs.
        if (getIntent() != null && shouldDelegate()) {
            getPresenter().applyWindowParams(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getPresenter().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // When handleBackPressed returns true, the presenter has consumed Back; only on false does
        // the default Back behaviour run.
        if (!getPresenter().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delegate builds the menu even when super returns true.
        return super.onCreateOptionsMenu(menu) | getPresenter().inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // selectMenuItem runs only when super did not handle the item.
        return super.onOptionsItemSelected(item) || getPresenter().selectMenuItem(item);
    }

    /**
     * Every callback calls this, including onCreate, so it must return a non-null presenter for
     * the whole life of the activity.
     */
    public abstract ActivityPresenter getPresenter();

    /**
     * @return true 时把窗口参数交给代理处理
     **/
    public abstract boolean shouldDelegate();

}
