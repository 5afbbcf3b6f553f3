/*
 * Tests FileSystemEvaluator in two ways. MockFscapRules records how parameters become threshold,
 * exclusion and special-case rules, and fixed filesystem rows check the state and message that
 * result. Each test fills userInput, and runWorker then wraps it in fresh CommonMonitorParameters
 * and runs the evaluator on parsed data, so parameters must be set before runWorker. In the fake
 * data /var is 90% full and /export 47%, and every other row is below 30%.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.FileSystemEvaluator;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataParser;

import java.io.IOException;

import junit.framework.TestCase;

public class FileSystemEvaluatorTest extends TestCase {

    private FileSystemEvaluator worker;
    private MockFscapRules mockFscapRules;
    private Parameters userInput;

    @Override
    public void setUp() {
        worker = new FileSystemEvaluator();
        mockFscapRules = new MockFscapRules();
        worker.setRules(mockFscapRules);
        // Every test carries this hostname; thresholds and patterns are added per test.
        userInput = new Parameters();
        userInput.put("hostname", "fake");
    }

    public void testRuleSetupSimple() {
        setWarningCriticalParameters();

        runWorker();

        assertEquals("warn=70 crit=90 ", mockFscapRules.getLog());
    }

    public void testRuleSetupExclusions() {
        setExcludeParameters();

        runWorker();

        assertEquals("exclude=/u* exclude=/proc exclude=/mnt ", mockFscapRules.getLog());
    }

    public void testRuleSetupSpecialCases() {
        setSpecialCaseParameters();

        runWorker();

        assertEquals("special=/users-70-90 special=/tmp-50-70 special=/data-80-95 ", mockFscapRules.getLog());
    }

    /**
     * The log order is warn, crit, exclusions, then special cases. That is the order in which the
     * evaluator applies them, not the order the parameters were put in. Numbered entries appear in
     * index order 1, 2, 3.
     */
    public void testRuleSetupAllParameters() {
        setWarningCriticalParameters();
        setExcludeParameters();
        setSpecialCaseParameters();

        runWorker();

        assertEquals("warn=70 crit=90 " +
                "exclude=/u* exclude=/proc exclude=/mnt " +
                "special=/users-70-90 special=/tmp-50-70 special=/data-80-95 ",
                mockFscapRules.getLog());
    }

    /**
     * With crit 90, /var at exactly 90% counts as critical, so the critical threshold is
     * inclusive. /export at 47% is over warn 40, yet the expected message names only /var.
     */
    public void testRunCritical() {
        userInput.put("warn", "40");
        userInput.put("crit", "90");

        runWorker();

        assertEquals(ErdcTransientState.CRIT, worker.getState());
        assertEquals("/var is 90% full", worker.getMessage());
    }

    /**
     * New CommonMonitorParameters are built on each call, so each run sees userInput as it stands
     * at that moment.
     */
    private void runWorker() {
        CommonMonitorParameters parameters = new CommonMonitorParameters();
        parameters.setParameters(userInput);
        worker.setParameters(parameters);
        worker.run(getFakeData());
    }

    /**
     * With crit 95 nothing is critical, and both /var (90%) and /export (47%) exceed warn 40. They
     * are listed in row order, separated by a comma.
     */
    public void testRunWarning() {
        userInput.put("warn", "40");
        userInput.put("crit", "95");

        runWorker();
        assertEquals(ErdcTransientState.WARN, worker.getState());
        assertEquals("/var is 90% full, /export is 47% full", worker.getMessage());
    }

    /**
     * With /var excluded, the highest remaining row is /export at 47%, below warn 70, so the state
     * is TBD with the all-clear message.
     */
    public void testRunExcludingVar() {
        setWarningCriticalParameters();
        userInput.put("exclude1", "/var");

        runWorker();

        assertEquals(ErdcTransientState.TBD, worker.getState());
        assertEquals("All filesystems are within acceptable levels", worker.getMessage());
    }

    /**
     * runWorker first sets parameters and runs on the fake data. The second run, with null data,
     * must then report CRIT with the retrieval message.
     */
    public void testFailToConnect() {
        runWorker();

        worker.run(null);

        assertEquals(ErdcTransientState.CRIT, worker.getState());
        assertEquals("Could not retrieve filesystems", worker.getMessage());
    }

    /**
     * An empty array is handled differently from null: it gives WARN with its own message rather
     * than CRIT.
     */
    public void testEmptyResonseFromAgent() {
        setWarningCriticalParameters();

        runWorker();

        worker.run(new FSData[0]);

        final String noData = "Could not collect data";
        assertEquals(noData, worker.getMessage());
        assertEquals(ErdcTransientState.WARN, worker.getState());
    }

    /**
     * One row per filesystem, each ending in percent used and mount point, after a single leading
     * line, in the form parseFSData reads.
     */
    private FSData[] getFakeData() {
        String fscapData = "200512061546\n" +
                "/dev/md/dsk/d0       5604155 1608732 3939382    29%    /\n" +
                "/dev/md/dsk/d1       2055705 1784117  209917    90%    /var\n" +
                "/dev/dsk/c1t5d0s2    17505838 2674768 14656012    16%    /sysrestore\n" +
                "/dev/dsk/c0t4d0s2    351098905 162599622 184988294    47%    /export\n" +
                "/dev/dsk/c1t2d0s0    48063794 4282459 43300698     9%    /userbackup\n";
        return buildFsData(fscapData);
    }

    /**
     * A parse failure returns null, which the evaluator reports as a failed retrieval, as
     * testFailToConnect shows.
     */
    private FSData[] buildFsData(String fscapData) {
        PerformanceDataParser parser = new PerformanceDataParser();
        try {
            return parser.parseFSData(fscapData);
        } catch (IOException e) {
            return null;
        }
    }

    private void setWarningCriticalParameters() {
        userInput.put("warn", "70");
        userInput.put("crit", "90");
    }

    private void setExcludeParameters() {
        userInput.put("exclude1", "/u*");
        userInput.put("exclude2", "/proc");
        userInput.put("exclude3", "/mnt");
    }

    private void setSpecialCaseParameters() {
        userInput.put("fs1", "/users");
        userInput.put("warn1", "70");
        userInput.put("crit1", "90");
        userInput.put("fs2", "/tmp");
        userInput.put("warn2", "50");
        userInput.put("crit2", "70");
        userInput.put("fs3", "/data");
        userInput.put("warn3", "80");
        userInput.put("crit3", "95");
    }

}
