/*
 * Maps ArchivePolicy fields to the archive_policy table, with id as a long primary key.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ArchivePolicyMetaData
    extends TableMetaData<ArchivePolicy>
{
    public ArchivePolicyMetaData()
    {
        setTableName("archive_policy");
        
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // The property typeName is stored in the column named type.
        addColumn(new ColumnMetaData("typeName", ColumnType.STRING, "type"));
        addColumn(new ColumnMetaData("months", ColumnType.INTEGER));
        // lastRun is a string column; ArchiveDataRunner writes it in yyyy-MM form.
        addColumn(new ColumnMetaData("lastRun", ColumnType.STRING, "last_run"));
    }

    @Override
    protected ArchivePolicy createRowObject()
    {
        return new ArchivePolicy();
    }
}
