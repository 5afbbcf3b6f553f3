/*
 * Maps EntityViewEntityMembership onto the entity_view_entity join table. It declares two long
 * columns, ties each one by a foreign key to the table it refers to, and marks the pair as the
 * join columns. No primary key is set, unlike EntityViewMetaData.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewEntityMembershipMetaData extends TableMetaData<EntityViewEntityMembership> {

    public EntityViewEntityMembershipMetaData() {
        setTableName("entity_view_entity");

        // The arguments are property name, column type and database column name, so entityViewId
        // is stored as entity_view_id.
        ColumnMetaData entityViewIdColumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(entityViewIdColumn);

        ColumnMetaData hostIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        addColumn(hostIdColumn);

        // entity_view_id must match an id in entity_view.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK273FD86158EB34E3",
                                                         entityViewIdColumn,
                                                         "entity_view", "id"));

        // host_id must match entity_id in the entity table, and this constraint also declares an
        // index named IDX_020.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK273FD8613D505DE4",
                                                         hostIdColumn,
                                                         "entity", "entity_id", new IndexInfo("IDX_020")));

        // Order matters only as far as setJoinTable reads it: the view column is given first and
        // the host column second.
        setJoinTable(entityViewIdColumn, hostIdColumn);
    }

    @Override
    protected EntityViewEntityMembership createRowObject() {
        return new EntityViewEntityMembership();
    }
}
