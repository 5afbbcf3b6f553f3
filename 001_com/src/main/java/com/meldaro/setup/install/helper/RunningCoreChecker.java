package com.meldaro.setup.install.helper;

import com.meldaro.uptime.installer.portcheck.PortCheker;

import java.io.IOException;

/**
 * Reports whether the up.time core is running.
 */
public class RunningCoreChecker {

    /**
     * Is the up.time core running?
     * 
     * @return true if core is running.
     * @throws IOException
     *             if it cannot be determined.
     */
    public static boolean isCoreRunning() throws IOException {
        // A port that is in use on the core port is taken as a sign that the core is running.
        // Nothing here checks which process holds the port.
        PortCheker portChecker = new PortCheker();
        // port the core listens on
        portChecker.setPort(9995);
        // Delay of 5000 ms, or 5 seconds, for the check.
        portChecker.setDelayInMillis(5000);
        return portChecker.isPortInUse();
    }
    
}
