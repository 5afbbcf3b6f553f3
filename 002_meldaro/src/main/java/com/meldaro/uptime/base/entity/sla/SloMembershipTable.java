/*
 * Maps SloMembership to the slo_membership table, linking an objective through objective_id to an
 * erdc instance through erdc_instance_id. The objective saver and the membership list loader both
 * find an objective's rows through objective_id.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SloMembershipTable extends TableMetaData<SloMembership>{
    public static final String name = "slo_membership";

    public SloMembershipTable(){
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("objectiveId", ColumnType.LONG, "objective_id"));
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id"));
    }

    protected SloMembership createRowObject() {
        return new SloMembership();
    }
}
