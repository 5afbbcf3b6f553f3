/*
 * Turns the tag stream from ArchiveFileParser into ArchiveRow objects, one per getNextRow call. A
 * table tag switches the current table and looks up its known columns in the metadata registry.
 * Col tags inside a row are kept only if that table has the column. Rows of a table the registry
 * lacks are read and discarded, and null is returned once the parser runs out of tags.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.xml.XmlTag;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.MetadataRegistry;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ArchiveRowReader {

    private ArchiveFileParser parser;
    private final MetadataRegistry registry;
    /**
     * Lowercased column names of the current table, or null when the registry lacks it; kept
     * across calls because one table tag precedes many rows.
     */
    private Collection<String> dbColumns;

    public ArchiveRowReader(Reader sourceReader, MetadataRegistry metadataRegistry) {
        registry = metadataRegistry;
        setReader(sourceReader);
    }

    public void setReader(Reader sourceReader) {
        parser = new ArchiveFileParser();
        parser.setSourceReader(sourceReader);
    }

    public ArchiveRow getNextRow() {
        List<ArchiveColumn> columns = new ArrayList<ArchiveColumn>();
        boolean isNotEndOfRow = true;
        while (isNotEndOfRow) {
            XmlTag nextTag = parser.getNextTag();
            // End of input: a partly read row is dropped.
            if (nextTag == null) return null;

            if (nextTag.matchesOpen("table")) {
                parser.processTableTag(nextTag);
                String tableName = parser.getCurrentTable();
                dbColumns = getColumnNames(tableName);
            } else if (nextTag.matchesOpen("row")) {
                columns = parser.processRowTag(nextTag);
            } else if (nextTag.matchesOpen("col")) {
                ArchiveColumn column = parser.processColTag(nextTag);
                // Consumes the matching closing tag here, so the loop does not meet it as a
                // separate tag.
                parser.processClosingColTag(parser.getNextTag(), column);
                if (stillValid(column)) columns.add(column);
            } else if (nextTag.matchesClose("row")) {
                // Unknown table: clear the collected columns and keep reading, so its rows are
                // never returned.
                if (dbColumns == null) {
                    columns = new ArrayList<ArchiveColumn>();
                } else {
                    isNotEndOfRow = false;
                }
            }
        }

        ArchiveRow result = new ArchiveRow();
        result.setTableName(parser.getCurrentTable());
        result.setColumns(columns);
        return result;
    }

    private Collection<String> getColumnNames(String tableName) {
        TableMetaData metadata = registry.forTableName(tableName);
        if (metadata == null) return null;
        return mapToLowerCase(metadata.getColumnNames());
    }

    private Collection<String> mapToLowerCase(Collection<String> columnNames) {
        Collection<String> result = new HashSet<String>();
        for (String string : columnNames) {
            result.add(string.toLowerCase());
        }
        return result;
    }

    private boolean stillValid(ArchiveColumn column) {
        if (dbColumns == null) return false;
        // Matching is exact against the lowercased set, so an archive column name containing
        // capitals is dropped.
        return dbColumns.contains(column.getName());
    }
}
