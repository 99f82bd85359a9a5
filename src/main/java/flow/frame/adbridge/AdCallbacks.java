package flow.frame.adbridge;

/**
 * Holder for small single-method callback interfaces used across the ad bridge.
 */
public interface AdCallbacks {
   public interface CloseCallback {
      void onClose();
   }

   public interface PairCallback {
      void onResult(String first, String second);
   }
}
