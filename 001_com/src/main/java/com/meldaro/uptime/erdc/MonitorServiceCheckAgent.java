/*
 * Checks a service through the monitoring agent. monitor sends an svc_chk command naming the
 * service from the "servicename" parameter. If the response is valid, it maps the agent's status
 * word to a display label and stores it as the "servicestatus" variable. A "not_found" reply or an
 * invalid response gives a hard fail.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

public class MonitorServiceCheckAgent extends UptimeAgentCollector {
	private String svcName;
	
    

    @Override
    protected String getCommand() {
        // For example, servicename My Service produces svc_chk "My Service".
        return "svc_chk \"" + svcName + "\"";
    }

    public MonitorServiceCheckAgent(final ErdcInstance perfErdc,
			final TimeInterval timeout) {
		super(perfErdc, timeout);
	}

	@Override
    public void monitor() {
	    String output = sendAgentCommand(getCommand());
	    if (isValidResponse(output)) {
	        String statusLabel = getServiceStatus(output);
	        // null is returned only when the agent answered not_found.
	        if (statusLabel == null) {
	            setHardFail("Service '" + svcName + "' could not be found");
	        }
	        else {
	            addVariable("servicestatus", statusLabel);
	            setOkMessage("Service '" + svcName + "' found, status: " + statusLabel);
	        }
	    } else {
	        setHardFail(extractErrorMessage(output));
	    }
	}

	/**
	 * Returns null because monitor builds its own message with setOkMessage.
	 */
	@Override
	protected String getOkMessage(
			final Collection<MonitorVariable> retrievedValues) {
		return null;
	}

    @Override
    protected boolean isValidForMonitor(final String output) {
        // Every output is accepted and populateVariables does nothing, because monitor reads the
        // response and adds the variable itself.
        return true;
    }

    @Override
	protected void populateVariables(final String output) { }

    @Override
    public void setMonitorErdcParameters(final
    		CommonMonitorParameters parameters) {
		svcName = parameters.getStringParameter("servicename");
	}

    private String getServiceStatus(String status) {
        // Newlines are removed before the case-insensitive comparisons, so "running\n" matches and
        // becomes "Running".
        status = status.replaceAll("\n", "");
        if (status.equalsIgnoreCase("not running")) {
            return "Stopped";
        }
        else if (status.equalsIgnoreCase("starting")) {
            return "Start Pending";
        }
        else if (status.equalsIgnoreCase("stopping")) {
            return "Stop Pending";
        }
        else if (status.equalsIgnoreCase("running")) {
            return "Running";
        }
        else if (status.equalsIgnoreCase("continuing")) {
            return "Continue Pending";
        }
        else if (status.equalsIgnoreCase("pausing")) {
            return "Pause Pending";
        }
        else if (status.equalsIgnoreCase("paused")) {
            return "Paused";
        }
        else if (status.equalsIgnoreCase("not_found")) {
            return null;
        }
        else {
            // Any other status is returned unchanged apart from the removed newlines.
            return status;
        }
    }
}
