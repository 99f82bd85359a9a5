/*
 * Supplies StepBar with its mark count, per-mark step targets, the total behind the progress
 * fraction, the views above and below each mark, and a callback for each reached mark.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class StepBarAdapter {

    private int totalSteps;

    public abstract int getCount();

    public abstract List<Integer> getTargets();

    public int getTotalSteps() {
        return totalSteps;
    }

    public abstract View createTopView(LayoutInflater inflater, ViewGroup parent, int index);

    public abstract void onMarkReached(View ui, int index);

    public abstract View createBottomView(LayoutInflater inflater, ViewGroup parent, int index);

}
