/*
 * Unit test for CascadingLoader. It uses a table metadata stub whose row factory returns null, and
 * checks both the generated select and that doWork binds the id and runs the query on a fake
 * statement.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import junit.framework.TestCase;

public class CascadingLoaderTest extends TestCase {
    private CascadingLoader loader;
    private String tableName = "tablename";

    @Override
    protected void setUp() throws Exception {
        TableMetaData table = new TableMetaData() {
            @Override
            protected Object createRowObject()  {
               return null;
            }
        };
        table.setTableName(tableName);

        loader = new CascadingLoader(table);
    }

    public void testGetSql() throws Exception {
        String column = "column";

        loader.setDependentColumn(column);
        // The trailing space comes from the empty order-by clause that InstanceListLoader appends
        // after the where clause.
        assertEquals("select * from " + tableName + " where " + column + "=? ", loader.getSql());
    }

    public void testDoWork() throws Exception {
        Long id = new Long(1L);
        loader.setDependentId(id);
       
        FakePreparedStatement stmt = new FakePreparedStatement();
        loader.doWork(stmt);

        // The fake keeps the bound value, so index 1 must hold the id.
        assertEquals(id, stmt.getLong(1));
        assertTrue(stmt.isExecuted());
    }
}
