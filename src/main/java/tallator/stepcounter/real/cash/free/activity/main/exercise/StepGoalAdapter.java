package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import flow.frame.activity.LifecycleGroup;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.StepBarAdapter;
import tallator.stepcounter.real.cash.free.widget.StepRewardView;

import java.util.Arrays;
import java.util.List;

/**
 * The Exercise tab's step goals on the StepBar: a reward badge above each mark and the goal's
 * steps below it. A reached goal's badge shows its coins.
 */
public class StepGoalAdapter extends StepBarAdapter {

    private static final List<Integer> TARGETS = Arrays.asList(2000, 4000, 6000);
    private static final int[] COINS = {10, 20, 30};

    private final LifecycleGroup lifecycle;

    public StepGoalAdapter(LifecycleGroup lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public int getCount() {
        return TARGETS.size();
    }

    @Override
    public List<Integer> getTargets() {
        return TARGETS;
    }

    /**
     * The last goal fills the bar.
     */
    @Override
    public int getTotalSteps() {
        return TARGETS.get(TARGETS.size() - 1);
    }

    @Override
    public View createTopView(LayoutInflater inflater, ViewGroup parent, int index) {
        StepRewardView view = (StepRewardView) inflater.inflate(R.layout.view_step_reward, parent, false);
        view.setCoinNum(COINS[index]);
        view.setState(0);
        if (lifecycle != null) {
            view.setLifeCycle(lifecycle);
        }
        return view;
    }

    @Override
    public void onMarkReached(View ui, int index) {
        StepRewardView view = (StepRewardView) ui;
        if (view.getState() == 0) {
            view.setState(1);
        }
    }

    @Override
    public View createBottomView(LayoutInflater inflater, ViewGroup parent, int index) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.setTextColor(parent.getResources().getColor(R.color.exercise_text));
        view.setText(String.valueOf(TARGETS.get(index)));
        return view;
    }
}
