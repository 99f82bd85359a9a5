/*
 * Lays out a fixed set of child views at adapter-supplied offsets and shows adapter data in
 * randomly chosen free children. setAdapter inflates one hidden child per position and tags it
 * with its Point under key_point. A child counts as free while its key_data tag is null. addData
 * and the posted fill bind an item into a random free child and make it visible, while removeData
 * clears the tag and hides the child again. onMeasure caches the horizontal centre and top padding
 * that onLayout uses to turn each stored Point into pixel bounds.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cs.bd.commerce.util.DensityUtil;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.util.RandomUtil;

import tallator.stepcounter.cash.free.real.R;

import java.util.List;

public class DailyCoinWall extends FrameLayout {

	/**
	 * Horizontal centre of the padded content area, refreshed in each onMeasure; onLayout offsets
	 * every child's x from here.
	 */
	private int centerX;

	private int topPadding;

	private CoinWallAdapter adapter;

	public DailyCoinWall(@NonNull Context context) {
		this(context, null);
	}

	public DailyCoinWall(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DailyCoinWall(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DensityUtil.init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		topPadding = getPaddingTop();
		centerX = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			Point point = (Point) view.getTag(R.id.key_point);
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			// x is measured from the centre and y from the top padding, so a Point of (0, 0) puts
			// a child's top-left corner, before margins, at the top centre of the content area.
			int viewLeft = centerX + scaleX(point.x) + lp.leftMargin;
			int viewTop = topPadding + scaleY(point.y) + lp.topMargin;
			view.layout(viewLeft, viewTop, viewLeft + view.getMeasuredWidth(),
				viewTop + view.getMeasuredHeight());
		}
	}

	/**
	 * With TYPE_PERCENTAGE, x is a percentage of half the content width. Width 400 with no padding
	 * and x -80 gives -80 / 100 * 200 = -160, so the child's left edge lands at 200 - 160 = 40.
	 * Other types read the value as dp.
	 */
	private int scaleX(int value) {
		if (adapter.getType() == CoinWallAdapter.TYPE_PERCENTAGE) {
			return (int)
					(value * 1f / 100f * ((getMeasuredWidth() - getPaddingLeft() -
							getPaddingRight()) / 2));
		}
		return DensityUtil.dpToPx(value);
	}

	/**
	 * Under TYPE_PERCENTAGE, y is a percentage of the full content height, not half of it.
	 */
	private int scaleY(int value) {
		if (adapter.getType() == CoinWallAdapter.TYPE_PERCENTAGE) {
			return (int)
					(value * 1f / 100f * (getMeasuredHeight() - getPaddingTop() -
							getPaddingBottom()));
		}
		return DensityUtil.dpToPx(value);
	}

	public void setAdapter(CoinWallAdapter adapter) {
		// Replacing an adapter drops every old child. Calling this again with the same adapter
		// rebuilds all children empty, which is how a reset is done.
		if (this.adapter != null) {
			removeAllViews();
		}
		this.adapter = adapter;
		List<Point> position = adapter.getPositions();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		final int len = position.size();
		for (int i = 0; i < len; i++) {
			Point pos = position.get(i);
			View view = this.adapter.createView(inflater, this, i, pos);
			view.setVisibility(View.GONE);
			addView(view);
			view.setTag(R.id.key_point, pos);
		}
		// The fill is queued before setWall, so items the adapter holds now are shown by the fill,
		// and later addItem calls reach addData directly.
		requestFill();
		this.adapter.setWall(this);
	}

	// 新增一条数据
	public void addData(Object data) {

		// When every child already holds data, the item stays in the adapter's list but is not
		// shown.
		int index = getRandomViewIndex();
		if (index != -1) {
			View view = getChildAt(index);
			view.setTag(R.id.key_data, data);
			adapter.bindView(view, data, index);
			view.setVisibility(View.VISIBLE);
		} else {
			LogUtils.w("CoinWallView", "add: 没有空余的View，忽略该数据：" + data);
		}
	}

	public void removeData(Object data) {
		final int len = getChildCount();
		for (int i = 0; i < len; i++) {
			View view = getChildAt(i);
			// Only the first child whose tag equals the item is freed. Equality goes through
			// equals on the item, so the item must not be null.
			if (data.equals(view.getTag(R.id.key_data))) {
				view.setTag(R.id.key_data, null);
				view.setVisibility(View.GONE);
				break;
			}
		}
	}

	public void requestFill() {
		// Posting defers the fill until the view's message queue runs it, after the current
		// setAdapter call has returned.
		post(() -> fillFromAdapter());
	}

	// 从adapter中获取数据并填充
	private void fillFromAdapter() {
		List data = adapter.getData();
		// Only the first items up to the child count are tried. With 6 items and 4 children, the
		// fifth and sixth items are never looked at, even if earlier ones are skipped as already
		// bound.
		int len = Math.min(data.size(), getChildCount());

		for (int i = 0; i < len; i++) {
			Object item = data.get(i);
			// An item that addData already bound keeps its slot.
			if (isBound(item)) {
				continue;
			}
			int index = getRandomViewIndex();
			if (index != -1) {
				View view = getChildAt(index);
				view.setTag(R.id.key_data, item);
				adapter.bindView(view, item, index);
				view.setVisibility(View.VISIBLE);
			} else {
				LogUtils.w("CoinWallView", "updateData: 没有空余的View，忽略该数据：" + data.get(i));
			}
		}
	}

	private boolean isBound(Object item) {
		for (int i = 0; i < getChildCount(); i++) {
			if (item.equals(getChildAt(i).getTag(R.id.key_data))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects the indexes of children with no key_data tag into emptyIndex, whose first index
	 * entries are valid, then picks one of them; -1 means no child is free.
	 */
	public int getRandomViewIndex() {
		final int len = getChildCount();
		int index = 0;
		int[] emptyIndex = new int[len];
		for (int i = 0; i < len; i++) {
			View view = getChildAt(i);
			if (view.getTag(R.id.key_data) == null) {
				emptyIndex[index] = i;
				index++;
			}
		}
		if (index == 0) {
			return -1;
		}
		// 从空闲的View中随机取一个
		return emptyIndex[RandomUtil.nextInt(index)];
	}
}
