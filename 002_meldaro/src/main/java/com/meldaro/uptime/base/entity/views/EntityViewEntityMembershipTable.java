/*
 * Describes the join table that links entity views to the entities they contain. It has two LONG
 * columns, each mapped from a property name to a column name, with foreign keys to entity_view.id
 * and entity.entity_id. The second key also carries an index, and setJoinTable records the two
 * columns as the two sides of the join.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewEntityMembershipTable extends TableMetaData<EntityViewEntityMembership>{

    public static final String name = "entity_view_entity";

    public EntityViewEntityMembershipTable() {
        setTableName(name);
        ColumnMetaData entityViewIdColumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(entityViewIdColumn);

        ColumnMetaData hostIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        addColumn(hostIdColumn);

        addForeignKeyConstraint(new ForeignKeyConstraint("FK273FD86158EB34E3", entityViewIdColumn, "entity_view", "id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK273FD8613D505DE4", hostIdColumn, "entity", "entity_id", new IndexInfo("IDX_020")));
        setJoinTable(entityViewIdColumn, hostIdColumn);
    }

    @Override
    protected EntityViewEntityMembership createRowObject() {
        return new EntityViewEntityMembership();
    }
}
