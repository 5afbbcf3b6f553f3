/*
 * Base for launching an external program through a ProcessBuilderShell and collecting its output.
 * execute first validates the shell and executable, then copies the command line and environment
 * into the shell. It starts the process, drains stdout and stderr on daemon threads into two
 * buffers, and waits with a polling timeout. Subclasses supply the executable and may add
 * validation or shell settings. Buffers, reader threads, arguments and environment are never
 * cleared, so they accumulate across calls on one instance.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.TimeInterval;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ExecutableRunner {

	private Logger logger = LogManager.getLogger(ExecutableRunner.class);
	
	private final Map<String, String> environment = new HashMap<String, String>();
	private final List<String> arguments = new ArrayList<String>();
	protected ProcessBuilderShell shell = null;

	private final StringBuffer standardOut = new StringBuffer();
	protected final StringBuffer standardErr = new StringBuffer();
	private List<Thread> readerThreads = new ArrayList<Thread>();
	/**
	 * Defaults to five minutes; the wait loop turns it into a deadline in milliseconds.
	 */
	private TimeInterval timeout = new Minutes(5);

	public void addEnvironmentVariable(String key, String value) {
		environment.put(key, value);
	}

	public Map<String, String> getEnvironment() {
		return environment;
	}

	public int execute() throws IOException, InterruptedException{
		// A non-zero result skips the launch and becomes the return value. A missing shell or
		// executable throws instead of returning.
		int requiredFlag = checkRequiredAttributes();
		if (requiredFlag != 0) {
			return requiredFlag;
		}
		prepareShellProperties();

		int exitValue = executeShell();
		logger.debug("Execute reporting: " + exitValue);
		return exitValue;
	}

	private int executeShell() throws IOException, InterruptedException {
		int exitValue = 0;

		Process process = null;
		try {
			logger.debug("Starting process...");
			process = shell.start();

			logger.debug("Capturing process output...");
			// Both streams are read at the same time, so a process that fills one pipe is not
			// stalled while the other is being drained.
			captureProcessOutput(process.getInputStream(), standardOut);
			captureProcessOutput(process.getErrorStream(), standardErr);

			exitValue = waitForProcessWithTimeout(process, timeout.asMilliseconds());
			// Reader threads are joined after the exit, so output written just before exit is in
			// the buffers when the caller reads them. Each join is capped at one second.
			waitForReaderThread();
			logger.debug("Process exited with: " + exitValue);
		} finally {
			if (process != null) {
				logger.debug("Destroying process...");
				// Runs on success, on timeout and on exceptions from start or the wait.
				process.destroy();
			}
		}
		return exitValue;
	}

	private int waitForProcessWithTimeout(Process process, long millis)
			throws InterruptedException {
		// Polls exitValue every 500 ms until a value appears or the deadline passes; exitValue
		// throws IllegalThreadStateException while the process runs. With the default five minutes
		// the loop makes at most about 600 polls. On timeout the process is destroyed and 1 is
		// returned, the same value as a program exiting with 1.
		long maxEnd = System.currentTimeMillis() + millis;
		Integer exitVal = null;
		while (exitVal == null && System.currentTimeMillis() < maxEnd) {
			try {
				exitVal = process.exitValue();
			} catch (IllegalThreadStateException e) {
				exitVal = null;
			}
			Thread.sleep(500L);
		}
		if (exitVal == null) {
			process.destroy();
			return 1;
		}
		return exitVal;
	}

	private void waitForReaderThread() throws InterruptedException {
		for (Thread thread : readerThreads) {
			thread.join(1000);
		}
	}

	protected void prepareShellProperties() {
		logger.debug("executable : " + getExecutable());
		logger.debug("arguments: " + getArgumentsString());
		String[] cmds = getRunCommand();
		shell.command(cmds);
		// putAll overrides keys already in the shell's map and leaves the others in place.
		shell.environment().putAll(environment);
	}

	private String getArgumentsString() {
		StringBuffer sb = new StringBuffer();
		for (String arg : arguments) {
			sb.append(arg);
			sb.append(" ");
		}
		return sb.toString();
	}

	public String[] getRunCommand() {
		List<String> commandList = new ArrayList<String>();
		// The executable always comes first, followed by the arguments in the order added. Each
		// argument stays one array element, so spaces inside it are not split.
		commandList.add(getExecutable());
		commandList.addAll(arguments);
		int counter = 0;
		String[] cmds = new String[commandList.size()];
		for (String cmd : commandList) {
			cmds[counter] = cmd;
			counter++;
		}
		return cmds;
	}

	private void captureProcessOutput(InputStream inputStream,
			StringBuffer buffer) {
		AsyncCharReader outReader = new AsyncCharReader(new InputStreamReader(inputStream), buffer);
		Thread thread = new Thread(outReader);
		// Daemon threads cannot keep the JVM alive if a stream never closes.
		thread.setDaemon(true);
		thread.start();
		readerThreads.add(thread);
	}

	protected int checkRequiredAttributes() {
		if (shell == null) {
			throw new IllegalStateException("Shell not set on executor");
		}
		if (getExecutable() == null) {
			throw new IllegalStateException("Executable not set on executor");
		}
		return 0;
	}

	public abstract String getExecutable();

	public void setShell(ProcessBuilderShell shell) {
		this.shell = shell;
	}

	public StringBuffer getStandardOut() {
		return standardOut;
	}

	public StringBuffer getStandardErr() {
		return standardErr;
	}

	public void addArgument(String argument) {
		arguments.add(argument);
	}

	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}
}
