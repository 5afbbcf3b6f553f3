/*
 * A thread whose run stops the given instance and then shuts down log4j, printing the start and
 * the end to standard output.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.StackLogger;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ShutdownHookThread extends Thread {
    private static final Logger logger = LogManager.getLogger(ShutdownHookThread.class);

    private final UptimeInstance uptimeInstance;

    public ShutdownHookThread(UptimeInstance uptimeInstance) {
        super("up.time Shutdown Hook");

        this.uptimeInstance = uptimeInstance;
    }

    @Override public void run() {
        logger.info("Shutting down up.time...");
        System.out.println("Shutting down up.time...");
        try {
            this.uptimeInstance.shutdown();
        } catch (Throwable t) {
            // A failure here is logged at debug level only, so log4j is still shut down
            // afterwards.
            StackLogger.debug(this,t, "Unexpected error shutting down");
        }
        try {
            // Done last so messages from the instance's shutdown are still logged. After it only
            // standard error remains, hence printStackTrace.
            LogManager.shutdown();
        } catch (Throwable t) {
            t.printStackTrace();  //no logger available.
        }
        System.out.println("up.time was shut down...");
    }
}
