/*
 * Checks an FTP server over a socket. The port defaults to 21, and the server's greeting line is
 * sorted into a state and message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorFTP extends SocketMonitor {
    
    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The port is set before the base class reads the parameters, so 21 is already in place at
        // that point.
        this.setPort(Integer.valueOf(21));
        super.setParameters(params, instanceId);
    }
    
    @Override
    protected void processResponse(String responseString) {
        // "220 Service ready" matches the 2xx pattern and gives TBD. "530 Denied" matches only the
        // three-digit pattern and gives CRIT. "hello" matches neither and is reported as an
        // invalid response.
        if(responseString.matches("2[0-9]{2}.*")) {
            setState(ErdcTransientState.TBD);
            setMessage("FTP responded - " + responseString);
        } else if(responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("FTP responded with non-OK status code");            
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }    
}
