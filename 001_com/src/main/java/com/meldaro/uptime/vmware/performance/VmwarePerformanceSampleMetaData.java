/*
 * Maps VmwarePerformanceSample objects to the vmware_performance_sample table. It uses a long id
 * primary key and stores entityId and sampleTime in the entity_id and sample_time columns.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceSampleMetaData extends TableMetaData<VmwarePerformanceSample> {

	public VmwarePerformanceSampleMetaData() {
		
		super();
		
		setTableName("vmware_performance_sample");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addColumn(new ColumnMetaData("entityId", ColumnType.LONG,"entity_id"));
		addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE,"sample_time"));
	}
	
	@Override
	protected VmwarePerformanceSample createRowObject() {
		
		return new VmwarePerformanceSample();
	}

}
