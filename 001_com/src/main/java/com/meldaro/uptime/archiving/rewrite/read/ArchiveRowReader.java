/*
 * Turns an XML archive stream into rows one at a time. getNextRow pulls tags from an
 * ArchiveFileParser, switches table on each table tag, gathers col elements and returns the row at
 * its closing row tag. Columns are filtered against the registry's lower-cased column names for
 * the current table. That set is kept across calls, since one table tag precedes many rows.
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
import java.util.Set;

public class ArchiveRowReader {

    private ArchiveFileParser parser;
    private MetadataRegistry registry;
    /**
     * Lower-cased column names of the current table, or null when the registry lacks that table,
     * in which case every column is kept.
     */
    private Collection<String> dbColumns;

    public ArchiveRowReader(Reader sourceReader, MetadataRegistry registry) {
        this.registry = registry;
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
            // End of input returns null even in the middle of a row, dropping any columns
            // collected so far.
            if (nextTag == null) {
                return null;
            }
            if (nextTag.matchesOpen("table")) {
                parser.processTableTag(nextTag);
                String tableName = parser.getCurrentTable();
                dbColumns = getColumnNames(tableName);
            } else if (nextTag.matchesOpen("row")) {
                columns = parser.processRowTag(nextTag);
            } else if (nextTag.matchesOpen("col")) {
                ArchiveColumn column = parser.processColTag(nextTag);
                // The tag after an opening col is consumed here as its closing tag, so the loop
                // never sees it.
                parser.processClosingColTag(parser.getNextTag(), column);
                // skip columns that the current table schema does not have
                if (stillValid(column)) {
                    columns.add(column);
                }
            } else if (nextTag.matchesClose("row")) {
                isNotEndOfRow = false;
            }
        }
        ArchiveRow result = new ArchiveRow();
        result.setTableName(parser.getCurrentTable());
        result.setColumns(columns);
        return result;
    }

    private Collection<String> getColumnNames(String tableName) {
        TableMetaData metadata = registry.forTableName(tableName);
        if (metadata == null) {
            return null;
        }
        return mapToLowerCase(metadata.getColumnNames());
    }

    private Collection<String> mapToLowerCase(Collection<String> columnNames) {
        Set<String> result = new HashSet<String>();
        for (String string : columnNames) {
            result.add(string.toLowerCase());
        }
        return result;
    }

    private boolean stillValid(ArchiveColumn column) {
        if (dbColumns == null) {
            return true;
        }
        // Matching is case-sensitive against lower-cased names, so an archive column named Col1 is
        // dropped when the schema has col1.
        return dbColumns.contains(column.getName());
    }

}
