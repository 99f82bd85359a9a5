/*
 * Base for databases opened through AutoDb, turning each database call into a DbTask that does
 * nothing until it is run. Every task's run calls get() for the DbManager and then does one
 * operation, so the database work happens wherever and whenever the Task framework runs it, not
 * when the method is called. The access method takes any DbOperation, such as StepHistoryQuery,
 * and wraps it the same way. Subclasses provide a name and a list of IVersion classes, and both
 * constructors use the App instance as the context.
 */
package tallator.stepcounter.real.cash.free.db;

import android.content.Context;
import android.support.annotation.NonNull;

import core.xmate.db.AutoDb;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.SqlInfo;
import core.xmate.db.table.DbModel;
import core.xmate.util.LogUtil;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;

import java.io.File;
import java.util.List;

public abstract class AsyncDb extends AutoDb {
    public AsyncDb(String dbName, List<Class<? extends IVersion>> versions) {
        super(App.getInstance(), dbName, versions);
    }

    public AsyncDb(File dbDir, String dbName, List<Class<? extends IVersion>> versions) {
        super(App.getInstance(), dbDir, dbName, versions);
    }

    @Override
    protected DbManager createDb(Context context) {
        // Logging is switched on or off from CommerceConfig before the manager is built, so
        // messages from opening the database follow the same setting.
        LogUtil.setDebug(CommerceConfig.getInstance().isLogEnabled());
        return super.createDb(context);
    }

    /**
     * Generic entry point for multi-step work: the operation gets the live DbManager, and any
     * DbException it throws escapes from run to the task's caller.
     */
    public <T> DbTask<T> access(final DbOperation<T> operation) {
        return new DbTask<T>() {
            @Override
            public T run(Void pVoid) throws Exception {
                return operation.execute(get());
            }
        };
    }

    public DbTask<Long> count(@NonNull final Class modelClass) {
        return new DbTask<Long>() {
            @Override
            public Long run(Void pVoid) throws Exception {
                // Counts every row of the model's table, since the selector has no where clause.
                return get().selector(modelClass).count();
            }
        };
    }

    /**
     * Removes every row of the model's table, not one entity; the task's result is always null.
     */
    public DbTask<Void> deleteAll(@NonNull final Class modelClass) {
        return new DbTask<Void>() {
            @Override
            public Void run(Void pVoid) throws Exception {
                get().delete(modelClass);
                return null;
            }
        };
    }

    public <T> DbTask<T> findById(@NonNull final Class<T> modelClass, final Object id) {
        return new DbTask<T>() {
            @Override
            public T run(Void pVoid) throws Exception {
                // The cast only narrows the manager's result to T; if no row has this id, whatever
                // the manager returns for that case is passed on.
                return (T) get().findById(modelClass, id);
            }
        };
    }

    public <T> DbTask<List<T>> findBy(@NonNull final Class<T> modelClass, final String keyName, final Object value) {
        return new DbTask<List<T>>() {
            @Override
            public List<T> run(Void pVoid) throws Exception {
                // Exact-match filter on a single column; keyName must be a column name, not a
                // field name, because it goes straight into the where clause.
                return get().selector(modelClass).where(keyName, "=", value).findAll();
            }
        };
    }

    public <T> DbTask<List<T>> findAll(final Class<T> modelClass) {
        return new DbTask<List<T>>() {
            @Override
            public List<T> run(Void pVoid) throws Exception {
                return get().findAll(modelClass);
            }
        };
    }

    /**
     * The SqlInfo is run as given; rows come back as untyped DbModel maps instead of mapped
     * entities.
     */
    public DbTask<List<DbModel>> findDbModelAll(@NonNull final SqlInfo sqlInfo) {
        return new DbTask<List<DbModel>>() {
            @Override
            public List<DbModel> run(Void pVoid) throws Exception {
                return get().findDbModelAll(sqlInfo);
            }
        };
    }

    public DbTask<DbModel> findDbModelFirst(@NonNull final SqlInfo sqlInfo) {
        return new DbTask<DbModel>() {
            @Override
            public DbModel run(Void pVoid) throws Exception {
                return get().findDbModelFirst(sqlInfo);
            }
        };
    }

    /**
     * Same raw-SQL path as findDbModelAll, but each row is mapped onto modelClass.
     */
    public <T> DbTask<List<T>> findModelAll(@NonNull final Class<T> modelClass, @NonNull final SqlInfo sqlInfo) {
        return new DbTask<List<T>>() {
            @Override
            public List<T> run(Void pVoid) throws Exception {
                return get().findModelAll(modelClass, sqlInfo);
            }
        };
    }

    public <T> DbTask<T> findModelFirst(@NonNull final Class<T> modelClass, @NonNull final SqlInfo sqlInfo) {
        return new DbTask<T>() {
            @Override
            public T run(Void aVoid) throws Exception {
                return get().findModelFirst(modelClass, sqlInfo);
            }
        };
    }

    /**
     * For statements that return no rows, such as UPDATE or DELETE built by hand; the task's
     * result is always null.
     */
    public DbTask<Void> execNonQuery(@NonNull final SqlInfo sqlInfo) {
        return new DbTask<Void>() {
            @Override
            public Void run(Void pVoid) throws Exception {
                get().execNonQuery(sqlInfo);
                return null;
            }
        };
    }

    public DbTask<Void> save(@NonNull final Object entity) {
        return new DbTask<Void>() {
            @Override
            public Void run(Void pVoid) throws Exception {
                get().save(entity);
                return null;
            }
        };
    }

    /**
     * Unlike save, this updates an existing row with the same id instead of adding a new one.
     */
    public DbTask<Void> saveOrUpdate(@NonNull final Object entity) {
        return new DbTask<Void>() {
            @Override
            public Void run(Void pVoid) throws Exception {
                get().saveOrUpdate(entity);
                return null;
            }
        };
    }

    public DbTask<Void> update(@NonNull final Object entity) {
        return new DbTask<Void>() {
            @Override
            public Void run(Void pVoid) throws Exception {
                get().update(entity);
                return null;
            }
        };
    }
}
