package core.xmate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xMate database library's AutoDb: a database opened on first get(), whose
 * version is the number of version steps. On opening, the steps after the stored version run in
 * order (step i takes the database to version i + 1), all in one transaction.
 */
public abstract class AutoDb {

    /** One version step; a public class with a constructor without arguments. */
    public interface IVersion {
        void onUpgrade(DbManager db) throws DbException;
    }

    private final Context context;
    private final File dbDir;
    private final String dbName;
    private final List<Class<? extends IVersion>> versions;
    private volatile DbManager db;

    public AutoDb(Context context, String dbName, List<Class<? extends IVersion>> versions) {
        this(context, null, dbName, versions);
    }

    /** With a null dbDir the database is in the app's database folder. */
    public AutoDb(Context context, File dbDir, String dbName, List<Class<? extends IVersion>> versions) {
        this.context = context;
        this.dbDir = dbDir;
        this.dbName = dbName;
        this.versions = new ArrayList<>(versions);
    }

    public DbManager get() {
        if (db == null) {
            synchronized (this) {
                if (db == null) {
                    db = createDb(context);
                }
            }
        }
        return db;
    }

    protected DbManager createDb(Context context) {
        File file = dbDir != null ? new File(dbDir, dbName) : context.getDatabasePath(dbName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        DbManager manager = new DbManager(database);
        int from = database.getVersion();
        int to = versions.size();
        if (from < to) {
            database.beginTransaction();
            try {
                for (int i = from; i < to; i++) {
                    versions.get(i).getConstructor().newInstance().onUpgrade(manager);
                }
                database.setVersion(to);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                throw new IllegalStateException("upgrade of " + dbName + " from version " + from + " to " + to + " failed", e);
            } finally {
                database.endTransaction();
            }
        }
        return manager;
    }
}
