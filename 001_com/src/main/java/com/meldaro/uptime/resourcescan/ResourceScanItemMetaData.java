/*
 * Describes how ResourceScanItem properties map onto entity_performance_summary columns for the
 * database layer, including key, index and column types.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ResourceScanItemMetaData extends TableMetaData<ResourceScanItem> {

	public ResourceScanItemMetaData() {
		setTableName("entity_performance_summary");
		// The id property maps to column entity_performance_summary_id as a long primary key.
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG,
				"entity_performance_summary_id"));
        // entity_id carries index IDX_RESOURCE_SCAN, which fits the per-entity update in
        // ResourceScanItemByEntityCurrentClearer.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG,
                "entity_id", new IndexInfo("IDX_RESOURCE_SCAN")));
		addColumn(new ColumnMetaData("cpu", ColumnType.LONG, "cpu_usage_total"));
		addColumn(new ColumnMetaData("cpuUsr", ColumnType.LONG, "cpu_usage_usr"));
        addColumn(new ColumnMetaData("cpuSys", ColumnType.LONG, "cpu_usage_sys"));
        addColumn(new ColumnMetaData("cpuWio", ColumnType.LONG, "cpu_usage_wio"));
		addColumn(new ColumnMetaData("memory", ColumnType.LONG, "memory_usage"));
		addColumn(new ColumnMetaData("diskBusy", ColumnType.LONG, "disk_busy"));
		addColumn(new ColumnMetaData("diskUsage", ColumnType.LONG, "disk_usage"));
		addColumn(new ColumnMetaData("diskCapacity", ColumnType.LONG, "disk_capacity"));
        addColumn(new ColumnMetaData("networkIn", ColumnType.LONG,
                        "network_in"));
        addColumn(new ColumnMetaData("networkOut", ColumnType.LONG,
                        "network_out"));
        // The current property is backed by getCurrent, which always returns true.
        addColumn(new ColumnMetaData("current", ColumnType.BOOLEAN, "is_current"));
        // Stored with the DATE column type; the cutoff delete compares against this sampletime
        // column.
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
 	}
	
	@Override
	protected ResourceScanItem createRowObject() {
		return new ResourceScanItem();
	}
}
