/*
 * Functional tests for the two database dump methods of ProblemReportingCommand, checking that
 * each writes a non-empty file of a fixed name into the working directory.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.ProblemReportingCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;

import java.io.File;
import java.io.IOException;

@OnProductionDatabase
public class ProblemReportingCommandTest  extends RegressionTestBase {
    private ProblemReportingCommand command;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        Parameters params = new Parameters();
        params.put("dataCollectionLength", "1");
        command = new ProblemReportingCommand();
        command.setParameters(params);
    }

    public void testRunNonPerformanceDump() throws IOException {
        // The pre-check fails on a leftover file, since a stale file would let the existence and
        // size checks pass without the dump running.
        File expected = new File("configdata.xml.gz");
        assertFalse(expected.exists());
        try{
            File config = command.dumpNonPerformanceData(session);
            assertNotNull(config);
            assertTrue(config.exists());;
            // Output written anywhere else is removed before failing, because the finally block
            // only deletes the expected path.
            if (!config.getAbsolutePath().equals(expected.getAbsolutePath())) {
                config.delete();
                fail("Output to " + config.getAbsolutePath() + " (expected: " + expected.getAbsolutePath() + ")");
            }
            assertFalse(0L == config.length());
        } finally {
            // Deleting in finally keeps the next run's pre-check from failing on this run's
            // output.
            expected.delete();
        }
    }

    public void testRunPerformanceDump() throws IOException {
        File expected = new File("perfdata.xml.gz");
        assertFalse(expected.exists());
        try{
            File perf = command.dumpPerformanceData(session);
            assertNotNull(perf);
            assertTrue(perf.exists());
            if (!perf.getAbsolutePath().equals(expected.getAbsolutePath())) {
                perf.delete();
                fail("Output to " + perf.getAbsolutePath() + " (expected: " + expected.getAbsolutePath() + ")");
            }
            // A zero-length file counts as a failed dump even though it exists.
            assertFalse(0L == perf.length());
        } finally {
            expected.delete();
        }
    }
}
