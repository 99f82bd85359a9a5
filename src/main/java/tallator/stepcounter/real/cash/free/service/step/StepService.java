/*
 * Service that mirrors today's step record into an exercise notification. onCreate builds and
 * shows the notification presenter, then observes StepHelper's live record with the service as
 * lifecycle owner; each change reaches onChanged, which pushes the record to the presenter.
 * Binding returns a StepBinder wrapping the service.
 */
package tallator.stepcounter.real.cash.free.service.step;

import android.arch.lifecycle.LifecycleService;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.cs.bd.commerce.util.LogUtils;

import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.notification.ExerciseNotification;
import tallator.stepcounter.real.cash.free.notification.NotificationRegistry;
import tallator.stepcounter.real.cash.free.step.StepHelper;

public class StepService extends LifecycleService implements Observer<StepRecord>, StepServiceCallback {

    private final IBinder binder = new StepBinder(this);
    private ExerciseNotification.StepPresenter presenter;

    /**
     * Started as a foreground service, which Android 8 and later allow from the background too;
     * onCreate shows its notification at once.
     */
    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, StepService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs this super call to dispatch its start event; without it a
        // bound-only service would never make the step observer active.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The presenter must exist before the observer is added, because every delivered record
        // goes straight to presenter.updateSteps.
        presenter = NotificationRegistry.getInstance()
                .getExerciseNotification().createForService(this);
        presenter.show();

        StepHelper.getInstance().getTodayRecord().observe(this, this);

        LogUtils.d("StepService", "onCreate: 启动步数service");
    }

    public void updateRecord(StepRecord stepRecord) {
        presenter.updateSteps(stepRecord);
    }

    @Override
    public void onChanged(StepRecord record) {
        updateRecord(record);
    }
}
