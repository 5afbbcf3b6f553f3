/*
 * Unit tests for ConnectionDefinition: parsing of type names, the MySQL data source receiving the
 * database name, and a null URL for a type with no enum constant.
 */
package com.meldaro.uptime.base.datastore;

import junit.framework.TestCase;

public class ConnectionDefinitionTest extends TestCase  {

    public void testDatabaseType() {
        ConnectionDefinition definition = new ConnectionDefinition();
        
        assertNull(definition.getDatabaseType(null));
        
        // Lower-case names must map to the constants, which depends on the upper-casing in
        // getDatabaseType.
        assertTrue(definition.getDatabaseType("oracle") == DatabaseType.ORACLE);
        assertTrue(definition.getDatabaseType("mssql") == DatabaseType.MSSQL);
        assertTrue(definition.getDatabaseType("mysql") == DatabaseType.MYSQL);
        assertTrue(definition.getDatabaseType("h2") == DatabaseType.H2);
    }

    public void testMysqlDataSourceSelectsDatabase() {
        ConnectionDefinition definition = new ConnectionDefinition("com.mysql.jdbc.Driver", "mysql", "localhost", 3306,
                "uptime", "user", "pass");

        // getDataSource is declared to return a plain DataSource, so the cast also checks that the
        // MySQL branch was taken.
        assertEquals("uptime", ((com.mysql.jdbc.jdbc2.optional.MysqlDataSource) definition.getDataSource()).getDatabaseName());
    }

    public void testJdbcUrlOfUnknownTypeIsNull() {
        ConnectionDefinition definition = new ConnectionDefinition("driver", "db2", "localhost", 50000,
                "uptime", "user", "pass");

        // db2 is not a DatabaseType name, so the type is stored as null and buildJdbcUrl returns
        // null instead of throwing.
        assertNull(definition.getJdbcUrl());
    }
}
