/*
 * Produces the archive XML text piece by piece. Callers concatenate writeRoot, then for each table
 * writeTableTag, one writeRow per row and writeTableClose, and finally writeRootClose. Only rows
 * go through XmlWriter; the other tags are fixed strings.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Iterator;
import java.util.List;

public class ArchiveXmlWriter {

    public String writeRow(List<ArchiveColumn> outputRow) {
        XmlWriter writer = new XmlWriter();
        // A null or empty row appends nothing, so no empty row element appears.
        if (outputRow != null && !outputRow.isEmpty()) {
            writer.open("row");
            writer.append("\n");
            Iterator<ArchiveColumn> iter = outputRow.iterator();
            while (iter.hasNext()) {
                ArchiveColumn col = iter.next();
                String attributes[][] = buildAttributeArray(col);
                // Each col element carries name and type attributes, with the column value as its
                // text.
                writer.simpleTagWithAttributeNoNewLine("col",col.getValue(),attributes);
                writer.append("\n");
            }
            writer.closeAll();
            writer.append("\n");
        }
        return writer.toString();
    }

    private String[][] buildAttributeArray(ArchiveColumn col) {
        String attributes[][] = {{"name", col.getName()}, {"type", col.getTypeName()}};
        return attributes;
    }

    public String writeRoot() {
        return "<tables>\n";
    }

    public String writeRootClose() {
        return "</tables>";
    }

    public String writeTableTag(String name) {
        return "<table name=\"" + name + "\">\n";
    }

    public String writeTableClose() {
        return "</table>";
    }
}
