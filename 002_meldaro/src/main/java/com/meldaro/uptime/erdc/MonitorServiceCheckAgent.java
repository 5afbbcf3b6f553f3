/*
 * Finds a named service and its status by sending an svc_chk command to an agent through
 * UptimeAgentCollector. setMonitorErdcParameters supplies the service name and monitor sends the
 * command. A valid reply is mapped to a status label, which becomes the servicestatus variable and
 * the OK message. monitor does all the work itself, so the getOkMessage, isValidForMonitor and
 * populateVariables hooks return fixed results or do nothing.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

public class MonitorServiceCheckAgent extends UptimeAgentCollector {
    /**
     * Null until setMonitorErdcParameters runs; the command and every message are built from it.
     */
    private String svcName;

    public MonitorServiceCheckAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected String getCommand() {
        // The name is wrapped in double quotes, e.g. svc_chk "My Service".
        return "svc_chk \"" + svcName + "\"";
    }

    @Override
    public void monitor() {
        final String output = sendAgentCommand(getCommand());

        if (isValidResponse(output)) {
            final String statusLabel = getServiceStatus(output);

            // getServiceStatus returns null only for a not_found reply, so this is the one case
            // treated as a missing service.
            if (statusLabel == null) {
                setHardFail("Service '" + svcName + "' could not be found");
            } else {
                addVariable("servicestatus", statusLabel);
                setOkMessage("Service '" + svcName + "' found, status: " + statusLabel);
            }
        } else {
            setHardFail(extractErrorMessage(output));
        }
    }

    /**
     * @param retrievedValues all retrieved monitor variables.
     * @return will always return {@code null}. The monitor will determine the message by its own.
     */
    @Override
    protected String getOkMessage(Collection<MonitorVariable> retrievedValues) {
        return null;
    }

    @Override
    protected boolean isValidForMonitor(String output) {
        return true;
    }

    @Override
    protected void populateVariables(String output) {

    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        svcName = parameters.getStringParameter("servicename");
    }

    private String getServiceStatus(String status) {
        // Newlines are stripped first so a reply of running followed by a line break still
        // matches. Every comparison ignores case.
        status = status.replaceAll("\n", "");
        if (status.equalsIgnoreCase("not running")) {
            return "Stopped";
        }
        if (status.equalsIgnoreCase("starting")) {
            return "Start Pending";
        }
        if (status.equalsIgnoreCase("stopping")) {
            return "Stop Pending";
        }
        if (status.equalsIgnoreCase("running")) {
            return "Running";
        }
        if (status.equalsIgnoreCase("continuing")) {
            return "Continue Pending";
        }
        if (status.equalsIgnoreCase("pausing")) {
            return "Pause Pending";
        }
        if (status.equalsIgnoreCase("paused")) {
            return "Paused";
        }
        if (status.equalsIgnoreCase("not_found")) {
            return null;
        }
        // Any reply not listed above is passed through unchanged as the label.
        return status;
    }

}
