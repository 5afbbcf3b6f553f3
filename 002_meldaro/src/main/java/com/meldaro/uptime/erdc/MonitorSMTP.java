/*
 * Checks an SMTP server's socket greeting on default port 25: a 2xx code passes, and other
 * three-digit codes or unexpected text set CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorSMTP extends SocketMonitor {

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The default port is set before the base class applies the parameters.
        setPort(25);
        super.setParameters(params, instanceId);
    }

    @Override
    protected void processResponse(String responseString) {
        // The whole string must match. For example, "220 mail ready" passes, while "421 busy"
        // falls to the non-OK branch.
        if (responseString.matches("2[0-9]{2}.*")) {
            setMessage("SMTP responded - " + responseString);
        } else if (responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("SMTP responded with non-OK status code");
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
