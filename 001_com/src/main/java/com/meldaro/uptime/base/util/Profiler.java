/*
 * Logs, at debug level, the milliseconds elapsed since construction, prefixed with a name. The
 * constructor records the start time and logs "start" at once.
 */
package com.meldaro.uptime.base.util;

import org.apache.log4j.Logger;

public class Profiler {
    private final Logger logger;
    private final long startTime;
    private final String name;

    public Profiler(String name, Logger logger) {
        this.name = name;
        this.logger = logger;
        startTime = System.currentTimeMillis();
        log("start");
    }

    public void log() {
        logger.debug(name + " - " + time());
    }

    public void log(String string) {
        logger.debug(name + " - " + string + " (" + time() + ")");
    }

    /**
     * Uses wall-clock time, so a system clock change during profiling shifts the figure.
     */
    private String time() {
        long timeSinceStart = System.currentTimeMillis() - startTime;
        return timeSinceStart + "ms";
    }

}
