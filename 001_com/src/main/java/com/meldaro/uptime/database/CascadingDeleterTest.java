/*
 * Unit test for CascadingDeleter that checks the generated delete text and checks that doWork
 * binds the id and runs the statement, using a fake statement instead of a database.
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
        Long id = new Long(1L);
        deleter.setDependentId(id);

        FakePreparedStatement stmt = new FakePreparedStatement();
        deleter.doWork(stmt);

        // Reading index 1 back from the fake confirms the id was bound to the only placeholder.
        assertEquals(id, stmt.getLong(1));
        assertTrue(stmt.isExecuted());
    }
}
