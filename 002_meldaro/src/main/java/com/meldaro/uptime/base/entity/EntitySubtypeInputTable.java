/*
 * Declares the entity_subtype_input table layout: key, name, label and default value columns, plus
 * two foreign-key columns linking each input to its subtype and to its GUI type, with
 * EntitySubtypeInput as the row object.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntitySubtypeInputTable extends TableMetaData<EntitySubtypeInput> {

    public final static String name = "entity_subtype_input";

    public EntitySubtypeInputTable() {
        setTableName(name);
        
        // The id property maps to column entity_subtype_input_id; unlike the subtype table, no
        // auto-increment setting is made here.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_subtype_input_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("label", ColumnType.STRING));
        addColumn(new ColumnMetaData("defaultValue", ColumnType.STRING, "default_value"));

        // Bound to the entitySubtypeId property, whose getter reports an attached subtype's id in
        // preference to the raw field.
        final ColumnMetaData entitySubTypeMetaData = new ColumnMetaData("entitySubtypeId", ColumnType.LONG, "entity_subtype_id");
        addColumn(entitySubTypeMetaData);
        // Refers to entity_subtype through EntitySubTypeTable.name, so a table rename there
        // carries over to this constraint.
        final ForeignKeyConstraint entitySubTypeFK = new ForeignKeyConstraint(
                "FKD19B11694193B1",
                entitySubTypeMetaData, EntitySubTypeTable.name, "entity_subtype_id",
                new IndexInfo("IDX_018"));
        addForeignKeyConstraint(entitySubTypeFK);


        // Same pattern for the GUI type: the guiTypeKeyId getter prefers an attached GuiTypeKey,
        // and the column must reference an existing erdc_gui_type row.
        final ColumnMetaData guiTypeKeyMetaData = new ColumnMetaData("guiTypeKeyId", ColumnType.LONG, "erdc_gui_type_id");
        addColumn(guiTypeKeyMetaData);
        final ForeignKeyConstraint guiTypeKeyFK = new ForeignKeyConstraint(
                "FKD19B1169E5D1579",
                guiTypeKeyMetaData, "erdc_gui_type", "erdc_gui_type_id",
                new IndexInfo("IDX_019"));
        addForeignKeyConstraint(guiTypeKeyFK);
    }

    @Override
    protected EntitySubtypeInput createRowObject() {
        return new EntitySubtypeInput();
    }
}
