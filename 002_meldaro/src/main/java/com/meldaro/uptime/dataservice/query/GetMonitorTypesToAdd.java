/*
 * Supplies SQL that lists the id and name of each non-performance erdc_base record, skipping base
 * type 99 and the ESX performance check class, sorted by name. The inner join also drops records
 * whose base type row is missing.
 */
package com.meldaro.uptime.dataservice.query;

public class GetMonitorTypesToAdd extends Query {

	@Override
	protected String getSql() {
		return "select eb.erdc_base_id, "
				+ "eb.name erdc_base_name "
				+ "from erdc_base eb "
				+ "inner join erdc_base_type bt on eb.erdc_base_type_id = bt.erdc_base_type_id "
				+ "where eb.performance_type = 0 "
				+ "and eb.erdc_base_type_id <> 99 "
				+ "and eb.class_to_run <> 'com.meldaro.uptime.erdc.MonitorEsxPerformanceCheck' "
				+ "order by eb.name";
	}

	@Override
	public String getName() {
		return "GET_MONITOR_TYPES_TO_ADD";
	}

}
