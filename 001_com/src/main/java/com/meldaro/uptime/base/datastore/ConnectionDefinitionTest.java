/*
 * Checks that lower-case type names map to their DatabaseType constants, which works because
 * getDatabaseType upper-cases its argument before valueOf.
 */
package com.meldaro.uptime.base.datastore;

import junit.framework.TestCase;

public class ConnectionDefinitionTest extends TestCase {

	public void testDatabaseType(){

		ConnectionDefinition definition = new ConnectionDefinition();
		assertTrue(definition.getDatabaseType("oracle") == DatabaseType.ORACLE);
		assertTrue(definition.getDatabaseType("mssql") == DatabaseType.MSSQL);
		assertTrue(definition.getDatabaseType("mysql") == DatabaseType.MYSQL);
		
	}
	
}
