/*
 * A Runnable that runs one user synchronization pass and then schedules a new copy of itself on
 * the shared executor, so runs are chained one-shot schedules rather than a fixed-rate timer. Each
 * run loads settings through LdapParameterLoader and syncs only when both the recurring and
 * on-demand flags are true. The settings used are handed to the next task as lastConfig, which
 * serves as the fallback when loading throws, and the sync interval sets the delay before the next
 * run.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationSynchronizeTask implements Runnable {
    private static final Logger logger = LogManager.getLogger(UserAuthenticationSynchronizeTask.class);
    private ScheduledThreadPoolExecutor scheduler;
    private boolean syncEnabled;
    /**
     * Null for a task built by the constructor; only reschedule sets it on the next task.
     */
    private LdapParameters lastConfig;

    public UserAuthenticationSynchronizeTask(ScheduledThreadPoolExecutor scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        LdapParameters config = lastConfig;
        try {
            config = loadParameters();

            // Also chooses, in reschedule, whether the next run time is logged at info or debug
            // level.
            syncEnabled = config.shouldRunRecurringSync() && config.shouldRunOnDemandSync();

            if (syncEnabled) {
                UserAuthenticationSynchronizer synchronizer = new UserAuthenticationSynchronizer(config);
                synchronizer.execute();
            }
        } catch (RuntimeException e) {
            logger.error("User synchronization run failed", e);
        }

        // Rescheduling runs even when sync is disabled, so a later change to the settings is
        // picked up on the next run. A failed run still reschedules, using the last loaded
        // settings when loading fails.
        if (config != null) {
            // On a run with no lastConfig, such as the first, a failed load leaves config null and
            // no further run is scheduled.
            reschedule(config);
        }
    }

    private LdapParameters loadParameters() {
        LdapParameterLoader loader = new LdapParameterLoader();
        return loader.load();
    }

    private void reschedule(LdapParameters config) {
        TimeInterval periodLength = config.getSyncTimeInterval();
        int asSeconds = periodLength.asSeconds();

        // A fresh task is scheduled rather than this one, so its syncEnabled starts false until
        // its own run sets it.
        UserAuthenticationSynchronizeTask nextTask = new UserAuthenticationSynchronizeTask(scheduler);
        nextTask.lastConfig = config;
        scheduler.schedule(nextTask, asSeconds, TimeUnit.SECONDS);
        
        // Computed separately from the scheduler, so the logged time is only approximately when
        // the next run starts.
        Calendar nextRun = Calendar.getInstance();
        nextRun.add(Calendar.SECOND, asSeconds);
        
        String logMessage = "Rescheduling. Next run-time is " + nextRun.getTime();
        if (syncEnabled) {
            logger.info(logMessage);
        } else {
            logger.debug(logMessage);
        }
    }
}
