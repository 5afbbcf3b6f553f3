/*
 * Limits the inherited performance-children SQL to samples whose uptimehost_id matches one bound
 * parameter, passed through formulateRemoteQuery.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.PerformanceChildrenSqlBuilder;

public class PerformanceChildrenCatchUpSqlBuilder extends PerformanceChildrenSqlBuilder {
	
	protected String getAdditionalEntityCriteria() {
		return "sample.uptimehost_id = " + formulateRemoteQuery("?");
	}

}
