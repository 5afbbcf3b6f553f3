/*
 * Runs an inventory retriever on its own thread, applying one update set per database transaction
 * until stopped. start marks the listener running and launches the thread, and run loops in
 * listen. Whether the loop ends through stop, a cancelled wait, an AxisFault or any other
 * exception, the finally block closes the retriever's session and clears the running flag.
 * processNextInventoryUpdate lets a caller apply a single update on its own thread without
 * starting the loop.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.vmware.vim25.RequestCanceled;

import org.apache.axis.AxisFault;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InventoryUpdateListener implements Runnable {

    private static final Logger logger = LogManager.getLogger(InventoryUpdateListener.class);

    private String listenerIdentity;
    /**
     * Built in the constructor, so constructing a listener already connects and creates the server
     * filter.
     */
    private InventoryRetriever retriever;
    private Thread runningThread;
    /**
     * Volatile because stop and isRunning are called from threads other than the one running
     * listen.
     */
    private volatile boolean running = false;

    public InventoryUpdateListener(VirtualCenter virtualCenter) {
        this.retriever = new InventoryRetriever(virtualCenter);
        this.listenerIdentity = "Inventory Listener for " + virtualCenter.getDisplayName();
    }

    @Override
    public void run() {
        logger.debug(listenerIdentity + " started");
        try {
            listen();
        } catch (RequestCanceled e) {
        	logger.debug(listenerIdentity + " has stopped.");
        } catch (AxisFault e) {
        	logger.debug(e.getFaultString());
        } catch (Exception e) {
            logger.debug("Error occured while listening for VMware updates");
            Debug.printStackTrace(e);
        } finally {
            // Runs on every exit path, so each end of the loop closes the retriever's session.
            retriever.closeSession();
            running = false;
        }
    }
    
    private void listen() throws Exception {
        // One session serves the whole loop, and each update gets its own transaction; an
        // exception skips the commit and ends the loop.
        Session session = SessionManager.getSession();
        while (running) {
            session.beginTransaction();
            processNextInventoryUpdate(session);
            session.commit();
        }
    }

    public void stop() {
    	// Cancels only while running. The flag is cleared even if cancelling fails, in which case
    	// the loop exits after its current update.
    	try {
    		if (isRunning()) {
    			retriever.cancelWaitForUpdates();
    		}
		} catch (Exception e) {
			logger.debug("Failed to cancel waiting for VMware updates");
		}
        running = false;
    }

    public void processNextInventoryUpdate(Session session) throws Exception {
        retriever.processNextInventoryUpdate(session);
    }

    public void start() {
        // must be set before the thread starts, otherwise listen() exits at once
        running = true;
        runningThread = new Thread(this, listenerIdentity);
        runningThread.start();
    }

    public boolean isRunning() {
        return running;
    }

}
