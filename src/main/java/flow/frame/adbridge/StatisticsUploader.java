/*
 * Single-method contract for sending one statistics event with optional extras.
 */
package flow.frame.adbridge;

import android.content.Context;

public interface StatisticsUploader {
   void upload(Context context, int eventId, int statModuleId, StringBuffer extraInfo, Object... extraArgs);
}
