/*
 * Checks an NNTP server over a socket, defaulting to port 119 and judging its greeting by the
 * three-digit status code it starts with.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorNNTP extends SocketMonitor {

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The default port is set before the base class applies the parameters.
        setPort(119);
        super.setParameters(params, instanceId);
    }

    @Override
    protected void processResponse(String responseString) {
        // A null response means the server closed the connection without sending a greeting line.
        if (responseString == null) {
            setState(ErdcTransientState.CRIT);
            setMessage("Server closed connection without sending greeting");
        } else if (responseString.matches("2[0-9]{2}.*")) {
            setMessage("NNTP responded - " + responseString);
        } else if (responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("NNTP responded with non-OK status code");
        } else {
            setState(ErdcTransientState.CRIT);
            setMessage("Server did not respond as expected: " + responseString);
        }
    }
}
