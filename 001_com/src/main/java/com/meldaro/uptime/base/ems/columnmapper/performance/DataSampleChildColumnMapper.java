/*
 * Defines sample_id as the one column the base mapper maps, for whatever table metadata the caller
 * passes to the constructor.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashSet;
import java.util.Set;

public class DataSampleChildColumnMapper extends AbstractColumnMapper {

	public DataSampleChildColumnMapper(TableMetaData metaData) {
		super(metaData);
	}

	@Override
	protected Set<String> defineColumnsToMap() {
		Set<String> columnsToMap = new HashSet<>();
		columnsToMap.add("sample_id");
		return columnsToMap;
	}

}
