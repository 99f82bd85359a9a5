/*
 * Binder that StepService returns from onBind, holding the service as its host callback.
 */
package tallator.stepcounter.real.cash.free.service.step;

import android.os.Binder;

public class StepBinder extends Binder implements StepServiceCallback {

    private final StepServiceCallback host;

    public StepBinder(StepServiceCallback host) {
        this.host = host;
    }
}
