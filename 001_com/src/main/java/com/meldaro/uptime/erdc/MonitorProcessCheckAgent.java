/*
 * Counts running instances of a named process by sending a "chk4" command to the agent and parsing
 * its reply into a "processoccurrences" variable, which the OK message reads back.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

/**
 * ERDC compatible monitor for checking the existence of a process.
 */
public class MonitorProcessCheckAgent extends UptimeAgentCollector {
    private String processName;

    public MonitorProcessCheckAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected String getCommand() {
        // processName comes from the "procname" parameter and is appended unquoted.
        return "chk4 " + processName;
    }

    @Override
	protected String getOkMessage(Collection<MonitorVariable> retrievedValues) {
        // Relies on populateVariables having stored this value; it is always a whole-number string
        // there.
        String valueFor = getValueFor("processoccurrences");
		Long procOccurrences = Long.parseLong(valueFor);
        // Zero occurrences still goes through the OK-message path, only with the "not found" text.
        if (procOccurrences > 0) {
            return "Process: \"" + processName + "\" running with " + procOccurrences + " instances";
        }
        return "Process:\"" + processName + "\" not found";
	}

	@Override
	protected boolean isValidForMonitor(String output) {
        // Any output is accepted, since populateVariables maps unknown replies to zero.
        return true;
	}

	@Override
	protected void populateVariables(String output) {
	        Integer procOccurrences = 0;
	        // For "OK - Found 3 ..." splitting on spaces gives ["OK","-","Found","3",...], so
	        // index 3 holds the count.
	        if (output.startsWith("OK - Found")) {
	            procOccurrences = Integer.parseInt(output.split(" ")[3]);
	        } else if (output.startsWith("OK - ")) {
	            // Any other OK reply counts one occurrence per line, e.g. two lines gives 2.
	            String[] lines = output.split("\n");
	            procOccurrences = lines.length;
	        } else {
	            procOccurrences = 0;
	        }
	        this.addVariable("processoccurrences", procOccurrences.toString());
	}

	@Override
	public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.processName = parameters.getStringParameter("procname");
	}
    
}
