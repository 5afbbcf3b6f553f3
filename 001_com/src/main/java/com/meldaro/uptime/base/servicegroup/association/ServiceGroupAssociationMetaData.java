/*
 * Describes the servicegroup_associations table for the database layer: an id primary key plus two
 * long columns, entity_group_id and clone_reference_id, each with a foreign key and an index.
 * createRowObject supplies an empty ServiceGroupAssociation for each row.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupAssociationMetaData extends TableMetaData<ServiceGroupAssociation> {

  public ServiceGroupAssociationMetaData() {
    super();
    setTableName("servicegroup_associations");
    setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
    
    addEntityGroupIdColumn();
    addCloneReferenceColumn();
  }

  private void addCloneReferenceColumn() {
    // clone_reference_id refers to servicegroup_clone.id, the same key
    // ServiceGroupAssociationSetLoader joins on to read the entity, master and service group ids.
    ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("cloneReferenceId", ColumnType.LONG, "clone_reference_id");
    
    addForeignKeyConstraint(new ForeignKeyConstraint("FKCLONEID", serviceGroupIdColumn, "servicegroup_clone", "id",
        new IndexInfo("IDX_SA_CLONE")));
    addColumn(serviceGroupIdColumn);
  }
  
  private void addEntityGroupIdColumn() {
    ColumnMetaData elementGroupId = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
    
    // ServiceGroupAssociationSetLoader reads this column with getLong, so a NULL here comes back
    // as 0.
    addForeignKeyConstraint(new ForeignKeyConstraint("FKSAELEMENTGROUPID", elementGroupId, "entity_group",
        "entity_group_id", new IndexInfo("IDX_SA_ELEMENT_GROUP_ID")));
    addColumn(elementGroupId);
  }
  
  @Override
  protected ServiceGroupAssociation createRowObject() {
    return new ServiceGroupAssociation();
  }

}
