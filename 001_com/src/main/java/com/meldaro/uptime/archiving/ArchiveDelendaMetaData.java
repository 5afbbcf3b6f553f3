/*
 * Maps ArchiveDelenda to the archive_delenda table. The table has a sample_id column and an
 * archive_policy_id column, with a foreign key from archive_policy_id to archive_policy.id. No
 * primary key is declared; both columns are passed to setJoinTable instead.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ArchiveDelendaMetaData extends TableMetaData
{
    public ArchiveDelendaMetaData()
    {
        setTableName("archive_delenda");
        
        ColumnMetaData dataSampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG,"sample_id");
        addColumn(dataSampleIdColumn);

        ColumnMetaData archivePolicyIdColumn = new ColumnMetaData("policyId", ColumnType.LONG,"archive_policy_id");
        addColumn(archivePolicyIdColumn);
        
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK_POLICY",
                archivePolicyIdColumn,
                "archive_policy",
                "id",
                new IndexInfo("IDX_109")
        ));
        
        setJoinTable(dataSampleIdColumn, archivePolicyIdColumn);
    }

    @Override
    protected Object createRowObject()
    {
        return new ArchiveDelenda();
    }
}
