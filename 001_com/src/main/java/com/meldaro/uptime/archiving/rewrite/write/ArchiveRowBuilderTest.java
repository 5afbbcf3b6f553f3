/*
 * Checks that the row builder pairs each column description with the value its retriever returns,
 * using a stub retriever that answers "A" for every column so no database is needed.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.types.StringType;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ArchiveRowBuilderTest extends TestCase {

    private ArchiveRowBuilder builder;

    @Override
    protected void setUp() throws Exception {
        this.builder = new ArchiveRowBuilder();
        ColumnDataRetriever rowRetriever = new ColumnDataRetriever() {
            @Override
            public String getColumnValue(ArchiveColumnMetaData metaData) {
                return "A";
            }
        };
        this.builder.setColumnDataRetriever(rowRetriever);
    }

    /**
     * One string column must give a one-element row holding the stub's "A"; row.get(0) throws if
     * buildRow returned no columns.
     */
    public void testBuildRowWithOneColumn() {
        List<ArchiveColumnMetaData> metaData = new ArrayList<ArchiveColumnMetaData>();
        ArchiveColumnMetaData column = new ArchiveColumnMetaData();
        column.setName("columnName");
        column.setTypeObject(new StringType());
        metaData.add(column);
        this.builder.setColumnMetaData(metaData);
        List<ArchiveColumn> row = this.builder.buildRow();
        ArchiveColumn resultColumn = row.get(0);
        assertEquals("A", resultColumn.getValue());
    }

}
