/*
 * Maps the erdc_alert_profiles join table, which links configurations to alert profiles. Both
 * columns are LONG and each carries a named foreign key: one to erdc_configuration.id and one to
 * alert_profile.alert_profile_id, the latter with an index. The same ColumnMetaData objects are
 * reused in the constraints and the join declaration, so all three refer to the exact columns
 * added.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcConfigurationAlertProfileMembershipMetaData extends TableMetaData<ErdcConfigurationAlertProfileMembership> {
    
    public ErdcConfigurationAlertProfileMembershipMetaData() {

        setTableName("erdc_alert_profiles");

        ColumnMetaData configurationId = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
        addColumn(configurationId);

        ColumnMetaData alertProfileId = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
        addColumn(alertProfileId);
        
        addForeignKeyConstraint(new ForeignKeyConstraint("FKC98C52202CCB7415", configurationId, "erdc_configuration", "id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKC98C522012D64A3B", alertProfileId, "alert_profile", "alert_profile_id", new IndexInfo("IDX_024")));
        // Declares the pair as a join table; unlike DeliveryProfileMetaData, no separate primary
        // key is set.
        setJoinTable(configurationId,alertProfileId);
    }

    @Override
	protected ErdcConfigurationAlertProfileMembership createRowObject() {
        return new ErdcConfigurationAlertProfileMembership();
    }   
}
