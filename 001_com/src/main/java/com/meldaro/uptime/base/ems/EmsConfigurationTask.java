/*
 * Runnable that creates a new OracleConfigurationPuller on each run and runs it.
 */
package com.meldaro.uptime.base.ems;

public class EmsConfigurationTask implements Runnable {

    @Override
    public void run() {
        OracleConfigurationPuller puller = new OracleConfigurationPuller();
        puller.run();
    }

}
