/*
 * Adapts the inherited column-dropping installer to drop one column of one table, both given to
 * the constructor; StringToTextColumnPromoter uses it to remove each source column after copying.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ColumnDropperInstaller;

import java.util.ArrayList;
import java.util.List;

public class TableColumnDropper extends ColumnDropperInstaller {
    private final String columnName;
    private final String tableName;

    public TableColumnDropper(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    @Override
    public List<String> getColumns() {
        List<String> columns = new ArrayList<String>();
        columns.add(columnName);
        return columns;
    }

    @Override
    public String getTable() {
        return tableName;
    }
}
