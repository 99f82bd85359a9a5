package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Supplies slot views, their positions and the data list for DailyCoinWall. TYPE_PERCENTAGE makes
 * positions percentages; any other type means dp.
 */
public abstract class CoinWallAdapter<Data> {

	public static final int TYPE_PERCENTAGE = 1;

	private final int type;

	protected DailyCoinWall wall;

	public CoinWallAdapter(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	// 构造该adapter的View
	public abstract View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
	                                int index, @NonNull Point position);

	// 绑定View
	public abstract void bindView(@NonNull View view, @Nullable Data data, int index);

	// 定义View的位置
	@NonNull
	public abstract List<Point> getPositions();

	public void setWall(DailyCoinWall wall) {
		this.wall = wall;
	}

	private final List<Data> data = new LinkedList<>();

	public List<Data> getData() {
		return data;
	}

	public boolean contains(Data o) {
		return data.contains(o);
	}

	/**
	 * The item goes to the wall at once when the wall is set; before that, the wall's fill shows it
	 * with the rest of the list. addItems only updates the list and needs a fill to be shown.
	 */
	public void addItem(Data item) {
		data.add(item);
		if (wall != null) {
			wall.addData(item);
		}
	}
	public void addItems(List<Data> data) {
		this.data.addAll(data);
	}

	public boolean removeItem(Data item) {
		final boolean removed = data.remove(item);
		// The wall is touched only if the item was in the list.
		if (removed) {
			wall.removeData(item);
			return true;
		}
		return false;
	}

	public void clearData() {
		// Only the list is cleared; the wall's slots keep their bound items.
		data.clear();
	}
}
