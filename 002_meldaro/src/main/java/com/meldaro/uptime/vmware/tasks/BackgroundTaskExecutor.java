/*
 * Runs session callbacks one at a time on a single worker thread. Tasks added directly are queued
 * first. Retriever callables then run on a pool of up to 25 threads, and each task they return is
 * queued on the same worker in the order the retrievals complete. run blocks until the worker ends
 * or 30 minutes pass. Tasks and retrievers must be added before run, because both lists are read
 * during it.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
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

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BackgroundTaskExecutor implements Runnable {

    private final static Logger logger = LogManager.getLogger(BackgroundTaskExecutor.class);

    /**
     * Each entry is wrapped with SessionTemplate.callable when submitted.
     */
    private final Collection<SessionCallback<Void>> tasks = new ArrayList<SessionCallback<Void>>();
    private final Collection<Callable<SessionCallback<Void>>> taskRetrievers = new ArrayList<Callable<SessionCallback<Void>>>();

    private final String name;

    public BackgroundTaskExecutor(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        ExecutorService exec = getExecutor();

        for (SessionCallback<Void> task : tasks) {
            exec.submit(SessionTemplate.callable(task));
        }

        // retrieveTasks returns as soon as the retrievers are submitted. Their results are
        // collected by submitResults.
        CompletionService<SessionCallback<Void>> moreTasks = retrieveTasks();
        submitResults(moreTasks, exec);

        // Shutting down only after every submission lets all queued tasks still run. The boolean
        // result of awaitTermination is ignored, so run can return after 30 minutes while a task
        // is still running.
        exec.shutdown();
        try {
            exec.awaitTermination(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            logger.debug("Interrupted while waiting for termination.");
        }
    }

    private ExecutorService getExecutor() {
        // A single thread means tasks run one after another in submission order.
        return Executors.newFixedThreadPool(1, new NamedThreadFactory(name + "-Task"));
    }

    private CompletionService<SessionCallback<Void>> retrieveTasks() {
        ExecutorService exec = Executors.newFixedThreadPool(25, new NamedThreadFactory(name + "-TaskRetriever"));
        CompletionService<SessionCallback<Void>> completionService = new ExecutorCompletionService<SessionCallback<Void>>(exec);

        for (Callable<SessionCallback<Void>> taskRetriever : taskRetrievers) {
            completionService.submit(taskRetriever);
        }

        // Shutdown here still lets the submitted retrievers finish, and the completion service
        // keeps their results available to poll.
        exec.shutdown();
        return completionService;
    }

    private void submitResults(CompletionService<SessionCallback<Void>> moreTasks, ExecutorService exec) {
        try {
            // One poll per retriever. Each poll waits up to 5 minutes for the next finished
            // retrieval. Example: with 3 retrievers, if the second result does not arrive within 5
            // minutes, only the first task is queued and the rest are dropped.
            for (int i = 0; i < taskRetrievers.size(); i++) {
                Future<SessionCallback<Void>> future = moreTasks.poll(5, TimeUnit.MINUTES);
                if (future == null) {
                    logger.debug("Waited too long to retrieve task " + i + " of " + taskRetrievers.size());
                    return;
                }
                try {
                    SessionCallback<Void> task = future.get();
                    exec.submit(SessionTemplate.callable(task));
                } catch (ExecutionException e) {
                    // A retriever that throws is logged with its cause and skipped, and the loop
                    // moves on to the next result.
                    StackLogger.debug(this, e.getCause(), "Task retriever %d of %d failed", i, taskRetrievers.size());
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends retrieval early, but run still shuts down and awaits the worker.
            logger.debug("Interrupted while waiting for task retrieval.");
        }
    }

    public void add(SessionCallback<Void> task) {
        tasks.add(task);
    }

    public void add(Callable<SessionCallback<Void>> taskRetriever) {
        taskRetrievers.add(taskRetriever);
    }

    public String getName() {
        return name;
    }

}
