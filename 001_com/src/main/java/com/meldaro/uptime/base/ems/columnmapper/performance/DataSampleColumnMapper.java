/*
 * Tells the base column mapper to map id, erdc_id and uptimehost_id. The no-argument constructor
 * builds the table description itself from DataSampleMetaData, so callers supply no metadata.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleMetaData;

import java.util.HashSet;
import java.util.Set;

public class DataSampleColumnMapper extends AbstractColumnMapper {

	public DataSampleColumnMapper() {
		super(new DataSampleMetaData());
	}

	@Override
	protected Set<String> defineColumnsToMap() {
		Set<String> columnsToMap = new HashSet<String>();
		columnsToMap.add("id");
		columnsToMap.add("erdc_id");
		columnsToMap.add("uptimehost_id");
		return columnsToMap;
	}

}
