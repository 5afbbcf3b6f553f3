/*
 * Describes the servicegroup_clone table for the metadata-driven database layer, with rows mapped
 * to ServiceGroupCloneReference. Each row ties a clone id and a master id, both keys into
 * erdc_instance, to a service group and an entity. Every link column gets a foreign key and its
 * own named index, while detached is a plain boolean.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupCloneTable extends TableMetaData<ServiceGroupCloneReference> {

    /**
     * Referenced by the association table's foreign key, so a clone row has to be written before
     * any association that points at it.
     */
    public static final String name = "servicegroup_clone";

    public ServiceGroupCloneTable() {
        setTableName(name);

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addCloneColumn();
        addServiceGroupColumn();
        addEntityColumn();
        addMasterColumn();
        addDetachedColumn();
    }

    private void addCloneColumn() {
        ColumnMetaData column = new ColumnMetaData("cloneId", ColumnType.LONG, "clone_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSCLONEERDCID", column, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_SC_CLONE_ID")));
        addColumn(column);
    }

    private void addServiceGroupColumn() {
        ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSASERVICEGROUPID", serviceGroupIdColumn, "servicegroup", "id", new IndexInfo("IDX_SC_SERVICE_GROUP_ID")));
        addColumn(serviceGroupIdColumn);
    }

    private void addEntityColumn() {
        ColumnMetaData entityColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSAENTITYID", entityColumn, "entity", "entity_id", new IndexInfo("IDX_SC_ENTITY_ID")));
        addColumn(entityColumn);
    }

    private void addMasterColumn() {
        ColumnMetaData column = new ColumnMetaData("masterId", ColumnType.LONG, "master_id");
        // Like clone_id, this column references erdc_instance, so both clone_id and master_id must
        // name existing erdc_instance rows.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKCLONEMASTERID", column, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_SC_MASTER_ID")));
        addColumn(column);
    }

    private void addDetachedColumn() {
        // This column has no foreign key or index, unlike the other columns.
        ColumnMetaData detachedColumn = new ColumnMetaData("detached", ColumnType.BOOLEAN, "detached");
        addColumn(detachedColumn);
    }

    @Override
    protected ServiceGroupCloneReference createRowObject() {
        return new ServiceGroupCloneReference();
    }
}
