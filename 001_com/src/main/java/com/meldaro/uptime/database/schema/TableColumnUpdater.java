/*
 * Runs as an installer step that adds to a live table any column its metadata declares but the
 * database lacks. updateColumns stores the table in a field and then calls the inherited
 * install(), so the table must be set before install(Session) runs. The same session reads the
 * existing columns and performs each addition.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcColumnAdder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.util.List;

public class TableColumnUpdater extends Installer {

    private TableMetaData table;

    public void updateColumns(TableMetaData table) {
        this.table = table;
        this.install();
    }

    private List<String> getColumnNames(Session session, TableMetaData table) {
        TableColumnLoader loader = new TableColumnLoader();
        loader.setConnectorFromSession(session);
        loader.setTablename(table.getTableName());
        return loader.execute();
    }
    
    private void updateColumn(Session session, ColumnMetaData column) {
        JdbcColumnAdder adder = new JdbcColumnAdder();
        adder.setConnectorFromSession(session);
        adder.execute(column);
    }

    @Override
    public void install(Session session) throws Exception {
        List<String> columnNames = getColumnNames(session, table);
        List<ColumnMetaData> columns = table.getColumns();
        for (ColumnMetaData column : columns) {
            // Names are compared in lowercase, so with declared Id and Name and an existing id,
            // only Name is added; columns already present are never altered.
            if (!columnNames.contains(column.getColumnName().toLowerCase())) {
                updateColumn(session, column);
            }
        }
    }
}
