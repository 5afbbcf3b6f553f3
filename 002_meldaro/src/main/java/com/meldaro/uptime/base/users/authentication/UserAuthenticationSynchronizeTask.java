/*
 * Runs user synchronization as a singleton job that schedules itself again on a background
 * scheduler. Each run reloads the LDAP settings and runs a synchronizer only when both the
 * recurring and the on-demand sync flags are set. It then cancels its current future and schedules
 * itself again after the configured sync interval. setScheduler and setScheduledFuture must both
 * be called before the first run, because reschedule uses both.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.BackgroundSchedulerFactory;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.support.LogRepository;

import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationSynchronizeTask implements Runnable {
    private static final Logger logger = LogManager.getLogger(UserAuthenticationSynchronizeTask.class);
    private BackgroundSchedulerFactory.BackgroundScheduler scheduler;
    /**
     * Set by each run and read by reschedule to choose between info and debug logging.
     */
    private boolean syncEnabled;
    private ScheduledFuture<?> futureTask;
    /**
     * Settings from the last successful load, reused for rescheduling when a later load throws.
     */
    private LdapParameters lastConfig;

    private static UserAuthenticationSynchronizeTask userAuthenticationSynchronizeTask;
    private static final LogRepository logRepository =  LogRepository.getInstance();


    public static synchronized UserAuthenticationSynchronizeTask getInstance() {
        if (userAuthenticationSynchronizeTask == null) {
            userAuthenticationSynchronizeTask = new UserAuthenticationSynchronizeTask();
        }
        return userAuthenticationSynchronizeTask;
    }

    public void setScheduler(BackgroundSchedulerFactory.BackgroundScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // Starts from the previous settings so that a failed load still has an interval to
        // reschedule with; on a first run whose load fails this is null and nothing is
        // rescheduled.
        LdapParameters config = lastConfig;
        try {
            config = loadParameters();
            lastConfig = config;
            syncEnabled = config.shouldRunRecurringSync() && config.shouldRunOnDemandSync();
            if (syncEnabled) {
                UserAuthenticationSynchronizer synchronizer = new UserAuthenticationSynchronizer(config);
                synchronizer.execute();
            }
        } catch (RuntimeException e) {
            logger.error("User synchronization run failed", e);
        }
        // A failed run still reschedules, using the last loaded settings when loading fails.
        if (config != null) {
            reschedule(config);
        }
    }

    private LdapParameters loadParameters() {
        LdapParameterLoader loader = new LdapParameterLoader();
        return loader.load();
    }

    public void reschedule(final LdapParameters config) {
        // first cancel the outstanding task and remove it from the scheduler to allow for a new schedule to be created
        this.futureTask.cancel(false);
        scheduler.remove(userAuthenticationSynchronizeTask);

        TimeInterval periodLength = config.getSyncTimeInterval();
        int asSeconds = periodLength.asSeconds();

        // reschedule regardless of whether sync is enabled
        futureTask = scheduler.schedule(userAuthenticationSynchronizeTask, asSeconds, TimeUnit.SECONDS);

        // The logged time is now plus the same number of seconds handed to the scheduler.
        Calendar nextRun = Calendar.getInstance();
        nextRun.add(Calendar.SECOND, asSeconds);
        String logMessage = "Rescheduling. Next run-time is " + nextRun.getTime();
        // Only enabled syncs reach the user-sync status log; otherwise the message goes to debug
        // logging only.
        if (syncEnabled) {
            logger.info(logMessage);
            logRepository.addUserSyncStatus(logMessage);
        } else {
            logger.debug(logMessage);
        }
    }

    public void setScheduledFuture(ScheduledFuture<?> futureTask) {
        this.futureTask = futureTask;
    }
}
