/*
 * Replaces the inherited erdc instance criterion with an "in" test of the offset erdc_instance_id
 * against the list from getErdcIdsInForNonCaughtUpEntities.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.ErdcRetainedDataSqlBuilder;

public class ErdcRetainedDataCatchUpSqlBuilder extends ErdcRetainedDataSqlBuilder {
	
	protected String getErdcInstanceCriteria() {
		return formulateOffset("erdc_instance_id") + 
		" in (" + getErdcIdsInForNonCaughtUpEntities("erdc_instance_id") + ")";
	}

}
