/*
 * Describes the join table linking alert profiles to delivery types, so generic table loaders such
 * as the cascading loader in AlertProfilePopulator can read membership rows. Each row holds two
 * long columns, and each column is a foreign key into its parent table. The delivery-type key also
 * carries a named index.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * MetaData for the AlertDeliveryTypeMembership join table
 *
 * alertProfileId - foreign key to alert profile table
 * alertDeliveryTypeId - foreign key to alertDeliveryType table
 */
public class AlertDeliveryTypeMembershipMetaData extends TableMetaData<AlertDeliveryTypeMembership> {

    public AlertDeliveryTypeMembershipMetaData() {
        setTableName("alert_delivery_type_membership");
        ColumnMetaData alertProfileIdColumn = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
        addColumn(alertProfileIdColumn);
        ColumnMetaData alertDeliveryTypeIdColumn = new ColumnMetaData("alertDeliveryTypeId", ColumnType.LONG, "alert_delivery_type_id");
        addColumn(alertDeliveryTypeIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FKD146793312D64A3B", alertProfileIdColumn, "alert_profile", "alert_profile_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKD1467933F18524F3", alertDeliveryTypeIdColumn, "alert_delivery_type", "alert_delivery_type_id", new IndexInfo("IDX_005")));
        // Called after both columns are added, and names them as the pair of ids that make up each
        // join row.
        setJoinTable(alertProfileIdColumn, alertDeliveryTypeIdColumn);
    }

    @Override
    protected AlertDeliveryTypeMembership createRowObject() {
        return new AlertDeliveryTypeMembership();
    }
}
