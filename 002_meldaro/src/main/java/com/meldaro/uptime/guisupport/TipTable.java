/*
 * Describes how Tip objects map onto the tip table: property id is the primary key stored in
 * tip_id, and showOnEms, subSection and text map to show_on_ems, subsection and tiptext.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TipTable extends TableMetaData<Tip> {

    public static final String name = "tip";

    public TipTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "tip_id"));
        addColumn(new ColumnMetaData("showOnEms", ColumnType.BOOLEAN, "show_on_ems"));
        addColumn(new ColumnMetaData("section", ColumnType.STRING));
        addColumn(new ColumnMetaData("subSection", ColumnType.STRING, "subsection"));
        addColumn(new ColumnMetaData("text", ColumnType.TEXT, "tiptext"));
    }

    /**
     * Supplies a new empty Tip for each row.
     */
    @Override
    protected Tip createRowObject() {
        return new Tip();
    }

}
