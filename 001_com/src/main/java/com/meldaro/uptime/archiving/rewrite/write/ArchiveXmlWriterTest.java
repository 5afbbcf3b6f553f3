/*
 * Pins the exact text of the XML writer's fragments, including the newline after each opening tag
 * and each row, and the lack of one after the closing table and root tags.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.types.StringType;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ArchiveXmlWriterTest extends TestCase {

    private ArchiveXmlWriter writer;
    private List<ArchiveColumn> row;

    @Override
    protected void setUp() throws Exception {
        this.writer = new ArchiveXmlWriter();
        row = new ArrayList<ArchiveColumn>();
    }

    /**
     * Both null and an empty list must give an empty string rather than an empty row element.
     */
    public void testWriteEmptyRow() {
        assertEquals("", writer.writeRow(null));
        assertEquals("", writer.writeRow(row));
    }

    /**
     * A string-typed column must report "string" in its type attribute, with its value as the
     * element text.
     */
    public void testWriteRowWithOneColumn() {
        String column1 = "column1";
        ArchiveColumnMetaData metaData = new ArchiveColumnMetaData();
        metaData.setName(column1);
        metaData.setTypeObject(new StringType());
        ArchiveColumn column = new ArchiveColumn();
        String value1 = "value1";
        column.setMetaData(metaData);
        column.setValue(value1);
        row.add(column);
        assertEquals("<row>\n" +
                "<col name=\"" + column1 + "\" type=\"string\">" +
                value1 + "</col>\n" +
                "</row>\n", writer.writeRow(row));
    }

    public void testRootTags() {
        assertEquals("<tables>\n", writer.writeRoot());
        assertEquals("</tables>", writer.writeRootClose());
    }

    public void testTableTags() {
        assertEquals("<table name=\"table1\">\n", writer.writeTableTag("table1"));
        assertEquals("</table>", writer.writeTableClose());
    }

}
