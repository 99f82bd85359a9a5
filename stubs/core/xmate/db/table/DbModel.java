package core.xmate.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xMate database library's untyped row: each column's value as text.
 */
public class DbModel {
    private final Map<String, String> values = new HashMap<>();

    public void add(String column, String value) {
        values.put(column, value);
    }

    public String getString(String column) {
        return values.get(column);
    }
}
