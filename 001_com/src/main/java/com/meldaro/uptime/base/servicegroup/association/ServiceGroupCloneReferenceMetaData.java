/*
 * Describes how ServiceGroupCloneReference objects map onto the servicegroup_clone table. The
 * table has a long primary key, four long reference columns and a boolean detached column. Each
 * reference column has its own foreign key and index. The constructor registers all of these, and
 * createRowObject supplies the empty object that each row is read into.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupCloneReferenceMetaData extends TableMetaData<ServiceGroupCloneReference>{

    public ServiceGroupCloneReferenceMetaData() {
        super();
        setTableName("servicegroup_clone");
        // The primary key is given only a property name, while the other columns also name their
        // database column.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addCloneColumn();
        addServiceGroupColumn();
        addEntityColumn();
        addMasterColumn();
        addDetachedColumn();

    }

    /**
     * Each add method builds one ColumnMetaData and passes that same instance both to the foreign
     * key and to addColumn.
     */
    private void addCloneColumn() {
        ColumnMetaData column = new ColumnMetaData("cloneId", ColumnType.LONG, "clone_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSCLONEERDCID",  column, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_SC_CLONE_ID")));
        addColumn(column);
    }

    private void addServiceGroupColumn() {
        ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSASERVICEGROUPID", serviceGroupIdColumn, "servicegroup", "id", new IndexInfo("IDX_SC_SERVICE_GROUP_ID")));
        addColumn(serviceGroupIdColumn);
    }

    private void addEntityColumn() {
        ColumnMetaData entityColumn =new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSAENTITYID",  entityColumn, "entity", "entity_id", new IndexInfo("IDX_SC_ENTITY_ID")));
        addColumn(entityColumn);
    }

    private void addMasterColumn() {
        ColumnMetaData column = new ColumnMetaData("masterId", ColumnType.LONG, "master_id");
        // Points at the same erdc_instance table and key as the clone column, but with its own
        // constraint name and index.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKCLONEMASTERID",  column, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_SC_MASTER_ID")));
        addColumn(column);
    }

    private void addDetachedColumn() {
        // Unlike the other non-key columns, this one has no foreign key or index.
        ColumnMetaData detachedColumn = new ColumnMetaData("detached", ColumnType.BOOLEAN, "detached");
        addColumn(detachedColumn);
    }

    /**
     * Returns a new empty object on each call, so no two rows share an instance.
     */
    @Override
    protected ServiceGroupCloneReference createRowObject() {
        return new ServiceGroupCloneReference();
    }
}
