/*
 * Exercises ArchiveRowReader against small in-memory XML sources: a single row, end of input, a
 * switch between two tables and the schema column filter. Each of the last four tests builds its
 * own reader through getReaderForSource, over a registry holding two one-column tables and
 * UserObjectPermissionTable.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.base.users.UserObjectPermissionTable;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.schema.MetadataRegistry;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import junit.framework.TestCase;

public class ArchiveRowReaderTest extends TestCase {

    private ArchiveRowReader rowReader;

    /**
     * Passes if pointing the reader at an empty source throws any RuntimeException; returning
     * normally fails the test.
     */
    public void testGetNextRowWithNothing() {
        Reader reader = new StringReader("");
        try {
            rowReader.setReader(reader);
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testGetNextRow() {
        rowReader = getReaderForSource("<tables><table name=\"tab1\"><row><col name=\"col1\" type=\"string\">value</col></row></table></tables>");
        ArchiveRow nextRow = rowReader.getNextRow();

        assertEquals("tab1", nextRow.getTableName());
        ArchiveColumn column = nextRow.getColumns().get(0);
        assertEquals("col1", column.getName());
        assertEquals("value", column.getValue());
    }

    public void testGetNextRowReturnsNullOnEof() {
        // With no tags at all, getNextRow takes its null-tag path, so no empty row is produced.
        rowReader = getReaderForSource("");
        assertNull(rowReader.getNextRow());
    }

    private ArchiveRowReader getReaderForSource(String source) {
        // The reader keeps only rows of tables the registry knows, so the tables read here are
        // registered.
        MetadataRegistry registry = new MetadataRegistry();
        registry.add(tableWithColumn("tab1", "col1"));
        registry.add(tableWithColumn("tab2", "col2"));
        registry.add(new UserObjectPermissionTable());
        return new ArchiveRowReader(new StringReader(source), registry);
    }

    /**
     * Builds minimal table metadata whose only declared column is the primary key; createRowObject
     * just returns null, and the tests expect that column to pass the reader's filter.
     */
    private TableMetaData tableWithColumn(String tableName, String columnName) {
        TableMetaData table = new TableMetaData() {
            @Override
            protected Object createRowObject() {
                return null;
            }
        };
        table.setTableName(tableName);
        table.setPrimaryKey(new ColumnMetaData(columnName));
        return table;
    }

    public void testGetNextRowAcrossTables() {
        rowReader = getReaderForSource("<tables><table name=\"tab1\"><row><col name=\"col1\" type=\"string\">value</col></row></table>" +
                "<table name=\"tab2\"><row><col name=\"col2\" type=\"string\">value2</col></row></table></tables>");
        // The first call consumes all of tab1's row, so the second starts at the tab2 table tag,
        // which switches both the table name and the column filter.
        rowReader.getNextRow();
        ArchiveRow nextRow = rowReader.getNextRow();

        assertEquals("tab2", nextRow.getTableName());
        ArchiveColumn column = nextRow.getColumns().get(0);
        assertEquals("col2", column.getName());
        assertEquals("value2", column.getValue());
    }

    public void testColumnValidity() {
        rowReader = getReaderForSource("<tables><table name=\"user_object_permission\">" +
                "<row><col name=\"user_permission_id\" type=\"id\">12870</col><col name=\"canview\" type=\"integer\">1</col>" +
                "<col name=\"canedit\" type=\"integer\">1</col><col name=\"canadd\" type=\"integer\">1</col>" +
                "<col name=\"candelete\" type=\"integer\">1</col><col name=\"permission_id\" type=\"integer\">440</col>" +
                "<col name=\"user_role_id\" type=\"integer\">458</col></row>" +
                "</table></tables>");
        // All seven archived names must be among the permission table's lower-cased column names,
        // or the filter would drop some and the count would fall below 7.
        ArchiveRow nextRow = rowReader.getNextRow();
        List<ArchiveColumn> columns = nextRow.getColumns();
        assertEquals(7, columns.size());
    }

}
