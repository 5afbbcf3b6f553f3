/*
 * Tests the query that CascadingLoader builds over a minimal table metadata, and checks that
 * doWork binds the id and executes.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import junit.framework.TestCase;

public class CascadingLoaderTest extends TestCase {

    private CascadingLoader loader;
    private final String tableName = "tablename";

    @Override
    protected void setUp() throws Exception {
        TableMetaData table = new TableMetaData() {
            protected Object createRowObject() {
                return null;
            }
        };
        table.setTableName(tableName);
        loader = new CascadingLoader(table);
    }

    public void testGetSql() throws Exception {
        String column = "column";
        loader.setDependentColumn(column);
        // The double space and the trailing space come from InstanceListLoader joining the table,
        // the empty joins, the where clause and the empty order by with single spaces: "tablename"
        // + " " + "" + " " + "where column=?" + " " + "".
        assertEquals("select * from " + tableName + "  where " + column + "=? ", loader.getSql());
    }

    public void testDoWork() throws Exception {
        Long id = 1L;
        loader.setDependentId(id);
        FakePreparedStatement stmt = new FakePreparedStatement();
        loader.doWork(stmt);
        assertEquals(id, stmt.getLong(1));
        assertTrue(stmt.isExecuted());
    }
}
