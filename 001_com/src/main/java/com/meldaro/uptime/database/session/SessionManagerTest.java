/*
 * Tests that a connection definition builds a MySQL-style JDBC URL from its parts, and that a
 * Loader's no-argument load runs its load(Session) method, with sessions in fake mode throughout.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import junit.framework.TestCase;

public class SessionManagerTest extends TestCase {

    @Override
    protected void setUp() throws Exception {
        SessionManager.setTestMode();
    }

    /**
     * Fake mode is restored after each test as well, so a test that changed the factory leaves no
     * real one behind.
     */
    protected void tearDown() throws Exception {
        SessionManager.setTestMode();
    }

    public void testGetJdbcUrl() {
        String driver = "driver";
        String databaseType = "mysql";
        String hostname = "hostname";
        int port = 1;
        String databaseName = "databaseName";
        String username = "username";
        String password = "password";

        ConnectionDefinition definition =
                new ConnectionDefinition(driver, databaseType, hostname, port, databaseName, username, password);

        String url = "jdbc:" + databaseType + "://" + hostname + ":" + port + "/" + databaseName;
        assertEquals(url, definition.getJdbcUrl());
    }

    /**
     * This is a field rather than a local because the anonymous Loader cannot assign to a local
     * variable of the enclosing method.
     */
    private boolean wasRun;

    public void testExecuteLoad() {
        wasRun = false;
        Loader loader = new Loader(){
            public Object load(Session session){
                wasRun = true;
                return null;
            }
        };

        loader.load();
        assertTrue(wasRun);
    }
}
