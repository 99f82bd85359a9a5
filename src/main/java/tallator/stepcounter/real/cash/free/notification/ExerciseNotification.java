/*
 * Foreground-service notification that shows step count, distance and calories in a custom layout.
 * createForService returns a StepPresenter bound to one service. show and updateSteps each call
 * startForeground with id 1, which re-registers the channel and reposts. The presenter is its own
 * builder callback, so every post applies the same title, icon, tap intent and quiet settings to
 * the current RemoteViews text.
 */
package tallator.stepcounter.real.cash.free.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import flow.frame.callbacks.Callback;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.activity.main.MainActivity;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepTextFormatter;

/**
 * <br>Description: 运动时前台进程的通知种类
 *
 */
public class ExerciseNotification extends BaseNotification {

  /**
   * A single zero entry means no delay and no vibration segments. It is used by both the channel
   * and the builder.
   */
  private static final long[] vibrationPattern = new long[] {0};

  public ExerciseNotification() {
    super("app_notifications", R.string.app_notifications);
  }

  @Override
  protected void configureChannel(NotificationChannel channel) {
    super.configureChannel(channel);
    // The channel settings govern Android O and later. The builder's setVibrate below covers older
    // versions.
    channel.enableVibration(false);
    channel.setVibrationPattern(vibrationPattern);
  }

  public StepPresenter createForService(Service service) {
    return new StepPresenter(service);
  }

  public class StepPresenter extends CustomViews implements Callback<NotificationCompat.Builder> {

    private final Service service;

    private final StepTextFormatter.StepCountFormatter stepsFormatter;

    private final StepTextFormatter.DistanceFormatter kmFormatter;

    private final StepTextFormatter.CalorieFormatter caloriesFormatter;

    private PendingIntent pendingIntent;

    @Override
    public void onCall(NotificationCompat.Builder builder) {
      updateBuilder(builder);
    }

    StepPresenter(Service service) {
      // Every presenter uses id 1 (startForeground rejects 0), so presenters for different
      // services replace each other's notification.
      super(1, R.layout.layout_noti_exercise);
      this.service = service;

      stepsFormatter = new StepTextFormatter.StepCountFormatter(service);
      kmFormatter = new StepTextFormatter.DistanceFormatter(service);
      caloriesFormatter = new StepTextFormatter.CalorieFormatter(service);

      stepsFormatter.applyAlertStyle();
      kmFormatter.applyAlertStyle();
      caloriesFormatter.applyAlertStyle();
    }

    public PendingIntent getContentIntent() {
      // Created once per presenter and reused for both the tap on the notification and the layout
      // click. Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is
      // reused and its extras are updated.
      if(pendingIntent == null) {
        Intent intent = new Intent(service, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
      return pendingIntent;
    }

    public void updateBuilder(NotificationCompat.Builder builder) {
      final String appName = App.getInstance().getString(R.string.app_name);
      builder.setContentTitle(appName);
      builder.setTicker(appName);
      builder.setAutoCancel(false);
      builder.setSmallIcon(R.mipmap.ic_launcher);
      // Lights and sound only. Vibration is kept out of the defaults and is set explicitly below.
      builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND);
      builder.setWhen(System.currentTimeMillis());
      builder.setVibrate(vibrationPattern);
      // Step updates repost it silently; only the first post alerts.
      builder.setOnlyAlertOnce(true);
      builder.setContentIntent(getContentIntent());
      remoteViews.setOnClickPendingIntent(R.id.container_noti_exercise, getContentIntent());
    }

    public void show() {
      // If this runs before any updateSteps, the layout's own placeholder text is shown.
      startForeground(service, this);
    }

    public void updateSteps(StepRecord bean) {
      // The same RemoteViews instance is kept across posts, so these texts persist until the next
      // update.
      remoteViews.setTextViewText(R.id.textView_noti_exercise_step, stepsFormatter.formatRecord(bean));
      remoteViews.setTextViewText(R.id.textView_noti_exercise_kilometres, kmFormatter.formatRecord(bean));
      remoteViews.setTextViewText(R.id.textView_noti_exercise_calories, caloriesFormatter.formatRecord(bean));
      startForeground(service, this);
    }

  }

}
