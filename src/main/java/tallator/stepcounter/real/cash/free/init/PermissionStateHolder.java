/*
 * Keeps one LiveData per runtime permission so that screens can observe whether it is granted. The
 * first getPermissionLiveData call for a permission reads the current grant state and caches a
 * LiveData holding it, and later calls return that same object. The state does not refresh on its
 * own: a new result must be pushed through setPermissionGranted. The map has no locking, and
 * LiveData.setValue is for the main thread, so both methods belong on the main thread.
 */
package tallator.stepcounter.real.cash.free.init;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;

import tallator.stepcounter.real.cash.free.App;

import java.util.Map;

public class PermissionStateHolder {
    private static final PermissionStateHolder instance = new PermissionStateHolder();

    public static PermissionStateHolder getInstance() {
        return instance;
    }

    private PermissionStateHolder(){

    }

    private final Map<String, MutableLiveData<Boolean>> permissionLiveData = new ArrayMap<>();

    /**
     * The first call reads the real grant state once. Later calls return the cached value, even if
     * the user changed the permission in settings in the meantime.
     */
    public LiveData<Boolean> getPermissionLiveData(String permission) {
        MutableLiveData<Boolean> permissionLiveData = this.permissionLiveData.get(permission);
        if (permissionLiveData == null) {
            permissionLiveData = new MutableLiveData<>();

            boolean granted = ActivityCompat.checkSelfPermission(App.getInstance(),
                    permission) == PackageManager.PERMISSION_GRANTED;
            permissionLiveData.setValue(granted);
            this.permissionLiveData.put(permission, permissionLiveData);
        }

        return permissionLiveData;
    }

    /**
     * Does nothing for a permission that getPermissionLiveData has never been asked about, so
     * there is no observer to update and no entry is created.
     */
    public void setPermissionGranted(String permission, boolean granted) {
        MutableLiveData<Boolean> permissionLiveData = this.permissionLiveData.get(permission);
        if (permissionLiveData != null) {
            permissionLiveData.setValue(granted);
        }
    }
}
