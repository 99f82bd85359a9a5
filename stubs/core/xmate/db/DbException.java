package core.xmate.db;

/**
 * Stand-in for the xMate database library's checked exception: a statement, a mapping or an
 * entity that failed.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
