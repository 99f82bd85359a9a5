/*
 * Keeps back handlers in two parallel lists, where the same index pairs a handler with its id.
 */
package flow.frame.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the back handlers newest first until one intercepts. A handler added with the id of an
 * earlier one replaces it.
 */
class BackHandlerStack
{
    private final List<BackHandler> handlers = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();

    void add(BackHandler handler, Long id)
    {
        // A null id never matches, so such handlers pile up. With ids, add(a,1), add(b,2),
        // add(c,1) leaves b then c, and handle asks c before b.
        int index = id != null ? ids.indexOf(id) : -1;
        if (index >= 0) {
            handlers.remove(index);
            ids.remove(index);
        }
        handlers.add(handler);
        ids.add(id);
    }

    boolean handle()
    {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
