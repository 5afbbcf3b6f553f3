/*
 * Manual command-line check that runs one command through SshCommunicator against a fixed host and
 * prints the response and the time taken.
 */
package com.meldaro.uptime.erdc.lpar.communication;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SshCommunicatorTestApp {

	private static final Logger logger = LogManager.getLogger(SshCommunicatorTestApp.class);

	public static void main(String[] args) throws Exception {
		logger.info("starting");
		run();
	}

	private static void run() throws Exception {
		SshCommunicator comm = new SshCommunicator("test-host.example", "root", "<password>");
		// A zero timeout skips the overall wait limit in execute.
		comm.setTimeoutInSeconds(0);
		System.out.println(" -------------- 3 runs start ----------------");
		singleRun(comm, "sh test.sh");
		System.out.println(" -------------- 3 runs complete ----------------");

	}

	private static void singleRun(SshCommunicator comm, String cmd) throws Exception {
		long startTime = System.currentTimeMillis();
		try {
			System.out.println("issue cmd - " + cmd);
			String s = comm.execute(cmd);
			System.out.println("Response: " + s);
		} finally {
			long endTime = System.currentTimeMillis();
			System.out.println("Took " + (endTime - startTime) + "ms");
		}
	}
}
