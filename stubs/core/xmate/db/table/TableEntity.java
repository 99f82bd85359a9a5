package core.xmate.db.table;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.xmate.db.DbException;
import core.xmate.db.annotation.Column;
import core.xmate.db.annotation.Table;

/**
 * Part of the xMate database library stand-in: how an entity class maps to its table, read from
 * its @Table and @Column annotations (fields of the class and its superclasses).
 */
public final class TableEntity<T> {
    private static final Map<Class<?>, TableEntity<?>> CACHE = new HashMap<>();

    private final Class<T> type;
    private final String name;
    private final List<ColumnEntity> columns;
    private final ColumnEntity id;

    /** One stored field. */
    public static final class ColumnEntity {
        private final Field field;
        private final String name;
        private final boolean isId;
        private final boolean autoGen;

        ColumnEntity(Field field, Column column) {
            this.field = field;
            this.name = column.name();
            this.isId = column.isId();
            this.autoGen = column.isId() && column.autoGen();
            field.setAccessible(true);
        }

        public String getName() {
            return name;
        }

        /** True for an id the database numbers, when the entity has none yet (null or 0). */
        public boolean isUnsetAutoId(Object entity) throws DbException {
            Object value = getValue(entity);
            return autoGen && (value == null || ((Number) value).longValue() == 0);
        }

        public Object getValue(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot read " + field, e);
            }
        }

        public void setAutoId(Object entity, long rowId) throws DbException {
            Class<?> t = field.getType();
            set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        void read(Object entity, Cursor cursor, int index) throws DbException {
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    set(entity, null);
                }
                return;
            }
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = cursor.getString(index);
            }
            set(entity, value);
        }

        String sqlType() throws DbException {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            } else if (t == String.class) {
                return "TEXT";
            } else if (t == byte[].class) {
                return "BLOB";
            }
            throw new DbException("unsupported column type " + t.getName() + " of " + field);
        }

        private void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot write " + field, e);
            }
        }
    }

    public static synchronized <T> TableEntity<T> get(Class<T> type) throws DbException {
        @SuppressWarnings("unchecked")
        TableEntity<T> table = (TableEntity<T>) CACHE.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            CACHE.put(type, table);
        }
        return table;
    }

    private TableEntity(Class<T> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException(type.getName() + " has no @Table");
        }
        this.type = type;
        this.name = table.name();
        List<ColumnEntity> found = new ArrayList<>();
        ColumnEntity idColumn = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !Modifier.isStatic(field.getModifiers())) {
                    ColumnEntity entity = new ColumnEntity(field, column);
                    found.add(entity);
                    if (entity.isId) {
                        idColumn = entity;
                    }
                }
            }
        }
        if (found.isEmpty()) {
            throw new DbException(type.getName() + " has no @Column field");
        }
        this.columns = Collections.unmodifiableList(found);
        this.id = idColumn;
    }

    public String getName() {
        return name;
    }

    public List<ColumnEntity> getColumns() {
        return columns;
    }

    /** The id column, null when the entity has none. */
    public ColumnEntity getId() {
        return id;
    }

    public String createTableSql() throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnEntity column = columns.get(i);
            sql.append(i > 0 ? ", " : "").append(quote(column.name)).append(' ').append(column.sqlType());
            if (column.isId) {
                sql.append(column.autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    /** A new entity holding the cursor's current row; columns the cursor lacks keep their default. */
    public T read(Cursor cursor) throws DbException {
        T entity;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException(type.getName() + " needs a constructor without arguments", e);
        }
        for (ColumnEntity column : columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                column.read(entity, cursor, index);
            }
        }
        return entity;
    }

    public static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
