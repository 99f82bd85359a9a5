/*
 * View model exposing one observable step count as a mutable LiveData of Integer.
 */
package tallator.stepcounter.real.cash.free.step;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class StepViewModel extends ViewModel {

    public final MutableLiveData<Integer> steps = new MutableLiveData<>();

}
