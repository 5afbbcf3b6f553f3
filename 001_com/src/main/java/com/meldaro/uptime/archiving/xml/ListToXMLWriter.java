/*
 * Streams rows, each a map from column name to value, as XML to a Writer, and builds every
 * fragment with ArchiveXmlGenerator. setWriter must be called before any write method. Callers
 * open the root and the table, call writeToWriter one or more times, and then close the table and
 * the root. Nothing checks that order, so a wrong sequence yields badly nested XML.
 */
package com.meldaro.uptime.archiving.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListToXMLWriter {
    private Writer writer;
    private ArchiveXmlGenerator generator = new ArchiveXmlGenerator();

    /**
     * Columns are written in the map's own key order. A TreeMap therefore gives alphabetical
     * columns, and a HashMap gives an order that cannot be predicted.
     */
    private void writeColumns(Map<String, Object> row) throws IOException {
        writer.write(generator.generateRowStart());

        Set<String> colNames = row.keySet();
        for (String col : colNames) {
            writeCol(col, row.get(col));
        }
        writer.write(generator.generateRowEnd());
    }

    public void writeCol(String col, Object object) throws IOException {
        writer.write(generator.generateColumnXml(col, object));

    }

    public void startWritingTable(String table) throws IOException {
        writer.write(generator.generateTableStart(table));
    }

    public void endWritingTable() throws IOException {
        writer.write(generator.generateTableEnd());
    }

    public void startWritingRoot() throws IOException {
        writer.write(generator.generateRootStart());
    }

    public void endWritingRoot() throws IOException {
        writer.write(generator.generateRootEnd());
    }


    /**
     * Writes only rows. An empty list writes nothing, and repeated calls add more rows to the same
     * open table.
     */
    public void writeToWriter(List<Map<String, Object>> list) throws IOException {
        for (Map<String, Object> row : list) {
            writeColumns(row);
        }
    }



    public void setWriter(Writer writer) {
        this.writer = writer;
    }


}
