/*
 * Checks the text that buildSql produces, and checks that addColumnToCopy stores all three names
 * in one queued entry. Neither test calls install, so no session or database is needed.
 */
package com.meldaro.setup.upgrade;

import junit.framework.TestCase;

public class RenamedColumnDataCopierTest extends TestCase {

    private RenamedColumnDataCopier copier;

    private String table = "table";
    private String fromColumn = "fromColumn";
    private String toColumn = "toColumn";

    @Override
    protected void setUp() throws Exception {
        copier = new RenamedColumnDataCopier();
    }

    public void testBuildSql() {
        String expected = "update table set toColumn = fromColumn";

        String result = copier.buildSql(table, fromColumn, toColumn);

        assertEquals(expected, result);
    }

    public void testAddColumnToCopy() {
        copier.addColumnToCopy(table, fromColumn, toColumn);
        // Index 0 is the only entry, because setUp builds a new copier before each test.
        ColumnCopyInfo column = copier.getColumnsToCopy().get(0);
        assertEquals(table, column.getTable());
        assertEquals(fromColumn, column.getFromColumn());
        assertEquals(toColumn, column.getToColumn());
    }
}
