/*
 * Concrete OrientationFixActivity with no behavior of its own.
 */
package tallator.stepcounter.real.cash.free.base;

public class SimpleActivity extends OrientationFixActivity {
}
