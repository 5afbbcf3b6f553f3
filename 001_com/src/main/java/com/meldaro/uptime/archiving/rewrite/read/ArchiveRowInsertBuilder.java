/*
 * Builds a parameterized INSERT for a row. It lists column names in list order with one "?"
 * placeholder per column, so values must be bound in that same order.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class ArchiveRowInsertBuilder {
    public String build(final ArchiveRow row) {
        final List<ArchiveColumn> columns = row.getColumns();
        // Example: table t with columns a and b gives "insert into t(a,b) values(?,?)". Names are
        // joined by commas with no spaces.
        return "insert into " + row.getTableName() + "(" + getColumnsList(columns) + ") values(" + getValuesList(columns.size()) + ")";
    }

    private String getValuesList(final int size) {
        final List<String> questionMarks = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            questionMarks.add("?");
        }
        return formatList(questionMarks);
    }

    private String formatList(final List<String> list) {
        return new Imploder().implode(",", list);
    }

    private String getColumnsList(final List<ArchiveColumn> columns) {
        final List<String> columnNames = new ArrayList<String>();
        for (ArchiveColumn column : columns) {
            columnNames.add(column.getName());
        }
        return formatList(columnNames);
    }
}
