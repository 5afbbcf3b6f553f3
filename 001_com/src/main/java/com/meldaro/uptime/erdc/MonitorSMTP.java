package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

import org.apache.log4j.Logger;

/**
 * Checks an SMTP server over a socket, defaulting to port 25, and judges the reply by its
 * three-digit status code.
 */
public class MonitorSMTP extends SocketMonitor {

    public static Logger logger = Logger.getLogger(MonitorSMTP.class);

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The default port is set before the base class handles the parameters.
        setPort(25);
        super.setParameters(params, instanceId);
    }

    @Override
    protected void processResponse(String responseString) {
        // "250 OK" matches here and keeps state TBD; "550 ..." falls to the next branch.
        if (responseString.matches("2[0-9]{2}.*")) {
            setState(ErdcTransientState.TBD);
            setMessage("SMTP responded - " + responseString);
        } else if (responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("SMTP responded with non-OK status code");
        } else {
            // A reply without a leading three-digit code, e.g. "hello", is treated as invalid.
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
