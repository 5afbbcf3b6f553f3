/*
 * Describes the netflow_element table, whose rows IsNetFlowEnabledLoader looks up by entity. It
 * has a long id primary key and an entity_id column whose foreign key points at entity.entity_id,
 * backed by a named index.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetFlowElementMetaData extends TableMetaData<NetFlowElement> {

    public NetFlowElementMetaData() {
        setTableName("netflow_element");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        
        // The constraint reuses the entity_id column object added above rather than a new one.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKNETFLOWENTITYID", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_NETFLOW_ENTITY_ID"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected NetFlowElement createRowObject() {
        return new NetFlowElement();
    }

}
