/*
 * Callback contracts for a loader built from context, scenario id and ad info, returning a close
 * handle and reporting a string pair.
 */
package flow.frame.adbridge;

public interface AdCallbacks {
   CloseCallback createLoader(android.content.Context context, String scenariosId, AdInfo info, PairCallback callback);

   public interface CloseCallback {
      void onClose();
   }

   public interface PairCallback {
      void onResult(String first, String second);
   }
}
