/*
 * Maps ServiceLevelObjective objects to the service_level_objective table: an id key, a name, a
 * text description, and the entityId property stored in the entity_id column. createRowObject
 * supplies the empty instance that the generic table code fills for each row.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceLevelObjectiveTable extends TableMetaData<ServiceLevelObjective>{
    public static final String name = "service_level_objective";

    public ServiceLevelObjectiveTable(){
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
    }

    protected ServiceLevelObjective createRowObject() {
        return new ServiceLevelObjective();
    }
}
