package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Maps GuiTypeKey onto erdc_gui_type. The ids are fixed by the installer, since parameter and
 * subtype input rows refer to them.
 */
public class ErdcGuiTypeKeyTable extends TableMetaData<GuiTypeKey> {
    public static final String name = "erdc_gui_type";

    public ErdcGuiTypeKeyTable() {
        setTableName(name);

        // Property id maps to the column erdc_gui_type_id.
        ColumnMetaData pkColumn = new ColumnMetaData("id", ColumnType.LONG, "erdc_gui_type_id");
        // Ids are written as given and never generated, because other rows refer to the
        // installer's ids.
        pkColumn.setAutoIncrement(false);
        setPrimaryKey(pkColumn);

        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        // The property name phpClass maps to the lower-case column phpclass.
        addColumn(new ColumnMetaData("phpClass", ColumnType.STRING, "phpclass"));
    }

    @Override
    protected GuiTypeKey createRowObject() {
        return new GuiTypeKey();
    }
}
