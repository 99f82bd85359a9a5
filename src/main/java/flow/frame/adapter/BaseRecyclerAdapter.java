/*
 * Base RecyclerView adapter over an internal item list. Subclasses create holders in
 * createViewHolder and fill them in bindViewHolder; this class keeps the list, the context and the
 * inflater, and routes item clicks. createHolder takes the context from the first parent it sees,
 * attaches shared click and long-click handlers to each holder's root view, and records which
 * holder owns each view. On a click the handler finds that holder, checks its current adapter
 * position and forwards to the listener together with the attached RecyclerView. The list-changing
 * methods also send the matching change notifications.
 */
package flow.frame.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<Item> extends RecyclerView.Adapter
{
    private Context context;
    private LayoutInflater inflater;

    private final ArrayList<Item> items = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * Keyed by item root view; an entry is added for each holder created and none is removed here,
     * so the map grows with the number of holders RecyclerView creates.
     */
    private Map<View, ItemHolder> clickHolders = new ArrayMap<>();
    private OnItemClickListener itemClickListener;
    private View.OnClickListener itemClickHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Uses the adapter position at click time, so a click after items have shifted reports
            // the current index; NO_POSITION (-1), returned while the item is being removed or a
            // layout is pending, fails the range check and the click is dropped.
            ItemHolder holder = clickHolders.get(v);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    dispatchItemClick(holder, v, position);
                }
            }
        }
    };

    private Map<View, ItemHolder> longClickHolders = new ArrayMap<>();
    private OnItemLongClickListener itemLongClickListener;
    private View.OnLongClickListener itemLongClickHandler = new View.OnLongClickListener()
    {
        // Returns false when no holder or valid position is found, so the view's default
        // long-click handling continues.
        @Override
        public boolean onLongClick(View v)
        {
            ItemHolder holder = longClickHolders.get(v);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    return dispatchItemLongClick(holder, v, position);
                }
            }
            return false;
        }
    };


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Holders must be ItemHolder; createHolder guarantees this for every holder this adapter
        // creates.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that listeners receive the parent view; it is null while detached, and a click
        // dispatched then passes a null parent.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public Context getContext()
    {
        return context;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public final ItemHolder createHolder(ViewGroup parent, int viewType)
    {
        // The context and inflater are fixed by the first parent seen; later parents are not
        // consulted.
        if (context == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }

        ItemHolder holder = createViewHolder(context, inflater, parent, viewType);

        registerListeners(holder);

        return holder;
    }

    public final void bindHolder(ItemHolder holder, int position)
    {
        // getItem throws IndexOutOfBoundsException when position is outside the list.
        bindViewHolder(holder, position, getItem(position), getItemViewType(position));

        onHolderBound(holder, position);
    }

    protected void onHolderBound(ItemHolder holder, int position)
    {

    }

    private void registerListeners(ItemHolder holder)
    {
        // Container roots get no handlers; an AdapterView in particular throws if
        // setOnClickListener is called on it.
        if (holder.itemView instanceof AdapterView
                || holder.itemView instanceof RecyclerView
                || holder.itemView instanceof ViewPager) {
            return;
        }

        // The flags are read only here, at creation time, so a holder must change them inside
        // createViewHolder for the change to take effect.
        if (holder.isClickable()) {
            holder.itemView.setOnClickListener(itemClickHandler);
            clickHolders.put(holder.itemView, holder);
        }

        if (holder.isLongClickable()) {
            holder.itemView.setOnLongClickListener(itemLongClickHandler);
            longClickHolders.put(holder.itemView, holder);
        }
    }

    protected void dispatchItemClick(ItemHolder holder, View v, int position)
    {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(recyclerView, v, position);
        }
    }

    protected boolean dispatchItemLongClick(ItemHolder holder, View v, int position)
    {
        if (itemLongClickListener != null) {
            return itemLongClickListener.onItemLongClick(recyclerView, v, position);
        }
        return false;
    }

    protected abstract ItemHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(ItemHolder holder, int position, Item item, int viewType);

    /**
     * 设置项目点击监听器
     *
     * @param itemClickListener
     */
    public BaseRecyclerAdapter setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public BaseRecyclerAdapter setItemLongClickListener(OnItemLongClickListener itemLongClickListener)
    {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setItems(Collection<? extends Item> items)
    {
        // The identity check avoids clearing the source before copying it when the adapter's own
        // list is passed in; null empties the adapter. A full data-set change is always notified.
        if (this.items != items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void addItems(Item... newItems)
    {
        if (newItems == null) {
            return;
        }
        // Collections.addAll returns false for an empty array, so nothing is notified then.
        // Example: with 3 items, adding 2 notifies the range starting at 3 with count 2.
        boolean added = Collections.addAll(items, newItems);
        if (added) {
            notifyItemRangeInserted(items.size() - newItems.length, newItems.length);
        }
    }

    /**
     * 更新数据，返回是否更新成功
     *
     * @param item
     */
    public boolean updateItem(Item item)
    {
        // indexOf matches by equals, so the first equal item is replaced by the new instance; when
        // nothing matches, no notification is sent and the result is false.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.set(position, item);
            notifyItemChanged(position);
            return true;
        }
        return false;
    }

    public boolean isEmpty()
    {
        return getItemCount() == 0;
    }

    /**
     * 获取数据的副本
     */
    public List<Item> getItems()
    {
        // Changing the returned copy does not affect the adapter.
        return new ArrayList<>(items);
    }

    public Item getItem(int position)
    {
        return items.get(position);
    }

    public interface OnItemClickListener
    {
        void onItemClick(ViewGroup parent, View itemView, int position);
    }

    public interface OnItemLongClickListener
    {
        boolean onItemLongClick(ViewGroup parent, View itemView, int position);
    }
}
