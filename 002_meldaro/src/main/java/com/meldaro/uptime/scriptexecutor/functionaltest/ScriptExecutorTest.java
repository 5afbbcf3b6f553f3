/*
 * Functional tests that run ScriptExecutor through a ProcessBuilderShell against real script files
 * and check the return code and captured output. setUp gives each test a new executor with a shell
 * attached, so arguments added in one test never carry into another. The script paths are
 * relative, so java.io.File resolves them against the working directory, and the extension is
 * picked per platform.
 */
package com.meldaro.uptime.scriptexecutor.functionaltest;

import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import junit.framework.TestCase;

public class ScriptExecutorTest extends TestCase {
    private ScriptExecutor executor;

    @Override
    protected void setUp() throws Exception {
        executor = new ScriptExecutor();
        executor.setShell(new ProcessBuilderShell());
    }

    /**
     * A missing file is expected to give return code -1 and an error message that names the file
     * without its leading slash.
     */
    public void testGetErrorWithNonExistentScriptFile() throws IOException, InterruptedException, ExecutionException {
        executor.setScriptFile(new File("/bogusfile"));
        int retCode = executor.execute();
        assertEquals(-1, retCode);
        assertEquals("Script file 'bogusfile' does not exist", executor.getStandardErr());
    }
    /**
     * Judging by the test name, the longecho script writes more than 512 bytes of output; the test
     * expects it to finish with code 0.
     */
    public void testScriptReturnsWithOutputOver512Bytes() throws IOException, InterruptedException, ExecutionException {
        File longEchoScript = new File("testing/longecho" + getPlatformScriptExtension());
        executor.setScriptFile(longEchoScript);
        int retCode = executor.execute();
        assertEquals(0, retCode);
    }
    
    public void testRunsWithArguments() throws IOException, InterruptedException, ExecutionException {
  
        executor.setScriptFile(new File("testing/runscriptalert-test" + getPlatformScriptExtension()));
        executor.addArgument("argument1");
        int retCode = executor.execute();
        assertEquals(0, retCode);
        System.err.println("output: " + executor.getStandardOut());        
    }
    
    /**
     * Returns ".bat" when the os.name property starts with "Windows" and ".sh" otherwise, so each
     * script under testing needs a copy for both platforms.
     */
    private String getPlatformScriptExtension() {
        if (System.getProperty("os.name").startsWith("Windows")) {
            return ".bat";
        } else {
            return ".sh";
        }
    }
}
