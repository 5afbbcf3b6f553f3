/*
 * Runs a new EmsCatchUp on each call, so no map or session state carries over between runs, and
 * logs when the task starts and ends.
 */
package com.meldaro.uptime.base.ems.catchup;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsCatchUpTask implements Runnable {
    private static final Logger logger = LogManager.getLogger(EmsCatchUpTask.class);

    @Override
    public void run() {
        logger.debug("TASK START");
        new EmsCatchUp().run();
        logger.debug("TASK END");
    }
}
