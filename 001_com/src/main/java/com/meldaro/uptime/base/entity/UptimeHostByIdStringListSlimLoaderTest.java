/*
 * Checks the short-circuit in UptimeHostByIdStringListSlimLoader.execute for a null list, an empty
 * list and a list with one id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.test.fakes.FakeConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import junit.framework.TestCase;

/**
 * Tests that execute only reaches loadObjects when the id list is non-empty. loadObjects is
 * overridden to record the call, so no rows are read.
 */
public class UptimeHostByIdStringListSlimLoaderTest extends TestCase {

    private UptimeHostByIdStringListSlimLoader loader;
    /**
     * JUnit 3 builds a new test instance for each test method, so this flag starts false in every
     * test.
     */
    protected boolean loadCalled;

    @Override
    protected void setUp() throws Exception {
        // The anonymous subclass returns null from loadObjects, so the tests ignore execute's
        // result and look only at the flag.
        loader = new UptimeHostByIdStringListSlimLoader() {
            @Override
            public List<UptimeHost> loadObjects(PreparedStatement stmt) throws SQLException {
                loadCalled = true;
                return null;
            }
        };
        // Gives the loader a connector from a FakeConnection so the non-empty case can reach
        // loadObjects.
        loader.setConnectorFromConnection(new FakeConnection());
    }

    public void testEmptyResultWithNullEntityIdList() throws Exception {
        loader.setVisibleEntityIds(null);
        loader.execute();

        assertFalse(loadCalled);
    }

    public void testEmptyResultWithEmptyEntityIdList() throws Exception {
        loader.setVisibleEntityIds("");
        loader.execute();

        assertFalse(loadCalled);
    }

    public void testLoadWithNonEmptyEntityIdList() throws Exception {
        loader.setVisibleEntityIds("1");
        loader.execute();

        assertTrue(loadCalled);
    }


}
