/*
 * Gives the base column mapper two names to map, id and sample_id, for whichever table metadata
 * the caller passes to the constructor.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashSet;
import java.util.Set;

public class DataSampleChildListColumnMapper extends AbstractColumnMapper {

	public DataSampleChildListColumnMapper(TableMetaData metaData) {
		super(metaData);
	}

	@Override
	protected Set<String> defineColumnsToMap() {
		// A HashSet keeps no insertion order, so the order of these adds carries no meaning.
		Set<String> columnsToMap = new HashSet<String>();
		columnsToMap.add("id");
		columnsToMap.add("sample_id");
		return columnsToMap;
	}

}
