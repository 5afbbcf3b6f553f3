/*
 * Builds the parameterized insert for an ArchiveRow from its table name, its column names in
 * getColumns order, and one ? per column; for example, table foo with columns a and b gives insert
 * into foo(a,b) values(?,?).
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class ArchiveRowInsertBuilder {

    public String build(ArchiveRow row) {
        List<ArchiveColumn> columns = row.getColumns();

        // Names are concatenated unquoted; ArchiveRowSaver binds values by position in this same
        // column order.
        return "insert into " + row.getTableName()
                + "(" + getColumnsList(columns) + ")"
                + " values(" + getValuesList(columns.size()) + ")";
    }

    private String getValuesList(int size) {
        List<String> questionMarks = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            questionMarks.add("?");
        }

        return formatList(questionMarks);
    }

    private String formatList(List<String> list) {
        return Imploder.implode(",", list);
    }

    private String getColumnsList(List<ArchiveColumn> columns) {
        List<String> columnNames = new ArrayList<String>();
        for (ArchiveColumn column : columns) {
            columnNames.add(column.getName());
        }
        return formatList(columnNames);
    }
}
