/*
 * Starts and stops the server's background work: one shared three-thread scheduler runs the
 * periodic jobs, some long-running loops get their own daemon threads, and an embedded Jetty
 * server serves the HTTP endpoints. startBasicThreadsOnly brings up the data service, web server
 * and user synchronizer, while startFullCoreThreads adds the report, archive, RSS, version,
 * vCenter and optional EMS work. A UI-only instance can call
 * startVirtualCenterInventoryRefreshThread in place of running vCenter listeners. shutdown stops
 * the scheduler, the background schedulers, the launcher and then the web server.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.archiving.ArchiveDataTask;
import com.meldaro.uptime.archiving.ArchiveDeleteThread;
import com.meldaro.uptime.base.command.CommandServlet;
import com.meldaro.uptime.base.display.output.GeneratedFileManagerTask;
import com.meldaro.uptime.base.display.report.stored.RunScheduledReportsTask;
import com.meldaro.uptime.base.ems.EmsConfigurationTask;
import com.meldaro.uptime.base.ems.EmsPerformanceTask;
import com.meldaro.uptime.base.ems.catchup.EmsCatchUpTask;
import com.meldaro.uptime.base.reportform.ReportActionServlet;
import com.meldaro.uptime.base.router.RouterServlet;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationSynchronizeTask;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.ProtocolListener;
import com.meldaro.uptime.rss.RssFeedCollectionTask;
import com.meldaro.uptime.support.GeneralStatusServlet;
import com.meldaro.uptime.support.LogStatusServlet;
import com.meldaro.uptime.support.PerformanceStatusServlet;
import com.meldaro.uptime.support.QueueServlet;
import com.meldaro.uptime.support.ThreadStatusServlet;
import com.meldaro.uptime.support.entityscan.EntityScan;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.messages.server.VsphereCommandServlet;
import com.sun.jersey.spi.container.servlet.ServletContainer;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.servlet.ServletHandler;
import org.mortbay.jetty.servlet.ServletHolder;

public class UptimeThreadManager {
    private static final Logger logger = Logger.getLogger(UptimeThreadManager.class);
    private Launcher launcher;
    private UptimeConfig config;
    /**
     * Shared by every periodic job here; at most three jobs run at once and the rest wait for a
     * free thread.
     */
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * Null until startWebServer runs.
     */
    private HttpServer server;

    public UptimeThreadManager(UptimeConfig config) {
        this.config = config;
        scheduler = new ScheduledThreadPoolExecutor(3);
    }

    /**
     * The host configuration check is skipped in developer mode, and EMS jobs start only when EMS
     * is enabled in config.
     */
    public void startFullCoreThreads() {
        startScheduledReportTimer();
        startCachedReportTimer();
        startDatabaseDiagnosticsTimer();
        startLauncherThread();
        if(!config.isDeveloper()){
            startHostConfigurationCheck();
        }
        startRssFeedCollection();
        startArchiveDataTimerService();
        startVersionCheckerTimer();
        VirtualCenterCollection.startBackgroundTasks();

        if (config.getEmsConfig().isEnabled()) {
            startEmsThreads();
        }
    }

    private void startDatabaseDiagnosticsTimer() {
        // First run after 1 second, then every 30 seconds start to start; a run that overruns
        // delays the next one rather than overlapping it.
        scheduler.scheduleAtFixedRate(new DatabaseLogCongestionTask(), 1, 30, TimeUnit.SECONDS);
    }

    private void startUserAuthenticationSynchronizer() {
        BackgroundSchedulerFactory.BackgroundScheduler userSyncScheduler =
                BackgroundSchedulerFactory.createScheduler("user authentication synchronizer");
        // The singleton task is given both the scheduler it runs on and the future of its run;
        // this method schedules it once, 30 seconds out, with no repeat period.
        UserAuthenticationSynchronizeTask task = UserAuthenticationSynchronizeTask.getInstance();
        task.setScheduler(userSyncScheduler);
        // First run after 30 seconds
        task.setScheduledFuture(userSyncScheduler.schedule(task, 30, TimeUnit.SECONDS));
    }

    /**
     * A UI-only instance runs no vCenter listeners; it reloads its in-memory vCenter inventory from
     * the database every few minutes instead.
     */
    public void startVirtualCenterInventoryRefreshThread() {
        // Fixed delay: each refresh starts five minutes after the previous one finishes, and the
        // first runs at once.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                try {
                    VirtualCenterCollection.getInstance().refreshVirtualCentersAndInventory();
                } catch (RuntimeException e) {
                    logger.warn("Could not refresh the vCenter inventory.", e);
                }
            }
        }, 0, 5, TimeUnit.MINUTES);
    }

    private void startEmsThreads() {
        // The period comes from EMS config; an interval of zero seconds would make
        // scheduleAtFixedRate throw IllegalArgumentException.
        TimeInterval recur = config.getEmsConfig().getConfigReplicationInterval();
        scheduler.scheduleAtFixedRate(new EmsConfigurationTask(), 1, recur.asSeconds(), TimeUnit.SECONDS);
        scheduler.scheduleAtFixedRate(new EmsPerformanceTask(), 5, 60, TimeUnit.SECONDS);
        // Catch-up uses fixed delay, so each pass waits 30 seconds after the previous one ends.
        scheduler.scheduleWithFixedDelay(new EmsCatchUpTask(), 1, 30, TimeUnit.SECONDS);
    }

    private void startRssFeedCollection() {
        //run every hour
        scheduler.scheduleAtFixedRate(new RssFeedCollectionTask(), 0, 60, TimeUnit.MINUTES);
    }

    /**
     * Runs the data service, then the web server, then the user synchronizer; an IOException from
     * the data service setup propagates before the web server starts.
     */
    public void startBasicThreadsOnly(DatabaseUpgradeStatus dbUpgradeStatus) throws IOException {
        startDataService(dbUpgradeStatus);
        startWebServer();
        startUserAuthenticationSynchronizer();
    }

    private void startHostConfigurationCheck() {
        HostConfigurationCheck task = new HostConfigurationCheck();
        task.start();
    }

    private void startVersionCheckerTimer() {
        if (runVersionCheck()) {
            // Runs at once, then every three days; the flag is read only here at startup, so a
            // later change has no effect until restart.
            scheduler.scheduleAtFixedRate(new VersionCheckerTask(), 0, 3, TimeUnit.DAYS);
        }
    }

    private void startArchiveDataTimerService() {
        scheduler.scheduleAtFixedRate(new ArchiveDataTask(), 0, 3, TimeUnit.HOURS);
        // Deletion runs on its own daemon thread, so it never occupies one of the three shared
        // scheduler threads.
        Thread archiveDeleteThread = new ArchiveDeleteThread();
        archiveDeleteThread.setDaemon(true);
        archiveDeleteThread.start();
    }

    private void startScheduledReportTimer() {
        scheduler.scheduleAtFixedRate(new RunScheduledReportsTask(), 5, 60, TimeUnit.SECONDS);
    }

    private void startCachedReportTimer() {
        scheduler.scheduleAtFixedRate(new GeneratedFileManagerTask(), 0, 1, TimeUnit.HOURS);
    }

    private void startLauncherThread() {
        // The pool size comes from config; the reference is kept so shutdown can stop the
        // launcher.
        launcher = new Launcher(config.getServiceThreadPoolSize());
        launchDemonThread(launcher, "Launcher Thread");
    }

    /**
     * Daemon threads do not keep the JVM alive, so these loops end with the process rather than
     * blocking its exit.
     */
    private void launchDemonThread(Runnable runnable, String threadName) {
        Thread launcherThread = new Thread(runnable, threadName);
        launcherThread.setDaemon(true);
        launcherThread.start();
    }

    private void startDataService(DatabaseUpgradeStatus dbUpgradeStatus) throws IOException {
        //		Start the ProtocolListener (DataService)
        ProtocolListener protocolListener = new ProtocolListener(config, config.getDbCommandPort());
        protocolListener.setDbUpgradeStatus(dbUpgradeStatus);
        launchDemonThread(protocolListener, "Data Service");
    }

    /**
     * scheduler.shutdown stops new runs and, with default executor settings, cancels pending
     * periodic runs; the wait of up to 10 seconds lets a running job finish. Any exception from
     * stopping the server or from the wait is swallowed, and one from server.stop skips the wait.
     */
    public void shutdown() {
        scheduler.shutdown();
        BackgroundSchedulerFactory.shutDownAll();
        if (launcherIsRunning()) {
            launcher.shutdown();
        }
        try {
            server.stop();
            scheduler.awaitTermination(10, TimeUnit.SECONDS);
        } catch (Exception ignored) {}
    }

    private boolean runVersionCheck() {
        return Uptime.getConfiguration().isVersionCheck();
    }

    public void startWebServer() {
        try {
            server = new HttpServer();
            SocketListener listener = new SocketListener();
            // The HTTP port is the command port, a separate setting from the DB command port the
            // data service uses; worker threads are capped by startup config.
            listener.setPort(config.getCommandPort());
            listener.setDaemon(true);
            listener.setMaxThreads(config.getStartupConfig().getWebServerMaxThreadPoolSize());
            server.addListener(listener);
            HttpContext context = server.getContext("/");
            ServletHandler handler = new ServletHandler();
            handler.addServlet("Reports and Graphs", "/report/*", ReportServlet.class.getName());
            handler.addServlet("Report Commands", "/reportaction/*", ReportActionServlet.class.getName());
            handler.addServlet("Remote Stored Reports", "/storedreport/*", StoredReportServlet.class.getName());
            handler.addServlet("Commands", "/command/*", CommandServlet.class.getName());
            handler.addServlet("Agent Dump", "/support/EntityScan", EntityScan.class.getName());
            handler.addServlet("Thread Listing", "/status/threads", ThreadStatusServlet.class.getName());
            handler.addServlet("General Status", "/status/general", GeneralStatusServlet.class.getName());
            handler.addServlet("Performance Status", "/status/performance", PerformanceStatusServlet.class.getName());
            handler.addServlet("Log Status", "/status/log", LogStatusServlet.class.getName());
            handler.addServlet("Queue Inspector", "/status/queue", QueueServlet.class.getName());
            handler.addServlet("Page Controllers", "/api/*", RouterServlet.class.getName());
            ServletHolder api = handler.addServlet("REST API", "/api/v1/*", ServletContainer.class.getName());
            // Jersey scans this package for resources and runs the security filter on each request
            // before it reaches them.
            api.setInitParameter("com.sun.jersey.config.property.packages", "com.meldaro.uptime.api");
            api.setInitParameter("com.sun.jersey.spi.container.ContainerRequestFilters",
                    "com.meldaro.uptime.api.SecurityFilter");
            handler.addServlet("vSphere Commands", "/vsphere/*", VsphereCommandServlet.class.getName());
            context.addHandler(handler);
            server.start();
        } catch (Exception e) {
            // Any startup failure, such as the port already being in use, is rethrown unchecked so
            // the caller sees it.
            throw new RuntimeException(e);
        }
    }

    /**
     * True once startLauncherThread has run; it says nothing about whether the thread is still
     * alive.
     */
    private boolean launcherIsRunning() {
        return launcher != null;
    }
}
