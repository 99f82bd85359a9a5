/*
 * Callback that gets an open DbManager and returns one result.
 */
package tallator.stepcounter.real.cash.free.db;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

public interface DbOperation<Result> {
    Result execute(DbManager dbManager)throws DbException;
}
