/*
 * Turns the current record into a list of ArchiveColumn values, one per column description and in
 * the order of the metadata list. Values come from the injected retriever, so each buildRow call
 * reflects whatever record that retriever reads at that moment. Both setters must be called before
 * buildRow, and an empty metadata list yields an empty row.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;

import java.util.ArrayList;
import java.util.List;

public class ArchiveRowBuilder {

    private List<ArchiveColumnMetaData> columnMetaData;
    private ColumnDataRetriever columnDataRetriever;

    public void setColumnMetaData(List<ArchiveColumnMetaData> metaData) {
        this.columnMetaData = metaData;
    }

    public List<ArchiveColumn> buildRow() {
        List<ArchiveColumn> result = new ArrayList<ArchiveColumn>();
        for (ArchiveColumnMetaData column : this.columnMetaData) {
            ArchiveColumn rowColumn = new ArchiveColumn();
            rowColumn.setMetaData(column);
            rowColumn.setValue(columnDataRetriever.getColumnValue(column));
            result.add(rowColumn);
        }
        return result;
    }

    public void setColumnDataRetriever(ColumnDataRetriever columnDataRetriever) {
        this.columnDataRetriever = columnDataRetriever;
    }

}
