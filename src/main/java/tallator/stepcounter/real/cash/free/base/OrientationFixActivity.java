/*
 * Base activity that works around an orientation case on API 26, forwards permission results to
 * its presenter, and reports resume and pause to a helper singleton. On affected API 26 activities
 * the fix runs in onCreate, and later orientation requests are dropped. Permission results go to
 * the presenter itself when it implements PermissionResultListener. Otherwise they go to a
 * PermissionResultListener service that the host presenter provides, and they are dropped if
 * neither exists.
 */
package tallator.stepcounter.real.cash.free.base;

import android.os.Build;
import android.os.Bundle;

import com.cs.bd.luckydog.core.activity.base.OrientationCompat;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.FlowActivity;
import tallator.stepcounter.real.cash.free.init.UmengHelper;

public class OrientationFixActivity extends FlowActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check and fix run before super.onCreate, so they come ahead of the superclass's own
        // creation work.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OrientationCompat.needsFix(this)) {
            OrientationCompat.applyFix(this);
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OrientationCompat.needsFix(this)) {
            // orientation requests are ignored for affected activities on API 26
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityPresenter presenter = getPresenter();
        // The presenter itself takes precedence. The service lookup on a HostPresenter is the
        // fallback, and it is done twice: once to test for null and once to make the call.
        if(presenter instanceof PermissionResultListener) {
            ((PermissionResultListener)presenter).onPermissionsResult(requestCode, permissions, grantResults);
        }else if(presenter instanceof HostPresenter && ((HostPresenter)presenter).getService(PermissionResultListener.class) != null) {
            ((HostPresenter)presenter)
                    .getService(PermissionResultListener.class)
                    .onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume report pairs with the pause report in onPause, and both are made after the
        // superclass call.
        UmengHelper.getInstance().onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.getInstance().onActivityPause(this);
    }
}
