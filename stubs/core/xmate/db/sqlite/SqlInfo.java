package core.xmate.db.sqlite;

/**
 * Stand-in for the xMate database library's statement holder: SQL with "?" placeholders and the
 * values bound to them, in order.
 */
public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs != null ? bindArgs : new Object[0];
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }

    @Override
    public String toString() {
        return sql + " " + java.util.Arrays.toString(bindArgs);
    }
}
