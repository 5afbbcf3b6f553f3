/*
 * Tests FscapEvaluator's state and message for a fixed file-system listing under different
 * thresholds and exclusions. setUp sets default global warn 70 and crit 90, excludes "/u*",
 * "/proc" and "/mnt", and adds per-file-system rules for /users, /tmp and /data. Each test then
 * overrides parameters before calling evaluate, which builds the evaluator from the parameters as
 * they stand at that moment. In the listing, /, /var, /sysrestore, /export and /userbackup are
 * 29%, 90%, 16%, 47% and 9% used.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.fscap.FscapEvaluator;
import com.meldaro.uptime.erdc.fscap.FscapParser;
import com.meldaro.uptime.erdc.fscap.MonitorFscapParser;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataParser;

import java.io.IOException;

import junit.framework.TestCase;

public class FileSystemEvaluatorTest extends TestCase {
    private Parameters parameters;
    private FscapEvaluator evaluator;

    public void setUp() {
        parameters = new Parameters();
        setGlobalParameters();
        setExcludeParameters();
        setSpecialCaseParameters();
    }

    /**
     * With warn 40 and crit 90, /var (90%) and /export (47%) both exceed 40. The test expects
     * WARN, not CRIT, so /var at exactly 90% is not counted as over the critical limit.
     */
    public void testRunCritical() {
        parameters.put("warn", "40");
        parameters.put("crit", "90");
        evaluate(getFakeData());

        assertEquals(ErdcTransientState.WARN, evaluator.evaluate());
        assertEquals("/var 90% used is greater than 40%, /export 47% used is greater than 40%",
                     evaluator.getMessage());
    }

    /**
     * With crit raised to 95, the outcome is the same WARN as above, because no file system
     * reaches 95%.
     */
    public void testRunWarning() {
        parameters.put("warn", "40");
        parameters.put("crit", "95");
        evaluate(getFakeData());

        assertEquals(ErdcTransientState.WARN, evaluator.evaluate());
        assertEquals("/var 90% used is greater than 40%, /export 47% used is greater than 40%",
                     evaluator.getMessage());
    }

    public void testRunExcludingVar() {
        // This replaces the "/u*" exclusion, so /userbackup is checked again. With /var excluded,
        // the highest use is /export at 47%, below the default warn of 70, so the result is OK.
        parameters.put("exclude1", "/var");

        evaluate(getFakeData());

        assertEquals(ErdcTransientState.OK, evaluator.evaluate());
        assertEquals("All file systems are within acceptable levels", evaluator.getMessage());
    }

    public void testEmptyResonseFromAgent() {
        // An empty listing is expected to give WARN with a no-data message, not OK.
        evaluate(new FSData[]{});

        String noData = "No file systems to process";
        assertEquals(ErdcTransientState.WARN, evaluator.evaluate());
        assertEquals(noData, evaluator.getMessage());
    }

    /**
     * Must be called after the test has finished changing parameters, because the parser is
     * created from them here.
     */
    private void evaluate(FSData[] fsData) {
        CommonMonitorParameters commonMonitorParameters = new CommonMonitorParameters();
        commonMonitorParameters.setParameters(parameters);

        FscapParser parser = new MonitorFscapParser(commonMonitorParameters);
        evaluator = new FscapEvaluator(parser, fsData);
    }

    private FSData[] getFakeData() {
        // The first line is a timestamp, and each following line gives device, sizes, percent used
        // and mount point.
        String fscapData =
                "200512061546\n" + "/dev/md/dsk/d0       5604155 1608732 3939382    29%    /\n"
                        + "/dev/md/dsk/d1       2055705 1784117  209917    90%    /var\n"
                        + "/dev/dsk/c1t5d0s2    17505838 2674768 14656012    16%    /sysrestore\n"
                        + "/dev/dsk/c0t4d0s2    351098905 162599622 184988294    47%    /export\n"
                        + "/dev/dsk/c1t2d0s0    48063794 4282459 43300698     9%    /userbackup\n";

        return buildFsData(fscapData);
    }

    private FSData[] buildFsData(String string) {
        PerformanceDataParser parser = new PerformanceDataParser();
        try {
            return parser.parseFSData(string);
        } catch (IOException e) {
            // A parse failure yields null instead of failing the test here.
            return null;
        }
    }

    private void setGlobalParameters() {
        parameters.put("global_warn_rule", "Percent Used");
        parameters.put("global_crit_rule", "Percent Used");
        parameters.put("warn", "70");
        parameters.put("crit", "90");
    }

    private void setExcludeParameters() {
        parameters.put("exclude1", "/u*");
        parameters.put("exclude2", "/proc");
        parameters.put("exclude3", "/mnt");
    }

    private void setSpecialCaseParameters() {
        parameters.put("fs1", "/users");
        parameters.put("warn_rule_1", "Percent Used");
        parameters.put("warn1", "70");
        parameters.put("crit_rule_1", "Percent Used");
        parameters.put("crit1", "90");

        parameters.put("fs2", "/tmp");
        parameters.put("warn_rule_2", "Percent Used");
        parameters.put("warn2", "50");
        parameters.put("crit_rule_2", "Percent Used");
        parameters.put("crit2", "70");

        parameters.put("fs3", "/data");
        parameters.put("warn_rule_3", "Percent Used");
        parameters.put("warn3", "80");
        parameters.put("crit_rule_3", "Percent Used");
        parameters.put("crit3", "95");
    }
}
