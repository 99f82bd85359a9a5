/*
 * Closes a Closeable, skipping null and ignoring anything close throws.
 */
package flow.frame.util;

import java.io.Closeable;

public class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
