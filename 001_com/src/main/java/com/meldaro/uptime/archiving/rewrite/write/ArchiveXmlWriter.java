/*
 * Produces the XML text fragments of an archive: root and table open and close tags, and one row
 * element per record. Each method returns a string that the caller writes out in nesting order.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;

public class ArchiveXmlWriter {

    public String writeRow(List<ArchiveColumn> row) {
        XmlWriter writer = new XmlWriter();
        // A null or empty row gives "", so no empty row element is emitted.
        if (row != null && row.size() > 0) {
            writer.open("row");
            writer.append("\n");
            for (ArchiveColumn column : row) {
// Each column becomes a one-line col element with name and type attributes, such as <col
// name="column1" type="string">value1</col>.
String[][] attributes = buildAttributeArray(column);
				writer.simpleTagWithAttributeNoNewLine("col", column.getValue(), attributes);
                writer.append("\n");
            }
            writer.closeAll();
            writer.append("\n");
        }
        return writer.toString();
    }

    private String[][] buildAttributeArray(ArchiveColumn column) {
        return
                new String[][]{
                        {"name", column.getName()},
                        {"type", column.getTypeName()}};
    }

    public String writeRoot() {
        return "<tables>\n";
    }

    public String writeRootClose() {
        return "</tables>";
    }

    public String writeTableTag(String tableName) {
        return "<table name=\"" + tableName + "\">\n";
    }

    public String writeTableClose() {
        return "</table>";
    }

}
