/*
 * Probes a host for WMI by connecting with its WMI parameters, returning "wmi" on success or "ERR
 * " plus the failure message, and releasing COM objects in either case.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public class WmiDiscoveryPerformer implements DiscoveryPerformer {
    @Override
    public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException {
        // The parameters must actually be WmiErdcParameters; the cast fails otherwise.
        WmiErdcParameters wmiParameters = (WmiErdcParameters) parameters;
        String hostname = parameters.getHostname();
        WmiCommunicator communicator = new WmiCommunicator(hostname);
        try {
            communicator.connect(wmiParameters);
        } catch (WmiConnectionException e) {
            // Returns, for example, "ERR Invalid username or password for WMI connection." when
            // access is refused.
            return "ERR " + e.getMessage();
        } finally {
            communicator.releaseComObjects();
        }
        return "wmi";
    }
}
