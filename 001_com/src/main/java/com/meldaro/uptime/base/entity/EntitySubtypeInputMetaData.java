/*
 * Maps EntitySubtypeInput onto the entity_subtype_input table. id is the primary key
 * entity_subtype_input_id, and name, label and defaultValue are string columns. Two long columns
 * each carry a foreign key with its own named index, one to entity_subtype and one to
 * erdc_gui_type. Their property names, entitySubtypeId and guiTypeKeyId, match the
 * EntitySubtypeInput getters that fall back from linked objects to stored ids.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntitySubtypeInputMetaData extends TableMetaData<EntitySubtypeInput> {

    public EntitySubtypeInputMetaData() {
        setTableName("entity_subtype_input");
        // Unlike EntitySubTypeMetaData and EntityTypeMetaData, this table does not switch
        // auto-increment off; the ColumnMetaData default applies.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_subtype_input_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("label", ColumnType.STRING));
        addColumn(new ColumnMetaData("defaultValue", ColumnType.STRING, "default_value"));

        // Because of the constraint below, an input row can only name a subtype already present in
        // entity_subtype.
        ColumnMetaData entitySubTypeMetaData = new ColumnMetaData("entitySubtypeId", ColumnType.LONG, "entity_subtype_id");
        addColumn(entitySubTypeMetaData);
        ForeignKeyConstraint entitySubTypeFK = new ForeignKeyConstraint("FKD19B11694193B1",
                entitySubTypeMetaData, "entity_subtype", "entity_subtype_id", new IndexInfo("IDX_018"));
        addForeignKeyConstraint(entitySubTypeFK);

        // The guiTypeKeyId property is stored in column erdc_gui_type_id, which references the
        // erdc_gui_type table.
        ColumnMetaData guiTypeKeyMetaData = new ColumnMetaData("guiTypeKeyId", ColumnType.LONG, "erdc_gui_type_id");
        addColumn(guiTypeKeyMetaData);
        ForeignKeyConstraint guiTypeKeyFK = new ForeignKeyConstraint("FKD19B1169E5D1579",
                guiTypeKeyMetaData, "erdc_gui_type", "erdc_gui_type_id", new IndexInfo("IDX_019"));
        addForeignKeyConstraint(guiTypeKeyFK);
    }

    @Override
    protected EntitySubtypeInput createRowObject(){
        return new EntitySubtypeInput();
    }
}
