/*
 * Checks that CascadingDeleter builds a delete on the dependent table filtered by the dependent
 * column, and that doWork binds the dependent id as the first parameter and executes the
 * statement, using a fake prepared statement that records both.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import junit.framework.TestCase;

public class CascadingDeleterTest extends TestCase {

    private CascadingDeleter deleter;

    @Override
    protected void setUp() throws Exception {
        deleter = new CascadingDeleter();
    }

    public void testGetSql() throws Exception {
        String table = "child";
        String column = "column";
        deleter.setDependentTable(table);
        deleter.setDependentColumn(column);
        assertEquals("delete from " + table + " where " + column + "=?", deleter.getSql());
    }

    public void testDoWork() throws Exception {
        Long id = 1L;
        deleter.setDependentId(id);
        FakePreparedStatement stmt = new FakePreparedStatement();
        deleter.doWork(stmt);
        assertEquals(id, stmt.getLong(1));
        assertTrue(stmt.isExecuted());
    }
}
