/*
 * Plays back user checkpoints by fetching each page's requests concurrently and timing each
 * checkpoint in wall-clock milliseconds. playback builds one HttpClient over a multi-threaded
 * connection manager and shares it with every request task. It then runs each checkpoint's pages
 * in order, giving each page a fresh pool of six threads that is awaited before the next page
 * starts. Tasks report back through the ThreadController callbacks: appendContents gathers text,
 * and shutdownNow cancels the current pool and raises the error flag that makes later pages be
 * skipped.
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

/**
 * Uses a multi-threaded HttpClient connection manager to play back and time UserCheckpoint(s)
 * asychronously.
 * 
 */
public class ThreadedPlayer implements ThreadController {

    private String userAgentString;
    /**
     * Thread count of each per-page pool, so at most six requests of one page are in flight at
     * once.
     */
    private final static Integer requestThreadPoolSize = 6;
    private TimeInterval timeout;
    /**
     * Set only by shutdownNow and never cleared, so once true every later page is skipped,
     * including pages of later checkpoints.
     */
    private boolean errorEncountered;
    private String message;
    private final StringBuilder contents = new StringBuilder();

    // HttpClient Infrastructure for Request Task
    private MultiThreadedHttpConnectionManager connectionManager;
    private HttpFetcherParameters fetcherParameters;
    /**
     * Pool for the page currently running; it is replaced for every page, and shutdownNow acts on
     * whichever one is current.
     */
    private ExecutorService executor;

    /**
     * Returns one timing per input checkpoint, in input order; checkpoints whose pages are all
     * skipped after an error still get an entry with a near-zero time.
     */
    public List<WebAppCheckpointTime> playback(List<UserCheckpoint> userTransactions) {
        fetcherParameters = createFetcherParameters();
        List<WebAppCheckpointTime> transactionTimes = new ArrayList<WebAppCheckpointTime>();
        for (UserCheckpoint userTransaction : userTransactions) {
            long transactionStart = getCurrentTime();
            runPages(userTransaction.getPages());
            transactionTimes.add(calculateDuration(userTransaction, transactionStart));
        }
        // Releases the pooled connections once every checkpoint has run.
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
        // For example, a start of 1000 and an end of 1450 give 450 ms, covering all of the
        // checkpoint's pages, including waiting for each pool.
        transactionTime.setTimeTaken(getCurrentTime() - transactionStart);
        transactionTime.setName(userTransaction.getName());
        return transactionTime;
    }

    private void runPage(Page page) {
        // A shut-down executor cannot take new tasks, so each page needs its own pool.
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
        // Refuses new tasks but lets queued and running ones finish.
        executor.shutdown();
        // The boolean result is not checked, so after 600 seconds the method returns and the next
        // page starts even if tasks are still running.
        try {
            //Wait until all threads are finish
            executor.awaitTermination(600, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interrupt, running tasks are interrupted and queued ones are dropped.
            executor.shutdownNow();
        }
    }

    private RetrieveTask createRequestTask(Page page, Request request) {
        RetrieveTask requestTask = new RetrieveTask();
        requestTask.setRequest(request);
        requestTask.setFetcherPrameters(fetcherParameters);
        requestTask.setAuthenticationString(page.getDecodedAuthString());
        // Lets the task call back into appendContents and shutdownNow from its worker thread.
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
        // A null or blank user agent is not passed to the fetcher parameters.
        if (!(userAgentString == null || userAgentString.trim().length() == 0)) {
            fetcherParameters.setAgentString(userAgentString);
        }
        if (timeout != null) {
            fetcherParameters.setTimeout(timeout);
        }
    }

    private HttpConnectionManagerParams getConnectionParams() {
        HttpConnectionManagerParams params = new HttpConnectionManagerParams();
        //Maximum number of connections that a single host is allowed to open at a time
        params.setDefaultMaxConnectionsPerHost(10);
        return params;
    }

    @Override
    public void shutdownNow(String message) {
        // Called from a task thread; after this, further execute calls in runPage throw
        // RejectedExecutionException, which ends that page's loop.
        executor.shutdownNow();
        this.message = message;
        this.errorEncountered = true;
    }
    
    public String getContents() {
        return contents.toString();
    }
    
    public void setUserAgentString(String userAgentString) {
        this.userAgentString = userAgentString;
    }

    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }

    public boolean isErrorEncountered() {
        return errorEncountered;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void appendContents(String contents) {
        if (contents != null) {
            this.contents.append(contents);
        }
    }
}
