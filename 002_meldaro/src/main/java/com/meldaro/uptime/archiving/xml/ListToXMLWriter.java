/*
 * Streams rows to a caller-supplied Writer using the generator's fragments. Callers set the writer
 * first, then call startWritingRoot, startWritingTable, writeToWriter any number of times,
 * endWritingTable and endWritingRoot. That order is not checked, and the writer is never flushed
 * or closed here.
 */
package com.meldaro.uptime.archiving.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListToXMLWriter {

    private Writer writer;
    private final ArchiveXmlGenerator generator = new ArchiveXmlGenerator();

    /**
     * Columns come out in the map's own key iteration order, so a TreeMap row gives alphabetical
     * columns.
     */
    private void writeColumns(final Map<String, Object> row)
            throws IOException {
        writer.write(generator.generateRowStart());
        final Set<String> colNames = row.keySet();
        for (final String col : colNames) {
            writeCol(col, row.get(col));
        }
        writer.write(generator.generateRowEnd());
    }

    public void writeCol(final String col, final Object object)
            throws IOException {
        writer.write(generator.generateColumnXml(col, object));
    }

    public void startWritingTable(final String table)
            throws IOException {
        writer.write(generator.generateTableStart(table));
    }

    public void endWritingTable()
            throws IOException {
        writer.write(generator.generateTableEnd());
    }

    public void startWritingRoot()
            throws IOException {
        writer.write(generator.generateRootStart());
    }

    public void endWritingRoot()
            throws IOException {
        writer.write(generator.generateRootEnd());
    }

    /**
     * writes the entire list of maps out to the open Writer, one row element
     * per map with one col element per entry.
     * @param list formatted list to write to stream
     * @throws IOException
     */
    public void writeToWriter(final List<Map<String, Object>> list)
            throws IOException {
        // An empty list writes nothing, which leaves an empty table element between the table
        // tags.
        for (final Map<String, Object> row : list) {
            writeColumns(row);
        }
    }

    /**
     * Replacing the writer sends all later output to the new one, while earlier output stays in
     * the old writer.
     */
    public void setWriter(final Writer writer) {
        this.writer = writer;
    }
}
