/*
 * Rebuilds the value column of the configuration table as a TEXT column by moving its data through
 * a temporary column named oldvalue and back. Each pass adds a TEXT column under the new name,
 * copies the data from the old column into it, then drops the old column.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.RenamedColumnDataCopier;
import com.meldaro.setup.upgrade.version6.TableColumnDropper;
import com.meldaro.uptime.database.JdbcColumnAdder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ConfigurationTableValueColumnDataTypeChanger extends Installer {
    private String table;

    @Override
    public void install(Session session) throws Exception {
        // Must be set before renameColumn, because buildTempColumn and the copier read it.
        this.table = "configuration";
        renameColumn(session, "value", "oldvalue");
        // The second pass restores the original column name, now with the TEXT type.
        renameColumn(session, "oldvalue", "value");
    }

    private void renameColumn(Session session, String fromColumn, String toColumn) throws Exception {
        JdbcColumnAdder adder = new JdbcColumnAdder();
        adder.setConnectorFromSession(session);
        // The new column is created before the copy, so the data has somewhere to go before the
        // old column is dropped.
        adder.execute(buildTempColumn(toColumn));
        RenamedColumnDataCopier copier = new RenamedColumnDataCopier();
        copier.addColumnToCopy(this.table, fromColumn, toColumn);
        copier.install(session);
        TableColumnDropper dropper = new TableColumnDropper(this.table, fromColumn);
        dropper.install(session);
    }

    private ColumnMetaData buildTempColumn(String column) {
        ColumnMetaData tempColumn = new ColumnMetaData(column, ColumnType.TEXT);
        tempColumn.setTableName(this.table);
        return tempColumn;
    }
}
