/*
 * Sends one event line to a remote log host through a socket communicator. The line is built from
 * the event's parameters, with any trailing link removed from the monitor output. setParameters
 * must run before run, since it supplies the host, the port and the parameters that getSendString
 * reads.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.command.LiveSplunkMonitorOutputGenerator;
import com.meldaro.uptime.base.util.Seconds;

import java.io.IOException;

public class LogSplunkAction extends BaseAction {
    private SocketCommunicator communicator = new SocketCommunicator();
    private ActionParameters parameters;
    private String splunkHost;
    private Integer splunkPort;

    @Override
    public void run() {
        // Host, port and a one-second timeout are applied on every run, so a communicator swapped
        // in with setCommunicator gets the same settings.
        communicator.setHostname(splunkHost);
        communicator.setPort(splunkPort);
        communicator.setTimeout(new Seconds(1));
        
        String sendString = getSendString();
        
        try {
            communicator.sendString(sendString);
            finished("Sent request to log \"" + sendString + "\" on Splunk.");
        } catch (IOException e) {
            fail("Couldn't connect to splunk host: " + e.getMessage());
        } catch (Exception e) {
            fail("Couldn't connect to splunk host: " + e.getMessage());
        }
    }

    @Override
    public void setParameters(ActionParameters params) {
        parameters = params;
        splunkHost = params.get("Splunk Host Name:");
        // Throws NumberFormatException if the port parameter is missing or not numeric.
        splunkPort = Integer.parseInt(params.get("Logging Port:"));
    }

    public void setCommunicator(SocketCommunicator communicator) {
        this.communicator = communicator;
    }

    public String getSendString() {
        return parameters.toSplunkFormat(getMonitorOutputToSend());
    }
    
    public String getMonitorOutputToSend() {
        // We don't want the URL for splunk logging, so strip it out if it exists.
        String monitorOutput = parameters.getOutput();
        String delimiter = LiveSplunkMonitorOutputGenerator.getMessageDelimiter();
        // The output must be non-null, or this call throws.
        int lastIndex = monitorOutput.lastIndexOf(delimiter);
        // Cuts at the last delimiter and keeps any earlier ones; a delimiter at index 0 is not cut
        // because the check is greater than zero.
        if (lastIndex > 0) {
            return monitorOutput.substring(0, lastIndex);
        }
        return monitorOutput;
    }

    public String getSplunkHost() {
        return splunkHost;
    }

    public Integer getSplunkPort() {
        return splunkPort;
    }
}
