/*
 * Database-free tests. The first checks the JDBC URL that ConnectionDefinition builds. The second
 * checks that Loader.load() runs the overridden load(Session).
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.test.NoDatabaseTest;

public class SessionManagerTest extends NoDatabaseTest {
	private boolean wasRun;

	public void testGetJdbcUrl() {
		String driver = "driver";
		String databaseType = "mysql";
		String hostname = "hostname";
		int port = 1;
		String databaseName = "databaseName";
		String username = "username";
		String password = "password";
		ConnectionDefinition definition = new ConnectionDefinition(driver, databaseType, hostname, port, databaseName, username, password);
		String url = "jdbc:" + databaseType + "://" + hostname + ":" + port + "/" + databaseName;
		assertEquals(url, definition.getJdbcUrl()); 
	}

    public void testExecuteLoad() {
        // Reset first so the assertion reflects only this load call. The flag is an instance field
        // so the anonymous Loader can assign it.
        wasRun = false;
        new Loader() {
			public Object load(Session dummySession) {
				wasRun = true;
				return null;
			}
		}.load();
        assertTrue(wasRun);
    }

}
