/*
 * Checks an FTP server over a socket, defaulting to port 21, and sets the state from the
 * three-digit reply code.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorFTP extends SocketMonitor {

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The default is set before the base class handles the parameters.
        setPort(21);
        super.setParameters(params, instanceId);
    }

    @Override
    protected void processResponse(String responseString) {
        // "220 ready" sets only a message and leaves the state untouched. "530 denied" hits the
        // second branch and gives CRIT. Text with no three leading digits gives CRIT with an
        // invalid-response message.
        if (responseString.matches("2[0-9]{2}.*")) {
            setMessage("FTP responded - " + responseString);
        } else if (responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("FTP responded with non-OK status code");
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
