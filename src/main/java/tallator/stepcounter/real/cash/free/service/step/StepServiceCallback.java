/*
 * Marker interface with no methods, implemented by both StepService and StepBinder.
 */
package tallator.stepcounter.real.cash.free.service.step;

public interface StepServiceCallback {

}
