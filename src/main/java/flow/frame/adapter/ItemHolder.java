/*
 * ViewHolder that caches child-view lookups by id and carries flags that BaseRecyclerAdapter reads
 * once, when the holder is created, to decide whether to attach click and long-click handlers; it
 * also holds a free-form tag.
 */
package flow.frame.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ItemHolder extends RecyclerView.ViewHolder
{
    private SparseArray<View> viewCache;

    /**
     * Both flags default to true, so every holder gets click handlers unless it opts out before
     * registration.
     */
    private boolean clickable = true;
    private boolean longClickable = true;
    private Object tag;

    public ItemHolder(View itemView)
    {
        super(itemView);
    }

    public final <T extends View> T getItemView()
    {
        return (T) itemView;
    }

    /**
     * Only views that are found get cached; a missing id is searched again on each call and
     * returns null. A wrong V fails with ClassCastException at the caller's assignment.
     */
    public final <V extends View> V findView(int id)
    {
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }

        View view = viewCache.get(id);

        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }

        return (V) view;
    }

    public boolean isClickable()
    {
        return clickable;
    }

    public ItemHolder setClickable(boolean clickable)
    {
        this.clickable = clickable;
        return this;
    }

    public boolean isLongClickable()
    {
        return longClickable;
    }

    public ItemHolder setLongClickable(boolean longClickable)
    {
        this.longClickable = longClickable;
        return this;
    }

    public ItemHolder setTag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    public Object getTag()
    {
        return tag;
    }
}
