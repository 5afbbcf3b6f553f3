/*
 * Asserts that LatestDatabaseVersionLoader.execute returns null, the result Upgrader handles as a
 * database with no recorded version.
 */
package com.meldaro.setup.upgrade.test;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.setup.LatestDatabaseVersionLoader;

import junit.framework.TestCase;

public class DBVerLoaderFunctionalTest1 extends TestCase {

    public void testLoadWithNoTable() {
        LatestDatabaseVersionLoader loader = new LatestDatabaseVersionLoader();
        DatabaseVersion version = loader.execute();
        assertNull(version);
    }

}
