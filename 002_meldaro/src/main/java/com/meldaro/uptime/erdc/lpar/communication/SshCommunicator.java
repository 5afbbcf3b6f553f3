/*
 * Runs one remote command over a password-authenticated JSch SSH session and returns everything
 * the command writes to its output stream until end of stream. Each execute call builds a fresh
 * session and exec channel inside a Callable, runs it on its own single-thread executor, and
 * disconnects the channel and session when the call ends. timeoutSeconds bounds the session and
 * channel connects and the overall wait for the task, so setTimeoutInSeconds must be called before
 * execute to take effect. Log4JProxyLogger forwards JSch's own log output to the log4j logger
 * named com.jcraft.
 */
package com.meldaro.uptime.erdc.lpar.communication;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SshCommunicator {

	private final String hostname;
	private final String username;
	private final String password;
	private int timeoutSeconds;
	private static final Logger logger = LogManager.getLogger(SshCommunicator.class);

	/**
	 * Reads in 255-byte chunks until read returns 0 or -1, so the result holds all output up to
	 * end of stream.
	 */
	private String slurpToEof(InputStream in) throws IOException {
		StringBuilder output = new StringBuilder();

		int nread;
		byte[] buffer = new byte[255];
		while ((nread = in.read(buffer)) > 0) {
			String out = new String(buffer, 0, nread);
			output.append(out);
		}
		return output.toString();
	}

	public SshCommunicator(String hostname, String username, String password) {
		this.hostname = hostname;
		this.username = username;
		this.password = password;
	}

	public String execute(final String command) throws Exception {

		Callable<String> callable = new Callable<String>() {

			@Override
			public String call() throws Exception {
				// The logger is static in JSch, so each call sets it for every session in the
				// process.
				JSch.setLogger(new Log4JProxyLogger());
				JSch ssh = new JSch();
				final Session sshSession = ssh.getSession(username, hostname);

				sshSession.setConfig("StrictHostKeyChecking", "no");
				sshSession.setPassword(password);
				ChannelExec channel = null;
				try {
					attemptConnect(sshSession);

					channel = (ChannelExec) sshSession.openChannel("exec");
					channelDebug(channel);
					channel.setCommand(command);
					logger.debug("sending command: " + command);
					InputStream in = channel.getInputStream();
					// JSch takes milliseconds, so a timeout of 30 seconds becomes 30000.
					channel.connect(timeoutSeconds * 1000);
					channelDebug(channel);

					String output = slurpToEof(in);
					channelDebug(channel);

					return output;
				} finally {
					if (channel != null) {
						channel.disconnect();
					}
					sshSession.disconnect();
				}
			}

			private void channelDebug(ChannelExec channel) {
				logger.debug("channel connected/closed/eof: " + channel.isConnected() + "/" + channel.isClosed() + "/"
						+ channel.isEOF());
			}

			private void attemptConnect(final Session sess) throws Exception {
				try {
					sess.connect(timeoutSeconds * 1000);
				} catch (JSchException e) {
					// Rewrapped in a plain Exception. When ft.get later wraps that in an
					// ExecutionException, its message becomes "java.lang.Exception: " plus the
					// JSch text, which is the form HmcCommunicator compares against.
					throw new Exception(e.getMessage(), e);
				}
			}
		};

		FutureTask<String> ft = new FutureTask<String>(callable);

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(ft);
		// shutdown lets the one queued task run but accepts no more, so awaitTermination returns
		// as soon as that task ends.
		executor.shutdown();

		// With a zero or negative timeout the wait is skipped, and ft.get blocks until the task
		// ends.
		if (timeoutSeconds > 0) {
			boolean finished = executor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
			if (!finished) {
				// shutdownNow interrupts the worker thread before the timeout is reported.
				executor.shutdownNow();
				throw new TimeoutException("Time limit of " + timeoutSeconds + "s exceeded running: " + command
						+ " (on " + hostname + ")");
			}
		}

		// Any exception from the Callable arrives here wrapped in an ExecutionException.
		String execResult = ft.get();

		logger.debug("ssh exec result: '" + execResult + "'");

		return execResult;
	}

	public void setTimeoutInSeconds(int seconds) {
		timeoutSeconds = seconds;
	}

	public static class Log4JProxyLogger implements com.jcraft.jsch.Logger {
		private static Hashtable<Integer, String> name = new Hashtable<Integer, String>();
		static {
			name.put(Integer.valueOf(DEBUG), "DEBUG: ");
			name.put(Integer.valueOf(INFO), "INFO: ");
			name.put(Integer.valueOf(WARN), "WARN: ");
			name.put(Integer.valueOf(ERROR), "ERROR: ");
			name.put(Integer.valueOf(FATAL), "FATAL: ");
		}

		@Override
		public boolean isEnabled(int level) {
			// by default enable all logging
			return true;
		}

		@Override
		public void log(int level, String message) {
			// Levels outside the five cases are ignored.
			Logger jcraft = LogManager.getLogger("com.jcraft");

			switch (level) {
			case DEBUG:
				jcraft.debug(message);
				break;
			case INFO:
				jcraft.info(message);
				break;
			case WARN:
				jcraft.warn(message);
				break;
			case ERROR:
				jcraft.error(message);
				break;
			case FATAL:
				jcraft.fatal(message);
				break;
			}
		}
	}
}
