/*
 * Checks an NNTP server through the socket base class. It defaults to port 119 and classifies the
 * server's greeting by its leading three-digit status code.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

import org.apache.log4j.Logger;

public class MonitorNNTP extends SocketMonitor {

    public static Logger logger = Logger.getLogger(MonitorNNTP.class);
    
    @Override
    public void setParameters(Parameters parameters, Long monitorInstanceId) {
        
        // The default port is assigned before super.setParameters runs, so anything that method
        // does with the port happens after this default is in place.
        setPort(119);
        
        super.setParameters(parameters, monitorInstanceId);
        
    }
    
    // Checks that responseString contains the expected NNTP reponse code
    // and set this monitor's state and message accordingly.
    @Override
    protected void processResponse(String responseString) {
        
        if (responseString == null) {
            setState(ErdcTransientState.CRIT);
            setMessage("Server closed connection without sending greeting");
        } else if (responseString.matches("2[0-9]{2}.*")) {
            setState(ErdcTransientState.TBD);
            setMessage("NNTP responded - " + responseString);
        } else if (responseString.matches("[0-9]{3}.*")) {
            setState(ErdcTransientState.CRIT);
            setMessage("NNTP responded with non-OK status code");
        } else {
            // Any reply without a leading three-digit code lands here, including an empty string.
            // Because ".*" does not cross line breaks, a reply containing a newline also lands
            // here.
            setState(ErdcTransientState.CRIT);
            setMessage("Server did not respond as expected: "
                    + responseString);
            
        }
        
    }
}
