/*
 * Base for coin-wall entries: a subclass supplies point positions and builds one view per point
 * index, while attach stores the wall's context and the owning adapter in protected fields.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ExerciseCoinItem<Data> {
    public abstract List<Point> getPoints();

    protected Context context;

    protected ExerciseCoinAdapter adapter;

    public void attach(Context context, ExerciseCoinAdapter adapter) {
        this.context = context;

        this.adapter = adapter;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup parent, int pointIndex);
}
