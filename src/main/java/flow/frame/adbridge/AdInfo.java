/*
 * Read-only description of one ad configuration; priority may be null.
 */
package flow.frame.adbridge;

public interface AdInfo {
   boolean isEnabled();

   String getSourceId();

   String getPlacementId();

   String getUnitId();

   int getAdType();

   long getTimestamp();

   Integer getPriority();
}
