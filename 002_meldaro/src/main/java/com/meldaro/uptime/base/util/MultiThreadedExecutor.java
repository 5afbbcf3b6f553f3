/*
 * Runs a batch of Callables in parallel and collects their non-null results. runAll builds a fixed
 * pool of at most 25 named threads, submits every task to an ExecutorCompletionService and shuts
 * the pool down. It then takes results in completion order, not submission order. A task that
 * throws is logged and skipped, and a five-minute wait with no completion, or an interrupt, stops
 * gathering and returns what was collected so far.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MultiThreadedExecutor<T> {
    private static final Logger logger = LogManager.getLogger(MultiThreadedExecutor.class);

    /**
     * For example, 40 tasks get 25 threads, and the other 15 wait in the queue until a thread is
     * free.
     */
    private static final int maxAmountOfThreads = 25;
    public Collection<T> runAll(Collection<Callable<T>> tasksToRun) {
        int poolSize = getPoolSize(tasksToRun);

        ExecutorService executor = Executors.newFixedThreadPool(poolSize, new NamedThreadFactory("MultiThreadedExecutor"));

        CompletionService<T> futureQueue = new ExecutorCompletionService<T>(executor);

        for (Callable<T> callable : tasksToRun) {
            futureQueue.submit(callable);
        }

        // shutdown only refuses new submissions; the queued tasks still run, and the threads exit
        // once the queue is empty.
        executor.shutdown();

        return gatherRetrievalResults(tasksToRun, futureQueue);
    }

    private int getPoolSize(Collection<Callable<T>> tasksToRun) {
        // An empty collection still gets one thread, because newFixedThreadPool rejects a size of
        // zero.
        int taskCount = 1;
        if (!tasksToRun.isEmpty()) {
            taskCount = tasksToRun.size();
        }
        return Math.min(maxAmountOfThreads, taskCount);
    }

    private Collection<T> gatherRetrievalResults(Collection<Callable<T>> tasksToRun, CompletionService<T> futureQueue) {
        Collection<T> results = new ArrayList<T>();
        try {
            // One poll per submitted task, so a failed task (which yields null) still uses up one
            // turn and the loop ends after every task is accounted for.
            for (int i = 0; i < tasksToRun.size(); i++) {
                T result = retrieveNextResult(futureQueue);
                if (result != null) {
                    results.add(result);
                }
            }
        } catch (Exception e) {
            logger.error("Failed to get all results, " + e.getMessage());
        }
        return results;
    }

    private T retrieveNextResult(CompletionService<T> futureQueue) throws InterruptedException, TimeoutException {
        // The five-minute limit applies to each result separately, not to the whole batch.
        Future<T> future = futureQueue.poll(5, TimeUnit.MINUTES);

        if (future == null) {
            throw new TimeoutException("Took too long to get the next task, timed out.");
        }

        try {
            return future.get();
        } catch (ExecutionException e) {
            // getCause unwraps the exception thrown by the task itself from the ExecutionException
            // wrapper.
            StackLogger.debug(this, e.getCause(), "Failed to retrieve result from future.");
            return null;
        }
    }

}
