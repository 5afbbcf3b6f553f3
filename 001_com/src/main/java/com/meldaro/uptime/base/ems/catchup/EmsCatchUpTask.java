/*
 * A Runnable wrapper that makes a new EmsCatchUp on each run, so no session or details map carries
 * over between runs.
 */
package com.meldaro.uptime.base.ems.catchup;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsCatchUpTask implements Runnable {

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void run() {
        logger.debug("TASK START");
        EmsCatchUp catchUp = new EmsCatchUp();
        catchUp.run();
        logger.debug("TASK END");
    }
}
