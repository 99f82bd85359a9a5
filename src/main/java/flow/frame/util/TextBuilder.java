/*
 * Joins the string forms of appended values into one text. A space goes before every item except
 * the first unless separation is turned off, and nested arrays are flattened recursively.
 */
package flow.frame.util;

/**
 * 拼接文本，数组按元素拼接，可选用空格分隔各项
 */
public class TextBuilder {
    private final StringBuilder builder = new StringBuilder();
    private boolean separated = true;
    private boolean empty = true;

    public TextBuilder setSeparated(boolean separated) {
        this.separated = separated;
        return this;
    }

    /**
     * Each argument is appended; an argument that is an Object[] is appended element by element.
     */
    public TextBuilder append(Object... objects) {
        if (objects == null) {
            // A null array counts as one null item, so the text gets "null".
            return add(null);
        }
        for (Object obj : objects) {
            if (obj instanceof Object[]) {
                // Recursion flattens any depth: append(1, new Object[]{2, 3}) gives "1 2 3".
                append((Object[]) obj);
            } else {
                add(obj);
            }
        }
        return this;
    }

    private TextBuilder add(Object obj) {
        if (separated && !empty) {
            builder.append(' ');
        }
        builder.append(obj);
        empty = false;
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
