/*
 * Describes the entity_status table as metadata for EntityStatus rows. entity_id is the primary
 * key, state and substate are string columns, and entity_id carries a foreign key named
 * IX_ENTITY_ENTITYID to entity.entity_id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityStatusTable extends TableMetaData<EntityStatus> {
    public static final String name = "entity_status";

    public EntityStatusTable() {
        setTableName(name);
        ColumnMetaData pkMetaData = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        setPrimaryKey(pkMetaData);
        // The property names stringState and stringSubState line up with the
        // getStringState/setStringState and getStringSubState/setStringSubState pairs of
        // EntityStatus.
        addColumn(new ColumnMetaData("stringState", ColumnType.STRING, "state"));
        addColumn(new ColumnMetaData("stringSubState", ColumnType.STRING, "substate"));

        ForeignKeyConstraint entityIdFK = new ForeignKeyConstraint("IX_ENTITY_ENTITYID",
                pkMetaData, "entity", "entity_id");
        addForeignKeyConstraint(entityIdFK);
    }

    @Override
    protected EntityStatus createRowObject() {
        // Uses the no-argument constructor, so a new row object starts with a null entityId and
        // state UNKNOWN.
        return new EntityStatus();
    }
}
