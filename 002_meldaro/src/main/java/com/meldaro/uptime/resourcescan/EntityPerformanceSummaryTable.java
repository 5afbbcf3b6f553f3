/*
 * Describes the entity_performance_summary table for the TableMetaData layer. Each ColumnMetaData
 * pairs a ResourceScanItem property name with a column type and a database column name, and one
 * column also gets an index. createRowObject returns a new ResourceScanItem to serve as a row
 * object.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityPerformanceSummaryTable extends TableMetaData<ResourceScanItem> {
	
	/**
	 * Public table name, also the value given to setTableName.
	 */
	public static final String name = "entity_performance_summary";
	
    public EntityPerformanceSummaryTable() {
    	setTableName(name);
        // The id property is stored in a column named entity_performance_summary_id rather than
        // id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_performance_summary_id"));
        // entity_id is the only column this constructor indexes, under IDX_RESOURCE_SCAN.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id", new IndexInfo("IDX_RESOURCE_SCAN")));
        // The property names from cpu through networkOut equal the stat names the
        // AveragingStatCache getters read, and all are LONG like those averages.
        addColumn(new ColumnMetaData("cpu", ColumnType.LONG, "cpu_usage_total"));
        addColumn(new ColumnMetaData("cpuUsr", ColumnType.LONG, "cpu_usage_usr"));
        addColumn(new ColumnMetaData("cpuSys", ColumnType.LONG, "cpu_usage_sys"));
        addColumn(new ColumnMetaData("cpuWio", ColumnType.LONG, "cpu_usage_wio"));
        addColumn(new ColumnMetaData("memory", ColumnType.LONG, "memory_usage"));
        addColumn(new ColumnMetaData("diskBusy", ColumnType.LONG, "disk_busy"));
        addColumn(new ColumnMetaData("diskUsage", ColumnType.LONG, "disk_usage"));
        addColumn(new ColumnMetaData("diskCapacity", ColumnType.LONG, "disk_capacity"));
        addColumn(new ColumnMetaData("networkIn", ColumnType.LONG, "network_in"));
        addColumn(new ColumnMetaData("networkOut", ColumnType.LONG, "network_out"));
        // is_current and sampletime have no matching stat in AveragingStatCache.
        addColumn(new ColumnMetaData("current", ColumnType.BOOLEAN, "is_current"));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }

	@Override
	protected ResourceScanItem createRowObject() {
		return new ResourceScanItem();
	}
}
