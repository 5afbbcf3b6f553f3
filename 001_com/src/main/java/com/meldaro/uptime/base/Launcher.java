/*
 * Drives monitor execution in a single loop. It runs only while every entity is licensed, takes
 * due events from the event queue and hands them to a fixed-size worker pool. It saves collected
 * statistics every 15 minutes and picks up newly added instances every 59 seconds. A shared set of
 * instance ids keeps the same instance from being queued twice: the loop adds an id before
 * submitting its event, and the worker removes it when the event finishes. The loop ends on
 * shutdown() or on interruption, after which the pool is shut down.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.erdc.instance.ErdcInstanceIdListForStartupLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSchedulingInfo;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterLoader;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.resourcescan.AveragingStatCache;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Decides when to run a performance monitor and then runs it on a thread pool.
 * A random number of seconds initially pushes each monitor out into the future based on its
 * check interval. This causes them to be spread out initially.
 */

public class Launcher implements Runnable {
    /**
     * One second, used both as the wait passed to the event queue and as the sleep when no event
     * is pending.
     */
    private static final int CHECK_INTERVAL = TimeInterval.seconds(1).asMilliseconds(); // Milliseconds to wait for the next event
    private static Launcher instance;
    private boolean stop;
    private PerfErdcStatCollector collector;
    private static final Logger logger = Logger.getLogger(Launcher.class);
    private Clock now = new Clock();
    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> workQueue;
    private EventQueue queue;
    /**
     * Ids of instances whose event is queued or running in the pool. It is concurrent because the
     * loop thread adds ids while worker threads remove them.
     */
    private Set<Long> backloggedErdcIds = new ConcurrentSkipListSet<Long>();

    /**
     * @param threads number of worker threads in the pool.
     */
    public Launcher(int threads) {
        this.collector = new PerfErdcStatCollector(new AveragingStatCache());
        this.stop = false;
        workQueue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past the given thread count; extra tasks wait in workQueue.
        executor = new ThreadPoolExecutor(threads, threads,
                500, TimeUnit.MILLISECONDS, workQueue);
    }

    @Override
    public void run() {
        // The static instance is published only once run starts, so getInstance returns null
        // before then.
        instance = this;
        TimeInterval saveCollectionInterval = new Minutes(15);
        long lastSaveTime = now.getNowAsMilliseconds();
        TimeInterval dbCheckInterval = new Seconds(59);
        long lastDbCheck = now.getNowAsMilliseconds();
        ErdcParameterLoader.clearCache();
        // Builds the queue and loads the initial instances before the loop reads from it.
        reschedule();

        while (!stop) {
            try{
                // While any entity lacks a license, no events run and no stats are saved.
                if (LicenseManager.allEntitiesHaveLicenses()) {
                    logThreadPoolBacklogs();
                    runNextEvent();
                    if( millisecondsSince( lastSaveTime ) > saveCollectionInterval.asMilliseconds() ) {
                        lastSaveTime = now.getNowAsMilliseconds();
                        collector.saveStats();
                    }

                    if( millisecondsSince( lastDbCheck ) > dbCheckInterval.asMilliseconds() ) {
                        lastDbCheck = now.getNowAsMilliseconds();
                        scheduleNewInstances();
                    }
                } else {
                    // Sleeps a minute between warnings only when a license is required.
                    if (Uptime.getConfiguration().requiresLicense()) {
                        logger.warn("You don't have a valid license or you have insufficient licences for the configured number of entities");
                        Thread.sleep(TimeInterval.ONE_MINUTE.asMilliseconds());
                    }
                }
                // Thread.interrupted clears the flag, so the loop exits without it staying set.
                if (Thread.interrupted()) {
                    break;
                }
            } catch( InterruptedException e ) {
                // Restores the interrupt flag that the blocking call cleared before leaving the
                // loop.
                Thread.currentThread().interrupt();
                break;
            } catch( Throwable t ) {
                // Any other failure is logged and the loop keeps going, so one bad event or load
                // cannot stop scheduling.
                logger.error( "Launcher Thread problem", t );
            }
        }

        logger.info("Launcher being shutdown");
        executor.shutdown();
    }

    private void runNextEvent() throws InterruptedException {
        ERDCEvent event = queue.getNext(CHECK_INTERVAL);
        if (event == null) {
            // No event pending
            Thread.sleep(CHECK_INTERVAL);
            return;
        }
        Long erdcInstanceId = event.getErdcInstanceId();
        // An event whose instance still has a run in progress or waiting is not handed to the
        // pool, so a slow monitor never piles up copies of itself.
        if (! backloggedErdcIds.contains(erdcInstanceId)) {
            backloggedErdcIds.add(erdcInstanceId);
            process(event);
        }
    }

    private void logThreadPoolBacklogs() {
        int eventsToRun = workQueue.size();
        int activeCount = executor.getActiveCount();
        int totalThreads = executor.getMaximumPoolSize();
        int available = totalThreads - activeCount;
        // Warns only when more tasks are waiting than the pool has threads: with 10 threads, 12
        // queued tasks log a warning and 10 do not.
        if (eventsToRun > totalThreads) {
            logger.warn("Thread pool backlog: Events in queue: " + eventsToRun + " Available: " + available + " Busy:" + activeCount);
        }
    }

    private void process(final ERDCEvent event) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                event.setPerfErdcStatCollector(collector);
                try{
                    event.process();
                } catch (RuntimeException e) {
                    throw e;
                } finally {
                    // Runs in finally so the id is freed even when the event throws, letting that
                    // instance be submitted again.
                    Long erdcInstanceId = event.getErdcInstanceId();
                    backloggedErdcIds.remove(erdcInstanceId);
                }
            }
        };

        executor.execute(task);
    }

    private long millisecondsSince( long lastSaveTime ) {
        return now.getNowAsMilliseconds() - lastSaveTime;
    }

    /**
     * Cause the main loop to be exited at the next convenient moment.
     */
    public void shutdown() {
        this.stop = true;
    }


    /**
     * The new queue is filled before it is published through setEventQueue, so other users see it
     * already holding the startup instances.
     */
    private void reschedule() {
        this.queue = new EventQueue();
        scheduleNewInstances();
        EventQueue.setEventQueue(queue);
    }

    private void scheduleNewInstances() {
        ErdcInstanceIdListForStartupLoader loader = new ErdcInstanceIdListForStartupLoader();
        // The loader's untyped result is cast to the list of scheduling info it returns.
        List<ErdcInstanceSchedulingInfo> list = (List<ErdcInstanceSchedulingInfo>) loader.execute();
        Random random = new Random();
        for (ErdcInstanceSchedulingInfo info : list) {
            Long instanceId = info.getInstanceId();
            TimeInterval checkInterval = info.getCheckInterval();
            // An instance with an empty check interval starts one second from now.
            int randomDelay = 1;
            if (! checkInterval.isEmpty() ) {
                // Spreads first runs across one interval: a 300-second interval gives a delay from
                // 0 to 299 seconds, so monitors do not all start together.
                randomDelay = random.nextInt(checkInterval.asSeconds());
            }
            ERDCEvent event = new ERDCEvent();
            event.setInstanceId(instanceId);
            event.setNextRuntime(new Seconds(randomDelay));
            queue.scheduleNewEvent(event);
        }
    }

    public QueueStats getQueueStats() {
        // Takes a snapshot of queued tasks, active threads and pool size at this moment.
        QueueStats qs = new QueueStats(workQueue.size(), executor.getActiveCount(), executor.getMaximumPoolSize());
        return qs;
    }

    public static Launcher getInstance() {
        return instance;
    }
}
