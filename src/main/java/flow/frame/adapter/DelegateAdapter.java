/*
 * Routes each row to a registered delegate. getItemViewType returns the index of the first
 * delegate whose isForItem accepts the item, and creation, binding and clicks then look the
 * delegate up by that index.
 */
package flow.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型适配器，按条目把创建、绑定和点击交给第一个接受该条目的ItemDelegate。
 * The view type of a row is the index of its delegate.
 */
@SuppressWarnings("unchecked")
public class DelegateAdapter extends BaseRecyclerAdapter<Object>
{
    /**
     * Only appended to, so an index once handed out as a view type keeps naming the same delegate.
     */
    private final List<ItemDelegate> delegates = new ArrayList<>();

    public DelegateAdapter addDelegate(ItemDelegate delegate)
    {
        delegate.setAdapter(this);
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position)
    {
        Object item = getItem(position);
        for (int i = 0; i < delegates.size(); i++) {
            // With delegates [text, image] and an item both accept, the type is 0: the first match
            // wins.
            if (delegates.get(i).isForItem(item)) {
                return i;
            }
        }
        // An item no delegate accepts fails here instead of being shown.
        throw new IllegalStateException("No delegate for item " + item);
    }

    @Override
    protected ItemHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType)
    {
        return delegates.get(viewType).createViewHolder(context, inflater, parent);
    }

    @Override
    protected void bindViewHolder(ItemHolder holder, int position, Object item, int viewType)
    {
        delegates.get(viewType).bindViewHolder(holder, position, item);
    }

    @Override
    protected void dispatchItemClick(ItemHolder holder, View v, int position)
    {
        // The delegate gets the click before the adapter's own click handling.
        delegates.get(holder.getItemViewType()).onItemClick(holder, v, getItem(position), position);
        super.dispatchItemClick(holder, v, position);
    }

    @Override
    protected boolean dispatchItemLongClick(ItemHolder holder, View v, int position)
    {
        // A delegate that returns true ends the long click; only false reaches the adapter's own
        // handling.
        return delegates.get(holder.getItemViewType()).onItemLongClick(holder, v, getItem(position), position)
                || super.dispatchItemLongClick(holder, v, position);
    }
}
