/*
 * Keeps callbacks and their request codes in parallel lists. Nothing is ever removed, and a
 * callback registered twice is asked twice.
 */
package flow.frame.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an activity result to the callbacks registered for its request code, or for every code
 * (null), in registration order, until one consumes it.
 */
class ResultDispatcher
{
    private final List<ResultCallback> callbacks = new ArrayList<>();
    private final List<Long> requestCodes = new ArrayList<>();

    void register(ResultCallback callback, Long requestCode)
    {
        callbacks.add(callback);
        requestCodes.add(requestCode);
    }

    boolean dispatch(int requestCode, int resultCode, Intent data)
    {
        for (int i = 0; i < callbacks.size(); i++) {
            Long code = requestCodes.get(i);
            // code == requestCode unboxes the Long and compares values. For callbacks [A for 5, B
            // for null], result 7 skips A and asks B; result 5 asks A and reaches B only if A
            // returns false.
            if ((code == null || code == requestCode) && callbacks.get(i).onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
