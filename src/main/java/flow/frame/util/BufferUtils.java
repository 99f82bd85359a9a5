/*
 * Turns an optional StringBuffer into its text, passing null through.
 */
package flow.frame.util;

public class BufferUtils {
    /**
     * @return the buffer's text, or null for a null buffer
     */
    public static String asString(StringBuffer buffer) {
        return buffer != null ? buffer.toString() : null;
    }
}
