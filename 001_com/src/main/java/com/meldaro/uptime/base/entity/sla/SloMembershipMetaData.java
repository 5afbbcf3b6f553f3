/*
 * Maps SloMembership to the slo_membership table, storing the objective link in objective_id and
 * the member's instance id in erdc_instance_id.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SloMembershipMetaData extends TableMetaData<SloMembership> {
	public SloMembershipMetaData() {
		setTableName("slo_membership");

		setPrimaryKey(new ColumnMetaData("id"));
		
		// objective_id is the column that the membership loader filters on and that the objective
		// saver deletes by.
		addColumn(new ColumnMetaData("objectiveId", ColumnType.LONG, "objective_id"));
		addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id"));
	}

	@Override
	protected SloMembership createRowObject() {
		return new SloMembership();
	}
}
