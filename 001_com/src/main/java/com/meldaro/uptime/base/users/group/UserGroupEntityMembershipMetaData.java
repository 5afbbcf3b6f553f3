/*
 * Describes the table user_group_entity_membership for UserGroupEntityMembership rows. It binds
 * the user group id and entity id columns, ties them by foreign keys to user_group and entity, and
 * registers the table as a join between those two.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupEntityMembershipMetaData extends TableMetaData<UserGroupEntityMembership> {
    @Override
    protected UserGroupEntityMembership createRowObject() {
        return new UserGroupEntityMembership();
    }

    public UserGroupEntityMembershipMetaData() {
        setTableName("user_group_entity_membership");

        // The arguments pair the bean property name with the SQL column name.
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);

        addForeignKeyConstraint(new ForeignKeyConstraint("FKAFA79B7E76569825", userGroupIdColumn, "user_group", "user_group_id"));
        // Only the entity foreign key carries named index info.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKAFA79B7ECFAF81C9", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_058")));

        setJoinTable(userGroupIdColumn, entityIdColumn);
    }

}
