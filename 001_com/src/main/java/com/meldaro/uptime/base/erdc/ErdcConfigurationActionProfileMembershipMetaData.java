/*
 * Maps ErdcConfigurationActionProfileMembership to the erdc_action_profiles table: two long
 * columns, a foreign key from each column to its parent table, and the pair registered as a join
 * table.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcConfigurationActionProfileMembershipMetaData
        extends TableMetaData<ErdcConfigurationActionProfileMembership> {

    public ErdcConfigurationActionProfileMembershipMetaData() {

        setTableName("erdc_action_profiles");
        ColumnMetaData configurationColumn = new ColumnMetaData("erdcConfigurationId",
                ColumnType.LONG, "configuration_id");
        addColumn(configurationColumn);
        ColumnMetaData actionProfileColumn = new ColumnMetaData("actionProfileId",
                ColumnType.LONG, "action_profile_id");
        addColumn(actionProfileColumn);
        // The action profile key also declares an index, while the configuration key below
        // declares none.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK990B9B808FEBDF93", actionProfileColumn,
                "action_profile", "action_profile_id", new IndexInfo("IDX_023")));
        // Because this key refers to erdc_configuration.id, membership rows have to be removed
        // before their configuration row, which is the order ErdcConfigurationSaverDeleter.delete
        // follows.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK990B9B802CCB7415", configurationColumn,
                "erdc_configuration", "id"));
        setJoinTable(configurationColumn, actionProfileColumn);
    }

    @Override
    protected ErdcConfigurationActionProfileMembership createRowObject() {
        return new ErdcConfigurationActionProfileMembership();
    }
}
