/*
 * Helpers that treat null as empty or as a default instead of throwing. size and isEmpty count
 * null as zero elements, get and firstOf return null out of range, and the parsers fall back to a
 * default or zero on bad input. filter changes the list it is given and returns nothing.
 */
package flow.frame.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import flow.frame.callbacks.ValueCallback;

/**
 * 对象与集合的空安全工具
 */
public class ObjectUtils {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return size(array) == 0;
    }

    /**
     * @return the element at index, or null when the list is null or the index out of range
     */
    public static <T> T get(List<T> list, int index) {
        // A list of size 3 returns null for index 3 or -1, without throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * @return the first element, or null for a null or empty list
     */
    public static <T> T firstOf(List<T> list) {
        return get(list, 0);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Keeps, in place, only the elements for which the filter returns TRUE.
     */
    public static <T> void filter(List<T> list, ValueCallback<T, Boolean> filter) {
        if (list == null) {
            return;
        }
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            // A null from the filter is treated like false, so that element is removed.
            if (!Boolean.TRUE.equals(filter.apply(it.next()))) {
                // The list's iterator must support remove; a fixed-size list from Arrays.asList
                // throws UnsupportedOperationException.
                it.remove();
            }
        }
    }

    /**
     * "true" in any case is true; anything else, null included, is false.
     */
    public static boolean toBoolean(String str) {
        // Trimmed first, so " TRUE " is true.
        return Boolean.parseBoolean(str != null ? str.trim() : null);
    }

    public static float toFloat(String str, float defaultValue) {
        try {
            // A null string throws inside the try, so it returns the default as well.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLong(String str, long defaultValue) {
        try {
            // A decimal such as "12.5" is not a long, so it gives the default.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A number is truncated; text is parsed as a number; anything else gives 0.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // Large values lose their high bits: Long 4294967297 becomes 1.
            return ((Number) value).intValue();
        }
        try {
            // Parsed as a double and cut toward zero: "3.9" gives 3 and "-2.7" gives -2; null
            // becomes "null" and gives 0.
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
