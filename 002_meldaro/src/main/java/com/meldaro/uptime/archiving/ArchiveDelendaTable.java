/*
 * Describes the archive_delenda table. Each row pairs a sample id with the archive policy that
 * tagged it for deletion, and the policy id references archive_policy.id through a foreign key.
 * Rows load as ArchiveDelenda objects.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ArchiveDelendaTable extends TableMetaData {
	/**
	 * ArchiveChunkedDeleter builds raw delete SQL from this constant, so the table name and the
	 * sample_id and archive_policy_id column names must stay in step with it.
	 */
	public static final String name = "archive_delenda";
	
	public ArchiveDelendaTable() {
		setTableName(name);
		
		ColumnMetaData dataSampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
		addColumn(dataSampleIdColumn);
		
		ColumnMetaData archivePolicyIdColumn = new ColumnMetaData("policyId", ColumnType.LONG, "archive_policy_id");
		addColumn(archivePolicyIdColumn);
		
		addForeignKeyConstraint(new ForeignKeyConstraint("FK_POLICY", archivePolicyIdColumn, ArchivePolicyTable.name, "id", new IndexInfo("IDX_109")));
		
		setJoinTable(dataSampleIdColumn, archivePolicyIdColumn);
	}

	@Override
    protected Object createRowObject() {
	    return new ArchiveDelenda();
	}
}
