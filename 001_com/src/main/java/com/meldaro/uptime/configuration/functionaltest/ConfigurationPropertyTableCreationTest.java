/*
 * Functional check that table-creation DDL runs for the configuration property table. A
 * JdbcTableCreator is executed with the configuration property metadata and must report true.
 */
package com.meldaro.uptime.configuration.functionaltest;

import com.meldaro.uptime.configuration.ConfigurationPropertyMetaData;
import com.meldaro.uptime.database.JdbcDdlExecutor;
import com.meldaro.uptime.database.JdbcTableCreator;

import junit.framework.TestCase;

public class ConfigurationPropertyTableCreationTest extends TestCase {
    private ConfigurationPropertyMetaData metaData;
    private JdbcDdlExecutor creator;

    @Override
    protected void setUp() throws Exception {
        // setUp builds new metadata and a new creator before each test, so no state carries over
        // between runs.
        metaData = new ConfigurationPropertyMetaData();
        creator = new JdbcTableCreator();
    }

    public void testCreateTable() throws Exception {
        assertTrue(creator.execute(metaData));
    }
}
