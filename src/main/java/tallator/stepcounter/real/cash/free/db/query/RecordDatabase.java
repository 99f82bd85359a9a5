/*
 * Opens the step record database as a singleton created lazily, passing its list of schema
 * versions to AsyncDb. Version1 creates the step_record table from StepRecord's annotations.
 */
package tallator.stepcounter.real.cash.free.db.query;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.SqlInfo;
import core.xmate.db.table.TableEntity;

import tallator.stepcounter.real.cash.free.db.AsyncDb;

import java.util.Collections;

/**
 * The database of step records.
 */
public class RecordDatabase extends AsyncDb {

    private static volatile RecordDatabase instance;

    public static RecordDatabase getInstance() {
        // Double-checked locking on a volatile field builds the instance only once, even when
        // threads race to get it.
        if (instance == null) {
            synchronized (RecordDatabase.class) {
                if (instance == null) {
                    instance = new RecordDatabase();
                }
            }
        }
        return instance;
    }

    private RecordDatabase() {
        super("record.db", Collections.<Class<? extends IVersion>>singletonList(Version1.class));
    }

    /**
     * Version 1: the step record table.
     */
    public static class Version1 implements IVersion {
        @Override
        public void onUpgrade(DbManager db) throws DbException {
            // The create SQL comes from StepRecord's column annotations, so the table name and
            // columns follow that class.
            db.execNonQuery(new SqlInfo(TableEntity.get(StepRecord.class).createTableSql()));
        }
    }
}
