/*
 * Maps SlaDetails to the sla_details table, where several property names differ from their
 * columns. targetPercentage is stored as a float in percentage, monitoringPeriodId in period_id,
 * and downOnMaintenance in the boolean maintDown column. entityId maps to entity_id, which is the
 * column both SLA detail loaders filter on.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SlaDetailsTable extends TableMetaData<SlaDetails>{
    public static final String name = "sla_details";

    public SlaDetailsTable(){
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));
        addColumn(new ColumnMetaData("targetPercentage", ColumnType.FLOAT, "percentage"));
        addColumn(new ColumnMetaData("durationType", ColumnType.STRING, "duration_type"));
        addColumn(new ColumnMetaData("monitoringPeriodId", ColumnType.LONG, "period_id"));
        addColumn(new ColumnMetaData("downOnMaintenance", ColumnType.BOOLEAN, "maintDown"));
    }

    protected SlaDetails createRowObject() {
        return new SlaDetails();
    }
}
