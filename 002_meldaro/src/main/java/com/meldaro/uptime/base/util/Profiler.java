/*
 * Logs, at debug level and prefixed by the given name, the milliseconds elapsed since
 * construction. The constructor logs "start", and each later log call reports the time since
 * construction, not since the previous call.
 */
package com.meldaro.uptime.base.util;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Allows logging to find out exactly how long things take.
 */
public class Profiler {

    private static final Logger logger = LogManager.getLogger(Profiler.class);

    private final String name;
    private final long startTime;

    public Profiler(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
        log("start");
    }

    public void log() {
        logger.debug(name + " - " + time());
    }

    public void log(String string) {
        logger.debug(name + " - " + string + " (" + time() + ")");
    }

    private String time() {
        long timeSinceStart = System.currentTimeMillis() - startTime;
        return timeSinceStart + "ms";
    }

}
