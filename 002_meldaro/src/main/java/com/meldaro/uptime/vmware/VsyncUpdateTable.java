/*
 * Maps rows of the vsync_update table to UpdateLogEntry objects: a long id key, the vSphere object
 * id, an operation and a value as text, and a timestamp. id, operation and timestamp use the
 * two-argument ColumnMetaData form with no explicit column name.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VsyncUpdateTable extends TableMetaData<UpdateLogEntry> {
    public static final String name = "vsync_update";

    protected UpdateLogEntry createRowObject() {
        return new UpdateLogEntry();
    }

    public VsyncUpdateTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id"));
        addColumn(new ColumnMetaData("operation", ColumnType.STRING));
        addColumn(new ColumnMetaData("value", ColumnType.STRING, "value"));
        addColumn(new ColumnMetaData("timestamp", ColumnType.DATE));
    }
}
