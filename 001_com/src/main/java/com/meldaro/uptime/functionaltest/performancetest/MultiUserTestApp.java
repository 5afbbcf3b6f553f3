/*
 * Measures how long the global scan page takes to load as more logged-in clients poll it in the
 * background. Each round times the page from the main client, then starts five more polling
 * threads, until nthreads reaches 200. That makes 40 rounds, timed at 0, 5, ... 195 background
 * threads.
 */
package com.meldaro.uptime.functionaltest.performancetest;

import com.meldaro.uptime.base.util.Debug;

import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

public class MultiUserTestApp {
	private long timerStart;

	/**
	 * Counts the background threads already requested. The timing line prints it as the load
	 * level.
	 */
	private int nthreads;

	public static void main(String[] args) throws Exception {
		MultiUserTestApp app = new MultiUserTestApp();
		app.start();
	}

	private void startTimer() {
		timerStart = System.currentTimeMillis();
	}

	private int timer() {
		long timerEnd = System.currentTimeMillis();
		int timeTaken = (int) (timerEnd - timerStart);

		return timeTaken;
	}

	private void start() throws Exception {
		UserInterfaceClient client = new UserInterfaceClient();
		client.login("admin", "admin");

		int threadsToAdd = 5;

		while (nthreads < 200) {
			timeInterface(client);
			spinThreads(threadsToAdd);
			nthreads += threadsToAdd;
		}
	}

	private void spinThreads(int howmany) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					UserInterfaceClient client = new UserInterfaceClient();
					client.login("admin", "admin");
					while (true) {
						client.globalScan();
						// Each thread scans every 30 seconds until any exception, such as a failed
						// page check, prints its trace and ends that thread.
						Thread.sleep(30 * 1000L);
					}
				} catch (Exception e) {
					Debug.printStackTrace(e);
				}
			}
		};

		try {
			for (int i = 0; i < howmany; i++) {
				Thread t = new Thread(runnable);
				// Daemon threads do not keep the JVM alive, so they stop once main returns.
				t.setDaemon(true);
				t.start();
				// The one-second gap spreads out the logins and the first scans.
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}

	private void timeInterface(UserInterfaceClient client) throws IOException, HttpException {
		// Three untimed warm-up scans come before the ten timed ones.
		for (int i = 0; i < 3; i++) {
			client.globalScan();
		}

		int totalTime = 0;
		int count = 0;

		for (int i = 0; i < 10; i++) {
			startTimer();
			client.globalScan();
			int timeTaken = timer();
			totalTime += timeTaken;
			count++;

			System.out.println(count + " - " + timeTaken);
		}

		// Integer division truncates, so timed scans of 12, 13 and 13 ms print an average of 12.
		System.out.println(nthreads + ": " + (totalTime / count));
	}
}
