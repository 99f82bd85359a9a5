/*
 * Lets another presenter start the permission flow without knowing its class.
 */
package tallator.stepcounter.real.cash.free.activity.main;

public interface PermissionRequest {

  void request();
}
