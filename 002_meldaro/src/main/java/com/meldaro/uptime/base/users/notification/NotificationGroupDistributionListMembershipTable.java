/*
 * Describes notification_group_dist, the join table linking notification groups to distribution
 * lists. Each row holds a notification_group_id and a list_id. Each has a foreign key with its own
 * index, to notification_group.notification_group_id and to distribution_list.id respectively. No
 * primary key is set. The two columns are registered as the join pair, and createRowObject returns
 * empty membership objects for the table layer to populate.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupDistributionListMembershipTable extends
        TableMetaData<NotificationGroupDistributionListMembership> {

    public static final String name = "notification_group_dist";

    public NotificationGroupDistributionListMembershipTable() {

        setTableName(NotificationGroupDistributionListMembershipTable.name);

        ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG,
                "notification_group_id");
        addColumn(notificationGroupIdColumn);

        // The distributionListId property is stored in a column named list_id, not
        // distribution_list_id. The foreign key below points from it to the table name and primary
        // key declared in DistributionListTable.
        ColumnMetaData distributionListIdColumn = new ColumnMetaData("distributionListId", ColumnType.LONG, "list_id");
        addColumn(distributionListIdColumn);

        ForeignKeyConstraint notificationGroupIdFk = new ForeignKeyConstraint("FKNG_MEMBER_GROUP_ID",
                notificationGroupIdColumn, "notification_group", "notification_group_id", new IndexInfo(
                        "IDX_NG_MEMBER_GROUP"));
        addForeignKeyConstraint(notificationGroupIdFk);

        ForeignKeyConstraint distListIdFk = new ForeignKeyConstraint("FK_NG_MEMBER_LIST_ID", distributionListIdColumn,
                "distribution_list", "id", new IndexInfo("IDX_NG_MEMBER_LIST"));
        addForeignKeyConstraint(distListIdFk);

        // The group column is passed first and the list column second, the same objects that the
        // foreign keys above reference.
        setJoinTable(notificationGroupIdColumn, distributionListIdColumn);

    }

    @Override
    protected NotificationGroupDistributionListMembership createRowObject() {
        return new NotificationGroupDistributionListMembership();
    }

}
