package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.test.fakes.FakePreparedStatement;

import junit.framework.TestCase;

/**
 * Shared base for metadata tests; subclasses use the fake statement to read back bound parameters.
 */
public class MetaDataTest extends TestCase {

    protected FakePreparedStatement stmt;

    protected void setUp() throws Exception {
        stmt = new FakePreparedStatement();
    }

    public void testBogus() throws Exception {
        //bogus test so JUnit doesn't complain about the test class not having any non-inherited tests
    }
}
