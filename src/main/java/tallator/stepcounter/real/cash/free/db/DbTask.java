/*
 * Task that takes no input and yields a database result.
 */
package tallator.stepcounter.real.cash.free.db;

import flow.frame.task.Task;

public abstract class DbTask<Result> extends Task<Void, Result> {

}
