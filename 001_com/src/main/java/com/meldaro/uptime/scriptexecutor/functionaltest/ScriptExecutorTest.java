/*
 * Functional tests that run ScriptExecutor through a real ProcessBuilderShell against script files
 * under a relative "testing" directory, so they pass only when run from a working directory that
 * contains it. setUp builds a new executor for each test, so script files and arguments never
 * carry over between tests.
 */
package com.meldaro.uptime.scriptexecutor.functionaltest;

import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

public class ScriptExecutorTest extends TestCase {
    private ScriptExecutor executor;

    @Override
    protected void setUp() throws Exception {
        executor = new ScriptExecutor();
        executor.setShell(new ProcessBuilderShell());
    }

    public void testGetErrorWithNonExistentScriptFile() throws IOException, InterruptedException {
        executor.setScriptFile(new File("/bogusfile"));
        int retCode = executor.execute();
        assertEquals(-1, retCode);
        // The expected message holds only the file name, not the leading slash of the path that
        // was passed in.
        assertEquals("Script file 'bogusfile' does not exist", executor.getStandardErr()
                .toString());
    }

    public void testScriptReturnsWithOutputOver512Bytes() throws IOException, InterruptedException {
        File longEchoScript = getScriptBasedOnOS();
        executor.setScriptFile(longEchoScript);
        int retCode = executor.execute();
        assertEquals(0, retCode);
    }

    /**
     * The check ignores case, so any os.name containing "windows" picks the .bat script and every
     * other OS gets the .sh one.
     */
    private File getScriptBasedOnOS() {
        String osName = System.getProperty("os.name");
        File longEchoScript;
        if (osName.toLowerCase()
                .contains("windows")) {
            longEchoScript = getWindowsScript();
        } else {
            longEchoScript = getNixScript();
        }
        return longEchoScript;
    }

    public void testRunsWithArguments() throws IOException, InterruptedException {
        executor.setScriptFile(new File("testing/runscriptalert-test.bat"));
        executor.addArgument("argument1");
        int retCode = executor.execute();
        assertEquals(0, retCode);
        // Output goes to stderr only for a person to read; nothing asserts on it.
        System.err.println("output: " + executor.getStandardOut());
    }

    private File getNixScript() {
        File file = new File("testing/longecho.sh");
        return file;
    }

    private File getWindowsScript() {
        return new File("testing/longecho.bat");
    }


}
