/*
 * Base for installers that drop columns from one table. install asks the subclass for the table
 * once, then runs a separate TableColumnDropper for each name in getColumns, in list order. An
 * empty list drops nothing.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.util.List;

public abstract class ColumnDropperInstaller extends Installer {

    @Override
    public void install(Session session) throws Exception {
        String table = getTable();
        for (String column : getColumns()) {
            dropColumnFromTable(session, table, column);
        }
    }

    /**
     * Defines which columns to drop
     */
    public abstract List<String> getColumns();

    /**
     * A fresh dropper is built for each column, so no table or column setting carries over between
     * calls.
     */
    private void dropColumnFromTable(Session session, String tablename, String column) {
        TableColumnDropper dropper = new TableColumnDropper();
        dropper.setConnectorFromSession(session);
        dropper.setTablename(tablename);
        dropper.setColumn(column);
        dropper.execute();
    }

    /**
     * @return The table the columns should be deleted off
     */
    public abstract String getTable();


}
