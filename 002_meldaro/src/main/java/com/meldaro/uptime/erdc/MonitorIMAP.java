/*
 * Judges an IMAP server by its greeting: a response beginning "* OK" keeps the base state with a
 * success message, and anything else is critical.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorIMAP extends SocketMonitor {
    
    @Override
    protected void processResponse(String responseString) {
        if (responseString.startsWith("* OK")) {
            setMessage("IMAP OK - with: " + responseString);
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
