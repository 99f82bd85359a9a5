/*
 * Receives permission results, with the same arguments as onRequestPermissionsResult.
 */
package tallator.stepcounter.real.cash.free.base;

public interface PermissionResultListener {

    void onPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults);
}
