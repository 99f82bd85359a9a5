/*
 * Checks that the adapter base classes put items on screen in a RecyclerView run under
 * Robolectric. setUp gives each test a fresh activity holding a vertical list. A test hands its
 * adapter to that list and changes the items, and shownRows forces a layout pass and reads back
 * the text of every row. TextAdapter covers the single-type base with a click listener. Delegate
 * covers the multi-type adapter, where each item goes to the delegate whose class test accepts it.
 */
package flow.frame.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * The list under test; setUp replaces it for every test, so adapters never carry over.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the list is attached to
        // a live window before any adapter is set.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * Returns the texts of the rows the list has laid out, in screen order; only rows inside the
     * 1080 by 1920 area are created.
     */
    private List<String> shownRows() {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Runs whatever the list or adapter left queued on the main looper before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Every row is a bare TextView, so shownRows and the click test can cast children straight to
     * TextView.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String> {
        @Override
        protected ItemHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ItemHolder(new TextView(context));
        }

        @Override
        protected void bindViewHolder(ItemHolder holder, int position, String item, int viewType) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Test
    public void showsItemsAddedAndUpdatedAndReportsTheClickedPosition() {
        TextAdapter adapter = new TextAdapter();
        List<Integer> clicked = new ArrayList<>();
        // The listener gets the adapter position; recording it lets the test check which row the
        // base class reports.
        adapter.setItemClickListener((parent, itemView, position) -> clicked.add(position));
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList("walk", "run"));
        assertEquals(Arrays.asList("walk", "run"), shownRows());

        // The expected order walk, run, swim shows that addItems appends after the existing items
        // rather than replacing them.
        adapter.addItems("swim");
        assertEquals(Arrays.asList("walk", "run", "swim"), shownRows());

        // The third child is swim at position 2, and the click goes through the holder's item
        // view, so the base class must wire that view to the listener.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    /**
     * Claims items of one class and prints them after its prefix, so the output shows which
     * delegate drew a row.
     */
    static class Delegate<T> extends ItemDelegate<T> {
        final Class<T> type;
        final String prefix;

        Delegate(Class<T> type, String prefix) {
            this.type = type;
            this.prefix = prefix;
        }

        @Override
        public ItemHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            return new ItemHolder(new TextView(context));
        }

        @Override
        public void bindViewHolder(ItemHolder holder, int position, T item) {
            ((TextView) holder.itemView).setText(prefix + item);
        }

        @Override
        public boolean isForItem(Object item) {
            // isInstance is false for null, so a null item matches neither delegate here.
            return type.isInstance(item);
        }
    }

    @Test
    public void delegateAdapterRendersEachItemWithTheDelegateThatTakesIt() {
        // Two delegates, one per item class; with the list a, 1, b, rows 0 and 2 must come from
        // the String delegate and row 1 from the Integer one.
        DelegateAdapter adapter = new DelegateAdapter()
                .addDelegate(new Delegate<>(String.class, "text "))
                .addDelegate(new Delegate<>(Integer.class, "number "));
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList("a", 1, "b"));
        assertEquals(Arrays.asList("text a", "number 1", "text b"), shownRows());
    }
}
