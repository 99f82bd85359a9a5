/*
 * Holds the ExerciseCoinItem entries for an ExerciseCoinWall and reports their coordinate mode;
 * attachTo records the wall and hands each item the wall's context and this adapter.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCoinAdapter {
    public static final int MODE_PERCENT = 1;

    public ExerciseCoinAdapter() {
    }

    private List<ExerciseCoinItem> items = new ArrayList<>();

    private ExerciseCoinWall wall;

    public void attachTo(ExerciseCoinWall wall) {
        this.wall = wall;

        for (ExerciseCoinItem item : items) {
            item.attach(wall.getContext(), this);
        }
    }

    /**
     * Fixed at MODE_PERCENT, so the wall reads point coordinates as percentages.
     */
    public int getMode() {
        return  MODE_PERCENT;
    }

    public List<? extends ExerciseCoinItem> getItems() {
        return items;
    }
}
