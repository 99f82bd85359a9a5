package flow.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 条目控制器，根据条目类型，控制创建条目视图holder和绑定视图holder
 */
public abstract class ItemDelegate<Item>
{
    /**
     * 所属的总适配器
     */
    private DelegateAdapter adapter;

    /**
     * 设置所属的总适配器
     */
    protected void setAdapter(DelegateAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 获取所属总适配器
     */
    public DelegateAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * 获取上下文
     */
    public Context getContext()
    {
        // Only valid after setAdapter has been called. Before that the adapter is null and this
        // throws NullPointerException.
        return adapter.getContext();
    }

    /**
     * 创建条目视图holder
     *
     * @param context  上下文
     * @param inflater 布局加载器
     * @param parent   父view
     */
    public abstract ItemHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent);

    /**
     * 绑定条目view holder到数据
     *
     * @param holder   view holder
     * @param position 条目
     * @param item     数据
     */
    public abstract void bindViewHolder(ItemHolder holder, int position, Item item);

    /**
     * Does nothing by default. Override it to react to clicks on items this delegate renders.
     */
    protected void onItemClick(ItemHolder holder, View view, final Item item, int position)
    {
    }

    /**
     * Returning false by default leaves the long click unconsumed.
     */
    protected boolean onItemLongClick(ItemHolder holder, View view, final Item item, int position)
    {
        return false;
    }

    /**
     * 判断是否以该控制器执行条目渲染
     *
     * @param item 数据
     */
    public abstract boolean isForItem(Object item);
}
