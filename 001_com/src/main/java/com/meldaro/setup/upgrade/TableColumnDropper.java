/*
 * A JdbcExecutor that drops one column from one table. setTablename and setColumn must be called
 * before getSql builds the statement. A failure during execution is printed and logged at debug
 * level, and doWork returns false instead of throwing.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

import org.apache.log4j.Logger;

public class TableColumnDropper extends JdbcExecutor<Boolean> {
    private Logger logger = Logger.getLogger(ColumnDropperInstaller.class);

    private String tablename;

    private String column;


    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        boolean execute = false;
        try {
            // JDBC execute returns true only when the first result is a result set, so a
            // successful alter table also yields false.
            execute = stmt.execute();
        } catch (Exception e) {
            Debug.printStackTrace(e);
            logger.debug("Experienced an error dropping column " + column + " from table " + tablename + ".  May have already been dropped.");
        }

        return execute;
    }

    @Override
    public String getSql() {
        if (isMysql()) {
            // Backticks quote the column as an identifier, so a column name that matches a
            // reserved word still parses on the MYSQL dialect.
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
