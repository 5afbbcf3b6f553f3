/*
 * Describes notification_group_dist, the join table that links notification groups to distribution
 * lists. It defines two long columns, notification_group_id and list_id, and gives each a foreign
 * key with its own index. It then registers the pair as the join columns, and no primary key is
 * set.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupDistributionListMembershipMetaData extends TableMetaData<NotificationGroupDistributionListMembership> {

	public NotificationGroupDistributionListMembershipMetaData() {
		setTableName("notification_group_dist");

		ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG, "notification_group_id");
		addColumn(notificationGroupIdColumn);

		ColumnMetaData distributionListIdColumn = new ColumnMetaData("distributionListId", ColumnType.LONG, "list_id");
		addColumn(distributionListIdColumn);

		addForeignKeyConstraint(new ForeignKeyConstraint("FKNG_MEMBER_GROUP_ID", notificationGroupIdColumn, "notification_group", "notification_group_id", new IndexInfo("IDX_NG_MEMBER_GROUP")));
		// The list_id column references distribution_list.id, the primary key declared in
		// DistributionListMetaData.
		addForeignKeyConstraint(new ForeignKeyConstraint("FK_NG_MEMBER_LIST_ID", distributionListIdColumn, "distribution_list", "id", new IndexInfo("IDX_NG_MEMBER_LIST")));

		setJoinTable(notificationGroupIdColumn, distributionListIdColumn);
	}

	@Override
	protected NotificationGroupDistributionListMembership createRowObject() {
		return new NotificationGroupDistributionListMembership();
	}
}
