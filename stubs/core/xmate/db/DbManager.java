package core.xmate.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.xmate.db.sqlite.SqlInfo;
import core.xmate.db.table.DbModel;
import core.xmate.db.table.TableEntity;
import core.xmate.util.LogUtil;

import static core.xmate.db.table.TableEntity.quote;

/**
 * Stand-in for the xMate database library's DbManager, on android.database.sqlite. An entity's
 * table is created from its annotations the first time the entity is used; every value is bound as
 * a parameter.
 */
public class DbManager {
    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    public DbManager(SQLiteDatabase database) {
        this.database = database;
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, table(entityType));
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = table(entityType);
        List<T> found = query(table, new SqlInfo("SELECT * FROM " + quote(table.getName()) + " WHERE "
                + quote(requireId(table).getName()) + " = ? LIMIT 1", idValue));
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    public <T> List<T> findModelAll(Class<T> entityType, SqlInfo sqlInfo) throws DbException {
        return query(table(entityType), sqlInfo);
    }

    public <T> T findModelFirst(Class<T> entityType, SqlInfo sqlInfo) throws DbException {
        List<T> found = findModelAll(entityType, sqlInfo);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> models = new ArrayList<>();
        try (Cursor cursor = rawQuery(sqlInfo)) {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(model);
            }
        } catch (SQLException e) {
            throw new DbException(sqlInfo.toString(), e);
        }
        return models;
    }

    public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        List<DbModel> models = findDbModelAll(sqlInfo);
        return models.isEmpty() ? null : models.get(0);
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        LogUtil.d(sqlInfo.toString());
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(sqlInfo.toString(), e);
        }
    }

    /** Deletes every row of the entity's table. */
    public void delete(Class<?> entityType) throws DbException {
        execNonQuery(new SqlInfo("DELETE FROM " + quote(table(entityType).getName())));
    }

    /** Inserts the entity; an id the database numbers is set on it. A taken id fails. */
    public void save(Object entity) throws DbException {
        insert("INSERT", entity);
    }

    /** Inserts the entity, or replaces the row with its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert("INSERT OR REPLACE", entity);
    }

    /** Writes every column of the entity to the row with its id. */
    public void update(Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        TableEntity.ColumnEntity id = requireId(table);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.getName())).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (TableEntity.ColumnEntity column : table.getColumns()) {
            if (column != id) {
                sql.append(args.isEmpty() ? "" : ", ").append(quote(column.getName())).append(" = ?");
                args.add(column.getValue(entity));
            }
        }
        if (args.isEmpty()) {
            return;
        }
        sql.append(" WHERE ").append(quote(id.getName())).append(" = ?");
        args.add(id.getValue(entity));
        execNonQuery(new SqlInfo(sql.toString(), args.toArray()));
    }

    private void insert(String verb, Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        TableEntity.ColumnEntity id = table.getId();
        boolean numberId = id != null && id.isUnsetAutoId(entity);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (TableEntity.ColumnEntity column : table.getColumns()) {
            if (column == id && numberId) {
                continue;
            }
            names.append(args.isEmpty() ? "" : ", ").append(quote(column.getName()));
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(column.getValue(entity));
        }
        String sql = verb + " INTO " + quote(table.getName()) + " (" + names + ") VALUES (" + marks + ")";
        LogUtil.d(sql + " " + args);
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
            }
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                throw new DbException("insert failed: " + sql);
            }
            if (numberId) {
                id.setAutoId(entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(sql + " " + args, e);
        }
    }

    <T> List<T> query(TableEntity<T> table, SqlInfo sqlInfo) throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = rawQuery(sqlInfo)) {
            while (cursor.moveToNext()) {
                result.add(table.read(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(sqlInfo.toString(), e);
        }
        return result;
    }

    /** Runs a query with its values bound by type (a long stays a long, not text). */
    Cursor rawQuery(final SqlInfo sqlInfo) {
        LogUtil.d(sqlInfo.toString());
        final Object[] args = sqlInfo.getBindArgs();
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sqlInfo.getSql(), null, null);
    }

    private <T> TableEntity<T> table(Class<T> entityType) throws DbException {
        TableEntity<T> table = TableEntity.get(entityType);
        synchronized (createdTables) {
            if (!createdTables.contains(entityType)) {
                execNonQuery(new SqlInfo(table.createTableSql()));
                createdTables.add(entityType);
            }
        }
        return table;
    }

    private static TableEntity.ColumnEntity requireId(TableEntity<?> table) throws DbException {
        if (table.getId() == null) {
            throw new DbException("table " + table.getName() + " has no id column");
        }
        return table.getId();
    }
}
