/*
 * Runnable that creates a new OraclePerformancePuller on each run and runs it.
 */
package com.meldaro.uptime.base.ems;

public class EmsPerformanceTask implements Runnable {

    @Override
    public void run() {
        OraclePerformancePuller puller = new OraclePerformancePuller();
        puller.run();
    }

}
