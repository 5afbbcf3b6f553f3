/*
 * Plays back parsed checkpoints and times each one. Checkpoints and their pages run in order,
 * while each page's requests run at the same time as RetrieveTasks on a new six-thread pool. All
 * tasks use one HttpClient over a multithreaded connection manager with up to ten connections per
 * host. Tasks call back into this object: appendContents gathers HTML bodies, and shutdownNow
 * stops the current pool and sets an error flag that makes runPages skip the remaining pages.
 * playback must run first, because it builds the shared fetch parameters and the pool that
 * shutdownNow stops.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.WebAppCheckpointTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

public class ThreadedPlayer implements ThreadController {

	private String userAgentString;
	private Integer requestThreadPoolSize = 6;
	private TimeInterval timeout;
	private boolean errorEncountered;
	private String message;
	/**
	 * StringBuffer is synchronized, so worker threads can append to it at the same time.
	 */
	private StringBuffer contents = new StringBuffer();
	private MultiThreadedHttpConnectionManager connectionManager;
	private HttpFetcherParameters fetcherParameters;
	private ExecutorService executor;

	public List<WebAppCheckpointTime> playback(List<UserCheckpoint> userTransactions) {
		fetcherParameters = createFetcherParameters();
		List<WebAppCheckpointTime> transactionTimes = new ArrayList<WebAppCheckpointTime>();
		for (UserCheckpoint userTransaction : userTransactions) {
			long transactionStart = getCurrentTime();
			runPages(userTransaction.getPages());
			// A transaction is still timed after an error; its pages are skipped, so its time
			// covers only the skipping loop.
			transactionTimes.add(calculateDuration(userTransaction, transactionStart));
		}
		// Closes the pooled connections once every checkpoint is done; each call to playback
		// builds a new manager.
		connectionManager.shutdown();
		return transactionTimes;
	}

	private void runPages(List<Page> pages) {
		for (Page page : pages) {
			if (!errorEncountered) {
				runPage(page);
			}
		}
	}

	private WebAppCheckpointTime calculateDuration(UserCheckpoint userTransaction, long transactionStart) {
		WebAppCheckpointTime transactionTime = new WebAppCheckpointTime();
		// Elapsed wall-clock milliseconds; for example, a start of 1000 and a current time of 3500
		// give 2500.
		transactionTime.setTimeTaken(getCurrentTime() - transactionStart);
		transactionTime.setName(userTransaction.getName());
		return transactionTime;
	}

	private void runPage(Page page) {
		// Kept in a field so that shutdownNow, called from a worker thread, stops this page's
		// pool.
		executor = newExecutor();
		for (Request request : page.getRequests()) {
			RetrieveTask task = createRequestTask(page, request);
			try {
				executor.execute(task);
			} catch (RejectedExecutionException e) {
				// The pool was cancelled by a failed request; the rest of the page is skipped.
				break;
			}
		}
		executor.shutdown();
		try {
			// Blocks until the page's tasks end or 600 seconds pass, and only then does the next
			// page start.
			executor.awaitTermination(600, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// If this thread is interrupted while waiting, the pool's running tasks are sent
			// interrupts as well.
			executor.shutdownNow();
		}
	}

	private RetrieveTask createRequestTask(Page page, Request request) {
		RetrieveTask requestTask = new RetrieveTask();
		requestTask.setRequest(request);
		requestTask.setFetcherPrameters(fetcherParameters);
		// Null for a page without a login.
		String decodedAuthString = page.getDecodedAuthString();
		requestTask.setAuthenticationString(decodedAuthString);
		requestTask.setController(this);
		return requestTask;
	}

	private ExecutorService newExecutor() {
		return Executors.newFixedThreadPool(requestThreadPoolSize);
	}

	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	private HttpFetcherParameters createFetcherParameters() {
		HttpFetcherParameters fetcherParameters = new HttpFetcherParameters();
		populateMonitorParameters(fetcherParameters);
		populateConnectionManager(fetcherParameters);
		return fetcherParameters;
	}

	private void populateConnectionManager(HttpFetcherParameters fetcherParameters) {
		HttpConnectionManagerParams params = getConnectionParams();
		connectionManager = new MultiThreadedHttpConnectionManager();
		connectionManager.setParams(params);
		fetcherParameters.setHttpClient(new HttpClient(connectionManager));
	}

	private void populateMonitorParameters(HttpFetcherParameters fetcherParameters) {
		// A blank or whitespace-only agent string is left unset, as is a null timeout, so the
		// parameters keep null for them.
		if (userAgentString != null && !(userAgentString.trim().length() == 0)) {
			fetcherParameters.setAgentString(userAgentString);
		}

		if (timeout != null) {
			fetcherParameters.setTimeout(timeout);
		}
	}

	private HttpConnectionManagerParams getConnectionParams() {
		HttpConnectionManagerParams params = new HttpConnectionManagerParams();
		params.setDefaultMaxConnectionsPerHost(10);
		return params;
	}

	public void shutdownNow(String message) {
		// Rejects any later execute call, which runPage meets as RejectedExecutionException, and
		// interrupts the running tasks.
		executor.shutdownNow();
		this.message = message;
		errorEncountered = true;
	}

	/**
	 * Returns the contents of all the combined HTML responses.
	 * 
	 * @return the combined contents
	 */
	public String getContents() {
		return contents.toString();
	}

	/**
	 * Sets the agent string to identify the polling station to web servers.
	 * 
	 * @param userAgentString
	 */
	public void setUserAgentString(String userAgentString) {
		this.userAgentString = userAgentString;
	}

	/**
	 * Max time interval to wait for HTTP responses for each request. Otherwise,
	 * an HTTP error is raised.
	 * 
	 * @param timeout
	 */
	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return true if one of the requests encountered a timeout or some other
	 *         failure.
	 */
	public boolean isErrorEncountered() {
		return errorEncountered;
	}

	public String getMessage() {
		return message;
	}

	public void appendContents(String contents) {
		if (contents != null) {
			this.contents.append(contents);
		}
	}

}
