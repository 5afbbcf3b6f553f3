package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued background tasks on a pool of 10 threads, all sharing one session and one
 * transaction.
 */
public class BackgroundTaskExecutor {

    private Collection<BackgroundTask> tasks = new ArrayList<BackgroundTask>();

    public void executeTasks() {
        ExecutorService exec = Executors.newFixedThreadPool(10);
        // Every task gets this same session, so tasks running concurrently all write through it.
        Session session = SessionManager.getSession();
        try {
            Transaction tx = session.beginTransaction();
            for (BackgroundTask task : tasks) {
                task.setSession(session);
                exec.execute(task);
            }
            // Shutdown accepts no new tasks; awaitTermination waits up to 20 minutes for the
            // queued ones to finish.
            exec.shutdown();
            exec.awaitTermination(20, TimeUnit.MINUTES);
            // Commit happens even if the wait timed out, since awaitTermination's result is not
            // checked.
            tx.commit();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        } finally {
            // The session closes on success and on failure.
            session.close();
        }
    }

    public void addAll(Collection<BackgroundTask> newTasks) {
        tasks.addAll(newTasks);
    }

}
