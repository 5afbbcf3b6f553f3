/*
 * Describes the servicegroup_associations table for the metadata-driven database layer, with rows
 * mapped to ServiceGroupAssociation. It has an id primary key, a link to an entity group and a
 * link to the clone reference row, and each foreign key has its own named index.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupAssociationTable extends TableMetaData<ServiceGroupAssociation> {

    /**
     * Also used by the association loader's SQL, so renaming it changes both the schema and the
     * query.
     */
    public static final String name = "servicegroup_associations";

    public ServiceGroupAssociationTable() {
        setTableName(name);

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addEntityGroupIdColumn();
        addCloneReferenceColumn();
    }

    private void addCloneReferenceColumn() {
        // The third argument is the column the loader reads as clone_reference_id; the key points
        // at servicegroup_clone.id, so a clone row must exist before an association row refers to
        // it.
        ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("cloneReferenceId", ColumnType.LONG, "clone_reference_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKCLONEID", serviceGroupIdColumn, ServiceGroupCloneTable.name, "id", new IndexInfo("IDX_SA_CLONE")));
        addColumn(serviceGroupIdColumn);
    }

    private void addEntityGroupIdColumn() {
        ColumnMetaData elementGroupId = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSAELEMENTGROUPID", elementGroupId, "entity_group", "entity_group_id", new IndexInfo("IDX_SA_ELEMENT_GROUP_ID")));
        addColumn(elementGroupId);
    }

    @Override
    protected ServiceGroupAssociation createRowObject() {
        return new ServiceGroupAssociation();
    }

}
