/*
 * Describes the tip table for the generic table layer. createRowObject supplies an empty Tip, and
 * the constructor registers tip_id as the primary key plus the show_on_ems, section, subsection
 * and tiptext columns, each paired with a property name and a ColumnType.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TipMetaData extends TableMetaData<Tip> {

    /* (non-Javadoc)
     * @see com.meldaro.uptime.database.metadata.TableMetaData#createRowObject()
     */
    @Override
    protected Tip createRowObject() {
        return new Tip();
    }

    public TipMetaData() {
        setTableName("tip");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "tip_id"));
        addColumn(new ColumnMetaData("showOnEms", ColumnType.BOOLEAN, "show_on_ems"));
        addColumn(new ColumnMetaData("section", ColumnType.STRING));
        addColumn(new ColumnMetaData("subSection", ColumnType.STRING, "subsection"));
        addColumn(new ColumnMetaData("text", ColumnType.TEXT, "tiptext"));
    }

}
