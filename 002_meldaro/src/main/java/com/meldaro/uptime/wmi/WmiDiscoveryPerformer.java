/*
 * Probes a host by connecting with the WMI parameters and reports the outcome as a string. It
 * returns "wmi" on success, or "ERR " plus the connection error message, which is also logged. COM
 * for the thread is released on both paths by the finally block.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiDiscoveryPerformer implements DiscoveryPerformer {

	private static final Logger logger = LogManager.getLogger(com.meldaro.uptime.wmi.WmiDiscoveryPerformer.class);

	public String performDiscovery(Parameters parameters) throws IOException {
        WmiErdcParameters wmiParameters = new WmiErdcParameters(parameters);
        String hostname = wmiParameters.getHostname();
	    WmiCommunicator communicator = new WmiCommunicator(hostname);
        // Only WmiConnectionException is turned into an ERR string; other exceptions propagate
        // after the finally runs.
        try {
            communicator.connect(wmiParameters);
        } catch (WmiConnectionException e) {
            String message = e.getMessage();
            logError(hostname, message);
            return "ERR " + message;
        } finally {
            communicator.releaseComObjects();
        }
        return "wmi";
    }
    private void logError(String hostname, String message) {
        logger.error("Error discovering WMI system (" + hostname + "): "  + message);
    }

}
