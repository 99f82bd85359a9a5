/*
 * Base for notifications that post under their own channel. Subclasses supply a channel id and a
 * name resource. setManagers must be called before buildNotification on Android O and later,
 * because channel creation goes through the stored NotificationManager. buildNotification
 * registers the channel and then lets a callback fill a compat builder. The inner CustomViews ties
 * a notification id and a RemoteViews layout to a foreground service.
 */
package tallator.stepcounter.real.cash.free.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;

import tallator.stepcounter.real.cash.free.App;

/**
 * <br>Description: 应用的通知信息
 *
 */
public abstract class BaseNotification {

  protected final String className = getClass().getSimpleName();

  private final String channelId;

  private final int channelNameRes;

  private NotificationManager notificationManager;

  private NotificationManagerCompat compatManager;

  BaseNotification(String channelId, int channelNameRes) {
    this.channelId = channelId;
    this.channelNameRes = channelNameRes;
  }

  public BaseNotification setManagers(
      NotificationManager notificationManager,
      NotificationManagerCompat compatManager) {
    this.notificationManager = notificationManager;
    this.compatManager = compatManager;
    return this;
  }

  protected static boolean supportsChannels() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  protected Notification buildNotification(Callback<NotificationCompat.Builder> callback) {
    if(supportsChannels()) {
      // This runs on every build. Android accepts a repeated channel id, but after the first
      // creation it keeps the channel's existing importance and vibration settings, so
      // configureChannel changes to those take effect only once.
      final String channelName = App.getInstance().getString(channelNameRes);
      NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
      configureChannel(channel);
      notificationManager.createNotificationChannel(channel);
    }
    NotificationCompat.Builder builder = new NotificationCompat
            .Builder(App.getInstance(), channelId);
    Callbacks.dispatch(callback, builder);
    return builder.build();
  }

  /**
   * Hook with no default behaviour. It runs before the channel is registered, so subclasses can
   * adjust it here.
   */
  protected void configureChannel(NotificationChannel channel) {

  }

  public class CustomViews {

    protected final int notificationId;

    protected final RemoteViews remoteViews;

    public CustomViews(int notificationId, int layoutId) {
      this.notificationId = notificationId;
      // The layout is resolved from the package named here, so that package must own layoutId.
      remoteViews = new RemoteViews("tallator.stepcounter.cash.free.real", layoutId);
    }

    protected void startForeground(Service service, Callback<NotificationCompat.Builder> callback) {
      // Each call rebuilds and reposts under the same id. The custom view is set before the
      // caller's callback, so that callback can change anything else on the builder.
      service.startForeground(notificationId, buildNotification(builder -> populateBuilder(callback, builder)));
    }

    private void populateBuilder(Callback callback, NotificationCompat.Builder builder) {
      builder.setCustomContentView(remoteViews);
      Callbacks.dispatch(callback, builder);
    }
  }

}
