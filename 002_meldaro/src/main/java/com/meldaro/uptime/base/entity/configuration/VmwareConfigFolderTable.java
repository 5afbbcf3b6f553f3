/*
 * Describes the vmware_config_folder table, whose rows map to FolderConfiguration: an id key, a
 * vmware_object_id column with a foreign key to vmware_object, and one STRING column holding the
 * folder contents.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigFolderTable extends TableMetaData<FolderConfiguration>{
    public static final String name = "vmware_config_folder";

    public VmwareConfigFolderTable(){
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();

        // The folder contents are kept as a single string in the contents column rather than as
        // separate child rows.
        addColumn(new ColumnMetaData("folderContentsString", ColumnType.STRING, "contents"));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        // The constraint and index names belong to this table and differ from those of the sibling
        // VMware configuration tables.
        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKFOLDERCONFIGVMWAREOBJECT", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_FOLDER_CFG_VMWARE_OBJECT"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected FolderConfiguration createRowObject() {
        return new FolderConfiguration();
    }
}
