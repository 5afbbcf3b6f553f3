/*
 * Tests the error messages of WebAppMonitorPlayerValidator for a null and for an empty checkpoint
 * list. setUp gives the validator one checkpoint holding one page, so each test starts from that
 * baseline and replaces it with the bad input.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.webappmonitor.Page;
import com.meldaro.webappmonitor.UserCheckpoint;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class MonitorWebAppPlayerValidatorTest extends TestCase {
    private WebAppMonitorPlayerValidator validator;

    @Override
    protected void setUp() throws Exception {
        validator = new WebAppMonitorPlayerValidator();
        List<UserCheckpoint> userTransactions = new ArrayList<UserCheckpoint>();
        UserCheckpoint userTransaction = new UserCheckpoint();
        Page page = new Page();
        userTransaction.add(page);
        userTransactions.add(userTransaction);
        validator.setUserCheckpoints(userTransactions);
    }

    public void testNullScript() {
        // Null stands for a missing script and must fail with a message asking for one.
        validator.setUserCheckpoints(null);
        assertFalse(validator.isValid());
        assertEquals("Specify a script.", validator.getError());
    }

    public void testEmptyScript() {
        // An empty list stands for a script with no requests and gets its own message, distinct
        // from the null case.
        validator.setUserCheckpoints(new ArrayList<UserCheckpoint>());

        assertFalse(validator.isValid());
        assertEquals("Script doesn't contain any valid requests.", validator.getError());
    }
}
