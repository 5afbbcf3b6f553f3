/*
 * Describes alert_delivery_type_membership, a join table pairing alert profiles with alert
 * delivery types. It has no primary key, and each of its two columns is a foreign key into its own
 * table.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AlertDeliveryTypeMembershipTable extends TableMetaData<AlertDeliveryTypeMembership> {

    public static final String name = "alert_delivery_type_membership";

    public AlertDeliveryTypeMembershipTable() {
        setTableName(name);

        ColumnMetaData alertProfileIdColumn = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
        addColumn(alertProfileIdColumn);

        ColumnMetaData alertDeliveryTypeIdColumn = new ColumnMetaData("alertDeliveryTypeId", ColumnType.LONG, "alert_delivery_type_id");
        addColumn(alertDeliveryTypeIdColumn);

        // The profile link carries no index info, while the delivery type link below names
        // IDX_005.
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FKD146793312D64A3B",
                alertProfileIdColumn,
                "alert_profile",
                "alert_profile_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FKD1467933F18524F3",
                alertDeliveryTypeIdColumn,
                "alert_delivery_type",
                "alert_delivery_type_id",
                new IndexInfo("IDX_005")));
        // Registers the two columns as the join pair, profile first, in the same order as the
        // action profile membership table.
        setJoinTable(alertProfileIdColumn, alertDeliveryTypeIdColumn);
    }

    @Override
    protected AlertDeliveryTypeMembership createRowObject() {
        return new AlertDeliveryTypeMembership();
    }
}
