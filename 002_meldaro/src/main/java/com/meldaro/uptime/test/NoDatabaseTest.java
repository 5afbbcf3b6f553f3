package com.meldaro.uptime.test;

import com.meldaro.uptime.database.session.SessionManager;

import junit.framework.TestCase;

/**
 * Base class for tests that run with the session manager in test mode, so
 * that the database is not accessed during the test case.
 */
public abstract class NoDatabaseTest extends TestCase
{
    @Override
    protected void setUp() throws Exception
    {
        SessionManager.setTestMode();
    }

    /**
     * Restores production mode after each test, so a later test that uses the database does not
     * inherit test mode.
     */
    @Override
    protected void tearDown() throws Exception
    {
        SessionManager.setProductionMode();
    }
}
