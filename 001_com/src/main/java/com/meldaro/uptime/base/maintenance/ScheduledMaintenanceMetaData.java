/*
 * Describes how ScheduledMaintenance objects map onto the maintenance table. The id property is
 * the primary key, stored in maintenance_id; name keeps its own column name; timePeriodId is
 * stored in time_period_id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ScheduledMaintenanceMetaData extends TableMetaData<ScheduledMaintenance> {

    public ScheduledMaintenanceMetaData() {
        setTableName("maintenance");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "maintenance_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id"));
    }
    
    /**
     * Each call returns a new, empty row object.
     */
    protected ScheduledMaintenance createRowObject() {
        return new ScheduledMaintenance();
    }
    
}
