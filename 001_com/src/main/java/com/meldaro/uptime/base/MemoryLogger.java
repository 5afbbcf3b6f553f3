/*
 * Logs the JVM's maximum, free and currently allocated heap sizes in bytes once a second until its
 * thread is interrupted.
 */
package com.meldaro.uptime.base;

import org.apache.log4j.Logger;

public class MemoryLogger implements Runnable {

    @Override
    public void run() {
        Logger logger = Logger.getLogger(getClass());
        Runtime runtime = Runtime.getRuntime();
        try {
            while(true) {
                long max = runtime.maxMemory();
                long free = runtime.freeMemory();
                long total = runtime.totalMemory();
                logger.info("max=" + max + " free=" + free + " total=" + total);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Fall out
        }
    }

}
