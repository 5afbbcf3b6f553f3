/*
 * Probes a host to see whether it is a supported ESX server. performDiscovery opens a session with
 * the given parameters, reads the version through an Esx3ConfigurationDataCollector, and passes it
 * to getResultString. The answer is either the product full name or a message prefixed with "ERR".
 * Connection and protocol failures are caught and turned into "ERR" strings instead of being
 * thrown, and the session is closed in finally.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.esx3.collector.Esx3ConfigurationDataCollector;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.axis.AxisFault;

public class Esx3DiscoveryPerformer implements DiscoveryPerformer {

    @Override
    public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException {
        // The cast sits before the try, so parameters of any other subclass throw
        // ClassCastException instead of producing an "ERR" string.
        Esx3ErdcParameters params = (Esx3ErdcParameters) parameters;
        Esx3Communicator communicator = new Esx3Communicator();
        communicator.setParameters(params);
        try {
            communicator.openSession();
            Esx3VersionInformation version = getVersionInformation(communicator);
            return getResultString(version);
        } catch (AxisFault f) {
            // Axis wraps the underlying network error; unknown-host and socket causes get specific
            // text, and anything else falls back to the fault string.
            Throwable cause = f.getCause();
            if (cause != null) {
                 if (cause instanceof UnknownHostException) {
                     // The prefix is joined with no separator, e.g. "ERRUnknown host: " followed
                     // by the cause's message.
                     return "ERR" + "Unknown host: " + cause.getMessage();
                 } else if (cause instanceof SocketException) {
                     return "ERR" + "Could not connect to host: " + cause.getMessage();
                 }
            }
            return "ERR" + f.getFaultString();
        } catch (Throwable e) {
            return "ERR" + "Unable to connect to ESX server: " + e.getMessage();
        } finally {
            communicator.closeSession();
        }
    }

    /**
     * Both fields are lower-cased before comparison, and the product line is checked before the
     * version. Example: "esx" with "3.0.1" returns the full name, while "gsx" fails the first
     * check whatever the version.
     */
    public String getResultString(Esx3VersionInformation version) {
        String serverType = version.getProductLineId().toLowerCase();
        String verNum = version.getVersion().toLowerCase();
        if (!isEsx(serverType)) {
           return "ERR" + "This does not appear to be a VMware ESX server";
        }
        if (!isSupportedVersion(verNum)) {
            return "ERR" + "This ESX server reports an unsupported version: its version is " + verNum;
        }
        return version.getFullName();
    }

    private boolean isEsx(String serverType) {
        return serverType.equals("esx") || serverType.equals("embeddedesx");
    }

    /**
     * This is a prefix test on the lower-cased version: "3.0.1" and "4.0.0" pass, while "5.0.0"
     * and "35.0" fail, since each needs "3." or "4." at the start.
     */
    public boolean isSupportedVersion(String verNum) {
        return verNum.startsWith("3.") || verNum.startsWith("4.");
    }

    private Esx3VersionInformation getVersionInformation(Esx3Communicator communicator) throws AxisFault {
        Esx3ConfigurationDataCollector collector = new Esx3ConfigurationDataCollector();
        collector.setCommunicator(communicator);
        Esx3VersionInformation version = collector.getVersion();
        return version;
    }
}
