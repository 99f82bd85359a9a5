/*
 * Lazily created singleton that hands out notification objects with the system notification
 * managers attached. Instances come from an InstanceCache whose onCreate callback is
 * applyManagers, so the ExerciseNotification returned here is meant to be ready for
 * buildNotification.
 */
package tallator.stepcounter.real.cash.free.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import flow.frame.util.InstanceCache;

import tallator.stepcounter.real.cash.free.App;

/**
 * <br>Description: 管理不同类型的通知
 *
 */
public class NotificationRegistry {
  
  public static final String TAG = "c";
  
  /**
   * volatile is required for the double-checked locking below, so that no thread sees a partly
   * built instance.
   */
  private static volatile NotificationRegistry instance;
  
  public static NotificationRegistry getInstance() {
    if (instance == null) {
      synchronized (NotificationRegistry.class) {
        if (instance == null) {
          instance = new NotificationRegistry();
        }
      }
    }
    return instance;
  }
  
  private final NotificationManager notificationManager;
  private final NotificationManagerCompat compatManager;
  private final InstanceCache<BaseNotification, Void> notificationFactory;
  
  private NotificationRegistry() {
    notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    compatManager = NotificationManagerCompat.from(App.getInstance());
    notificationFactory = new InstanceCache<BaseNotification, Void>().onCreate(this::applyManagers);
  }
  
  private void applyManagers(BaseNotification notification) {
    notification.setManagers(notificationManager, compatManager);
  }
  
  public ExerciseNotification getExerciseNotification() {
    // The cast relies on the cache returning an instance of the class it is asked for.
    return (ExerciseNotification) notificationFactory.get(ExerciseNotification.class);
  }
}
