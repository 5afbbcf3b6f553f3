/*
 * Runs a background loop that keeps asking an InventoryRetriever, built for one VirtualCenter, to
 * process the next inventory update. start sets the shared running flag and launches a named
 * daemon thread; stop cancels the retriever's wait and clears the flag, which ends the loop.
 * Socket timeouts keep the loop going. A cancelled request, or any other error while running, ends
 * it, and an error arriving after stop makes the thread exit quietly. The two
 * processNextInventoryUpdate methods pass a single call straight to the retriever, outside the
 * loop.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.vmware.vim25.RequestCanceled;

import java.net.SocketTimeoutException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InventoryUpdateListener implements Runnable {

    private static final Logger logger = LogManager.getLogger(InventoryUpdateListener.class);

    private final String listenerIdentity;
    private final InventoryRetriever retriever;

    /**
     * Volatile because stop and the loop thread read and write it from different threads.
     */
    private volatile boolean running = false;

    public InventoryUpdateListener(VirtualCenter virtualCenter) {
        retriever = new InventoryRetriever(virtualCenter);
        listenerIdentity = "Inventory Listener for " + virtualCenter.getDisplayName();
    }

    @Override
    public void run() {
        logger.debug(listenerIdentity + " started");

        while (isRunning()) {
            try {
                retriever.processNextInventoryUpdate();
            } catch (RequestCanceled e) {
                logger.debug(listenerIdentity + " has stopped by request.");
                running = false;
            } catch (Exception e) {
                if (isSocketTimeout(e)) {
                    // a socket timeout is not an error; keep listening
                } else if (!running) {
                    logger.debug("Already stopped " + listenerIdentity + " received exception while listening for VMware Updates. Thread will exit.");
                    return;
                } else {
                    StackLogger.error(this, e, "Error occurred while listening for VMware updates.");
                    running = false;
                }
            }
        }
    }

    /**
     * Checks the exception and its direct cause only, so a timeout nested two levels deep is
     * treated as an error.
     */
    private boolean isSocketTimeout(Exception e) {
        Throwable cause = e.getCause();
        return e instanceof SocketTimeoutException || cause instanceof SocketTimeoutException;
    }

    public void stop() {
        try {
            if (isRunning()) {
                retriever.cancelWaitForUpdates();
            }
        } catch (Exception e) {
            StackLogger.error(this, e, "Failed to cancel waiting for VMware updates: %s", e.getMessage());
        }

        running = false;
    }

    public void processNextInventoryUpdate(Session session) throws Exception {
        retriever.processNextInventoryUpdate(session);
    }

    public void processNextInventoryUpdate() throws Exception {
        retriever.processNextInventoryUpdate();
    }

    /**
     * running is set before the thread starts; otherwise run could see false and exit at once.
     */
    public void start() {
        running = true;
        Thread runningThread = new Thread(this);
        runningThread.setName(listenerIdentity);
        runningThread.setDaemon(true); // Make sure it does not prevent jvm shutdown
        runningThread.start();
    }

    public boolean isRunning() {
        return running;
    }
}
