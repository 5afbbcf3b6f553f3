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
 * Runs queued background tasks one at a time on a single thread, all sharing one session and
 * one transaction.
 */
public class BackgroundTaskExecutor {

    private Collection<BackgroundTask> tasks = new ArrayList<BackgroundTask>();

    public void executeTasks() {
        ExecutorService exec = Executors.newSingleThreadExecutor();
        // Every task gets this same session, so tasks run one at a time and write through it in turn.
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
            if (!exec.awaitTermination(20, TimeUnit.MINUTES)) {
                exec.shutdownNow();
                while (!exec.awaitTermination(20, TimeUnit.MINUTES)) {
                    exec.shutdownNow();
                }
                throw new IllegalStateException("Background tasks did not finish within 20 minutes");
            }
            // Commit happens only when every task finished within the wait.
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
