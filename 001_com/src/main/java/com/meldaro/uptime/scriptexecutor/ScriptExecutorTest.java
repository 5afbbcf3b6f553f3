/*
 * JUnit 3 tests of ScriptExecutor driven through a FakeShell that returns a FakeProcess, so the
 * test sets exit codes and stream contents instead of a real program. The tests cover environment
 * and argument handling, the order of the required-attribute checks, and output capture.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.test.fakes.FakeProcess;
import com.meldaro.uptime.test.fakes.FakeShell;

import java.io.ByteArrayInputStream;
import java.io.File;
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

	/**
	 * getEnvironment returns the live map, so the reference taken earlier sees the overwritten
	 * value.
	 */
	public void testOverwriteEnvironmentVariable() {
		assertTrue(executor.getEnvironment().isEmpty());

		executor.addEnvironmentVariable("TEST1", "foo");
		Map<String, String> env = executor.getEnvironment();
		assertEquals("foo", env.get("TEST1"));
		
		executor.addEnvironmentVariable("TEST1", "bar");
		assertEquals("bar", env.get("TEST1"));
	}

	/**
	 * The shell check runs before the executable check, so this message appears even with a script
	 * set.
	 */
	public void testThrowExceptionIfShellNotSet() throws Exception {
		executor.setShell(null);
		executor.setScriptFile(getFakeScriptFile());
		try {
			executor.execute();
			fail("Expected State Exception");
		} catch (IllegalStateException e) {
			assertEquals("Shell not set on executor", e.getMessage());
		}
	}

	/**
	 * With no script file, getExecutable returns null, so the base check throws before the
	 * existence check touches the file.
	 */
	public void testExceptionThrownForScriptNotSet() throws Exception {
		try {
			executor.execute();
			fail("Expected State Exception");
		} catch (IllegalStateException e) {
			assertEquals("Executable not set on executor", e.getMessage());
		}
	}

	/**
	 * The -1 and the message come from the existence check failing for test.script and its .exe
	 * and .bat variants. That check returns before the shell is asked to start.
	 */
	public void testScriptThrowsIOExceptionForMissingScript() throws Exception {
		fakeShell.setThrowExceptionForScriptNotFound(true);
		executor.setScriptFile(getFakeScriptFile());
		int resultCode = executor.execute();
		assertEquals(-1, resultCode);
		assertEquals("Script file 'test.script' does not exist", executor.getStandardErr().toString());
	}

	public void testExitCodeIsFromProcess() throws Exception {
		// FakeFileExists passes the existence check, and its empty path gives the shell a null
		// parent directory.
		executor.setScriptFile(new FakeFileExists(""));
		fakeProcess.setFakeExitCode(3);
		int exitCode = executor.execute();
		assertEquals(3, exitCode);
	}

	/**
	 * The bytes reach the buffer through the reader threads, which execute joins before it
	 * returns.
	 */
	public void testScriptStdOutContent() throws Exception {
		ByteArrayInputStream fakeInputStream = new ByteArrayInputStream("test input stream".getBytes());
		fakeProcess.setFakeInputStream(fakeInputStream);
		fakeProcess.setFakeExitCode(0);
		executor.setScriptFile(new FakeFileExists(""));
		int exitCode = executor.execute();
		assertEquals(0, exitCode);
		StringBuffer stdout = executor.getStandardOut();
		assertNotNull(stdout);
		assertEquals("test input stream", stdout.toString());
	}


	/**
	 * No validation message is added when the file exists, so stderr holds only the process
	 * stream.
	 */
	public void testScriptStdErrContent() throws Exception {
		ByteArrayInputStream fakeErrStream = new ByteArrayInputStream("test error stream".getBytes());
		fakeProcess.setFakeErrorStream(fakeErrStream);
		fakeProcess.setFakeExitCode(0);
		executor.setScriptFile(new FakeFileExists(""));
		int exitCode = executor.execute();
		assertEquals(0, exitCode);
		StringBuffer stderr = executor.getStandardErr();
		assertNotNull(stderr);
		assertEquals("test error stream", stderr.toString());
	}
	
	/**
	 * getRunCommand needs no shell. The executable element is the script's absolute path, which
	 * ends in test.script.
	 */
	public void testOneArgumentIsPassed(){
		assertTrue(executor.getEnvironment().isEmpty());
		
		String argument = "pname";
		executor.addArgument(argument);
		
		executor.setScriptFile(getFakeScriptFile());
		String[] runCommand = executor.getRunCommand();
		String runCommandString = Arrays.toString(runCommand);
		assertTrue(runCommandString.contains("test.script"));
		assertTrue(runCommandString.contains(argument));
		assertTrue(executor.getEnvironment().isEmpty());
	}
	
	/**
	 * The arguments follow the script path in the order they were added.
	 */
	public void testManyArgumentsArePassed(){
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
	
	/**
	 * The argument stays one array element, so the spaced text appears intact.
	 */
	public void testArgumentsWithSpacesWork(){
		assertTrue(executor.getEnvironment().isEmpty());
		
		executor.addArgument("this argument has spaces");
		
		executor.setScriptFile(getFakeScriptFile());
		String[] runCommand = executor.getRunCommand();
		String runCommandString = Arrays.toString(runCommand);
		assertTrue(runCommandString.contains("test.script"));
		assertTrue(runCommandString.contains("this argument has spaces"));
		assertTrue(executor.getEnvironment().isEmpty());
	}

	private File getFakeScriptFile() {
		return new File("test.script");
	}
	
	/**
	 * Overrides only exists, so the file passes ScriptExecutor's check without being on disk.
	 */
	private class FakeFileExists extends File {

		public FakeFileExists(String pathname) {
			super(pathname);
		}
		
		@Override
		public boolean exists() {
			return true;
		}
		
	}

	/**
	 * Each test gets a new fake process, fake shell and executor, with the shell wired to the
	 * process and the executor to the shell.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		fakeProcess = new FakeProcess();
		fakeShell = new FakeShell();
		fakeShell.setFakeProcess(fakeProcess);
		executor = new ScriptExecutor();
		executor.setShell(fakeShell);
	}

}
