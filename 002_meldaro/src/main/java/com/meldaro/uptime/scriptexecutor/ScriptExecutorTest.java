/*
 * Exercises ScriptExecutor against a fake shell and fake process, so most runs start no real
 * program. A file subclass that always exists gets past the existence check, and the fake process
 * supplies the exit code and stream contents. The tests cover environment and argument handling,
 * the precondition errors, the missing-script result and captured output. One test runs a real
 * shell script that must time out. setUp builds a fresh executor for every test.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.test.fakes.FakeProcess;
import com.meldaro.uptime.test.fakes.FakeShell;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import junit.framework.TestCase;

public class ScriptExecutorTest extends TestCase {

    private ScriptExecutor executor = null;
    private FakeShell fakeShell;
    private FakeProcess fakeProcess;

    public void testCanSetAndGetScriptPath() {
        assertNull(executor.getScriptFile());
        executor.setScriptFile(getFakeScriptFile());
        assertNotNull(executor.getScriptFile());
        assertEquals("test.script", executor.getScriptFile().getName());
    }

    public void testSetupOneEnvironmentVariable() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addEnvironmentVariable("TEST", "foo");
        Map<String, String> env = executor.getEnvironment();
        assertEquals("foo", env.get("TEST"));
    }

    public void testSetupTwoEnvironmentVariables() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addEnvironmentVariable("TEST1", "foo");
        executor.addEnvironmentVariable("TEST2", "bar");
        Map<String, String> env = executor.getEnvironment();
        assertEquals("foo", env.get("TEST1"));
        assertEquals("bar", env.get("TEST2"));
    }

    public void testOverwriteEnvironmentVariable() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addEnvironmentVariable("TEST1", "foo");
        Map<String, String> env = executor.getEnvironment();
        assertEquals("foo", env.get("TEST1"));
        // The same map object shows the new value, since getEnvironment returns the live map and a
        // repeated key replaces the old entry.
        executor.addEnvironmentVariable("TEST1", "bar");
        assertEquals("bar", env.get("TEST1"));
    }

    public void testThrowExceptionIfShellNotSet() throws Exception {
        // Setting a script isolates the shell check, which the base class makes before the
        // executable check.
        executor.setShell(null);
        executor.setScriptFile(getFakeScriptFile());
        try {
            executor.execute();
            fail("Expected State Exception");
        } catch (IllegalStateException e) {
            // expected
            assertEquals("Shell not set on executor", e.getMessage());
        }
    }

    public void testExceptionThrownForScriptNotSet() throws Exception {
        try {
            // The fake shell is set but no script is, so getExecutable returns null and the base
            // check throws.
            executor.execute();
            fail("Expected State Exception");
        } catch (IllegalStateException e) {
            // expected
            assertEquals("Executable not set on executor", e.getMessage());
        }
    }

    public void testScriptThrowsIOExceptionForMissingScript() throws Exception {
        fakeShell.setThrowExceptionForScriptNotFound(true);
        executor.setScriptFile(getFakeScriptFile());
        // With test.script absent from the working directory under all three names, the existence
        // check returns -1 before the shell is started, so the fake shell's flag plays no part in
        // this result.
        int resultCode = executor.execute();
        assertEquals(-1, resultCode);
        assertEquals("Script file 'test.script' does not exist", executor.getStandardErr());
    }

    public void testExitCodeIsFromProcess() throws Exception {
        // An empty path is enough because the overridden exists() never consults the file system.
        executor.setScriptFile(new FakeFileExists(""));
        fakeProcess.setFakeExitCode(3);
        int exitCode = executor.execute();
        assertEquals(3, exitCode);
    }

    public void testScriptStdOutContent() throws Exception {
        ByteArrayInputStream fakeInputStream = new ByteArrayInputStream("test input stream".getBytes());
        // These bytes reach getStandardOut through the AsyncCharReader that the runner submits for
        // the process input stream.
        fakeProcess.setFakeInputStream(fakeInputStream);
        fakeProcess.setFakeExitCode(0);
        executor.setScriptFile(new FakeFileExists(""));

        int exitCode = executor.execute();
        assertEquals(0, exitCode);
        String stdout = executor.getStandardOut();
        assertNotNull(stdout);
        assertEquals("test input stream", stdout);
    }

    public void testScriptStdErrContent() throws Exception {
        ByteArrayInputStream fakeErrStream = new ByteArrayInputStream("test error stream".getBytes());
        // Standard error here is the process's error stream, not the precondition message, because
        // the existence check passed.
        fakeProcess.setFakeErrorStream(fakeErrStream);
        fakeProcess.setFakeExitCode(0);
        executor.setScriptFile(new FakeFileExists(""));

        int exitCode = executor.execute();
        assertEquals(0, exitCode);
        String stderr = executor.getStandardErr();
        assertNotNull(stderr);
        assertEquals("test error stream", stderr);
    }

    public void testOneArgumentIsPassed() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addArgument("pname");
        executor.setScriptFile(getFakeScriptFile());

        // getRunCommand needs no shell, so the command can be checked without executing anything.
        String[] runCommand = executor.getRunCommand();
        String runCommandString = Arrays.toString(runCommand);

        assertTrue(runCommandString.contains("test.script"));
        assertTrue(runCommandString.contains("pname"));
        // Arguments stay out of the environment map.
        assertTrue(executor.getEnvironment().isEmpty());
    }

    public void testManyArgumentsArePassed() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addArgument("pname1");
        executor.addArgument("pname2");
        executor.addArgument("pname3");
        executor.setScriptFile(getFakeScriptFile());

        String[] runCommand = executor.getRunCommand();
        String runCommandString = Arrays.toString(runCommand);

        assertTrue(runCommandString.contains("test.script"));
        assertTrue(runCommandString.contains("pname1"));
        assertTrue(runCommandString.contains("pname2"));
        assertTrue(runCommandString.contains("pname3"));
        assertTrue(executor.getEnvironment().isEmpty());
    }

    public void testArgumentsWithSpacesWork() {
        assertTrue(executor.getEnvironment().isEmpty());
        executor.addArgument("this argument has spaces");
        executor.setScriptFile(getFakeScriptFile());

        // Had the argument been split, Arrays.toString would join the pieces with ", ", and the
        // whole phrase would not be found; finding it shows one element.
        String[] runCommand = executor.getRunCommand();
        String runCommandString = Arrays.toString(runCommand);

        assertTrue(runCommandString.contains("test.script"));
        assertTrue(runCommandString.contains("this argument has spaces"));
        assertTrue(executor.getEnvironment().isEmpty());
    }

    /**
     * A script that outlives its timeout is stopped and reported with exit value 1.
     */
    public void testHungScriptTimesOut() throws Exception {
        // Needs a POSIX /bin/sh, since this runs a real process through a ProcessBuilderShell.
        File script = File.createTempFile("hung", ".sh");
        script.deleteOnExit();
        // exec replaces the shell with sleep, so destroying the started process ends the sleep
        // itself and closes the pipes that the readers wait on.
        Files.write(script.toPath(), "#!/bin/sh\nexec sleep 10\n".getBytes());
        script.setExecutable(true);
        executor.setShell(new ProcessBuilderShell());
        executor.setScriptFile(script);
        executor.setTimeout(new Seconds(1));

        long start = System.currentTimeMillis();
        assertEquals(1, executor.execute());
        // 8000 ms is under the 10-second sleep, so passing shows the output reads did not wait for
        // the script to end. The expected time is about 1 s of polling plus at most one 500 ms
        // sleep.
        assertTrue(System.currentTimeMillis() - start < 8000);
    }

    /**
     * Only a File object; nothing is created on disk by it.
     */
    private File getFakeScriptFile() {
        return new File("test.script");
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        fakeProcess = new FakeProcess();
        fakeShell = new FakeShell();
        // The fake shell is handed this fake process, which each test configures before calling
        // execute().
        fakeShell.setFakeProcess(fakeProcess);

        executor = new ScriptExecutor();
        executor.setShell(fakeShell);
    }

    /**
     * A file that always reports that it exists.
     */
    private static class FakeFileExists extends File {

        public FakeFileExists(String pathname) {
            super(pathname);
        }

        /**
         * Always true, so doesScriptExist accepts the file on its first check and keeps this
         * instance as the script file.
         */
        @Override
        public boolean exists() {
            return true;
        }

    }
}
