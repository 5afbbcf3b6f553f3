/*
 * Builds and runs an alter table statement that drops one column. The table and the column must be
 * set through the setters before the statement runs.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class TableColumnDropper extends JdbcExecutor<Boolean> {

    private String tablename;
    private String column;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        boolean execute = false;
        try {
            execute = stmt.execute();
        } catch (Exception e) {
            // Any failure, such as a column that was already dropped, is logged at debug level,
            // and the method returns false.
            StackLogger.debug(this, e, "Experienced an error dropping column " + column + " from table " + tablename + ".  May have already been dropped.");
        }
        return execute;
    }

    @Override
    public String getSql() {
        // Under MySQL the column name is wrapped in backquotes. For table t and column c, MySQL
        // gets "alter table t drop column `c`" and other databases get "alter table t drop column
        // c".
        if (isMysql()) {
            return "alter table " + tablename + " drop column `" + column + "`";
        }
        return "alter table " + tablename + " drop column " + column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }
}
