package core.xmate.db;

import java.util.ArrayList;
import java.util.List;

import core.xmate.db.sqlite.SqlInfo;
import core.xmate.db.table.DbModel;
import core.xmate.db.table.TableEntity;

import static core.xmate.db.table.TableEntity.quote;

/**
 * Stand-in for the xMate database library's query builder over one entity's table. Conditions are
 * joined with AND, the order is ascending, and the values are bound as parameters.
 */
public class Selector<T> {
    private final DbManager db;
    private final TableEntity<T> table;
    private final StringBuilder where = new StringBuilder();
    private final StringBuilder orderBy = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    Selector(DbManager db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    /** A condition such as where("day_start", ">=", start); op is an SQL comparison operator. */
    public Selector<T> where(String column, String op, Object value) {
        where.append(where.length() > 0 ? " AND " : "").append(quote(column)).append(' ').append(op).append(" ?");
        args.add(value);
        return this;
    }

    public Selector<T> orderBy(String column) {
        orderBy.append(orderBy.length() > 0 ? ", " : "").append(quote(column));
        return this;
    }

    public List<T> findAll() throws DbException {
        return db.query(table, sql("*", true));
    }

    public long count() throws DbException {
        DbModel model = db.findDbModelFirst(sql("COUNT(*) AS n", false));
        return model == null ? 0 : Long.parseLong(model.getString("n"));
    }

    private SqlInfo sql(String select, boolean ordered) {
        StringBuilder sql = new StringBuilder("SELECT ").append(select).append(" FROM ").append(quote(table.getName()));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (ordered && orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return new SqlInfo(sql.toString(), args.toArray());
    }
}
