/*
 * Marks erdc_instance_id and erdc_parameter_id as the columns the base mapper maps, for whatever
 * table metadata the caller passes to the constructor.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcRetainedDataColumnMapper extends AbstractColumnMapper {

	public ErdcRetainedDataColumnMapper(TableMetaData metaData) {
		super(metaData);
	}

	@Override
	protected Set<String> defineColumnsToMap() {
		Set<String> columnsToMap = new HashSet<String>();
		columnsToMap.add("erdc_instance_id");
		columnsToMap.add("erdc_parameter_id");
		return columnsToMap;
	}

}
