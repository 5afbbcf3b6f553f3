/*
 * Tests MonitorCustom against a stub script executor, checking the command it builds, the message
 * and state it reports, and the captured results. The stub reads the test's fields each time it is
 * called, so a test sets output, errorOutput or throwException before calling run. setUp installs
 * the stub through an overridden factory method and gives the monitor "process" and "hostname"
 * parameters. After setParameters, later changes to the map are applied only by calling
 * setParameters again.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.MonitorCustom;
import com.meldaro.uptime.erdc.baseclass.ScriptExecutionResults;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;
import com.meldaro.uptime.test.fakes.FakeProcess;
import com.meldaro.uptime.test.fakes.FakeShell;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

public class MonitorCustomTest extends TestCase {
    private MonitorCustom monitor;
    private String errorOutput = "";
    private String output = "";
    private Parameters parameters;
    private boolean throwException;
    private FakeProcess fakeProcess;
    private FakeShell fakeShell;
    private ScriptExecutor executor;
    private String scriptName = "testing/bogus.bat";

    @Override protected void setUp() throws Exception {
        // Stub executor: it returns the test-controlled output strings and a file for scriptName,
        // and execute either returns exit code 0 or throws.
        executor = new ScriptExecutor() {
            @Override public String getStandardErr() {
                return errorOutput;
            }

            @Override public String getStandardOut() {
                // A null standard output is turned into an empty string here.
                if (output == null) {
                    return "";
                }
                return output;
            }

            @Override public File getScriptFile() {
                return new File(scriptName);
            }

            @Override public int execute() throws IOException, InterruptedException {
                if (throwException) {
                    // Lets testException drive the monitor's failure path.
                    throw new IOException("exception");
                }
                return 0;
            }
        };
        executor.setShell(fakeShell);
        monitor = new MonitorCustom() {
            // Every monitor run uses the stub, whatever script file is passed in.
            @Override protected ScriptExecutor createScriptExecutor(File scriptFile) {
                return executor;
            }
        };

        parameters = new Parameters();
        parameters.put("process", scriptName);
        parameters.put("hostname", "hostname");
        monitor.setParameters(parameters, null);

        fakeProcess = new FakeProcess();

        fakeShell = new FakeShell();
        fakeShell.setFakeProcess(fakeProcess);
    }

    /**
     * With no error output, the monitor's message is expected to be exactly the script's standard
     * output.
     */
    public void testHappyPath() {
        output = "test";

        monitor.run();

        ScriptExecutionResults results = monitor.getScriptExcecutionResults();
        assertEquals(0, results.getExitCode());
        assertEquals(output, results.getStandardOutput());
        assertEquals(errorOutput, results.getErrorOutput());
        assertEquals(output, monitor.getMessage());
        assertTrue(monitor.isDone());
    }

    public void testCommandIsBuiltFromParameters() {
        parameters.put("args", "a b c d e");
        monitor.setParameters(parameters, null);
        monitor.run();
        String[] runCommand = executor.getRunCommand();
        String runCommandString = Arrays.toString(runCommand);
        // The checks only look for substrings in the printed command array. They confirm the
        // script name and each argument appear, not their order.
        assertTrue(runCommandString.contains("bogus.bat"));
        assertTrue(runCommandString.contains("a"));
        assertTrue(runCommandString.contains("b"));
        assertTrue(runCommandString.contains("c"));
        assertTrue(runCommandString.contains("d"));
        assertTrue(runCommandString.contains("e"));
    }

    public void testNoArgsPassesNoEmptyArgument() {
        monitor.run();
        String[] runCommand = executor.getRunCommand();
        // With no "args" parameter, the hostname is expected to be the last element, so no empty
        // argument is added after it.
        assertEquals("hostname", runCommand[runCommand.length - 1]);
    }

    public void testErrorForMissingProcessParameter() {
        parameters.remove("process");
        monitor.setParameters(parameters, null);

        monitor.run();

        // A missing process parameter is expected to end the run as CRIT with this message, and
        // the run is still marked done.
        assertEquals("Process parameter is missing.", monitor.getMessage());
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        assertTrue(monitor.isDone());
    }

    public void testNullOutput() {
        output = null;
        try {
            monitor.run();
        } catch (RuntimeException e) {
            fail("Unexpected exception");
        }

        // With the stub turning null output into "", the monitor is expected to report "(No
        // output)" and not throw.
        assertEquals("(No output)", monitor.getMessage());
    }

    public void testErrorOutput() {
        output = "test";
        errorOutput = "errorOutput";
        monitor.setParameters(parameters, null);

        monitor.run();

        // Error output is appended to the standard output after ", error data returned: ".
        assertEquals(output + ", error data returned: " + errorOutput, monitor.getMessage());
    }

    public void testHostnameIsSet() {
        monitor.setHostname(null);

        monitor.run();

        // A null hostname is expected to make the monitor stop with CRIT before running the
        // script.
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        assertEquals("Host name is not set.", monitor.getMessage());
        assertTrue(monitor.isDone());
    }

    public void testException() {
        throwException = true;

        monitor.run();

        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        // The exception message is expected after "Monitor failed: ", with state CRIT and the run
        // marked done.
        assertEquals("Monitor failed: exception", monitor.getMessage());
        assertTrue(monitor.isDone());
    }
}
