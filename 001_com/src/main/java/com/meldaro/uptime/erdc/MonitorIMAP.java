/*
 * Checks an IMAP server over a socket. A greeting starting with "* OK" gives TBD and the greeting
 * is included in the message. Any other greeting gives CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

import org.apache.log4j.Logger;

public class MonitorIMAP extends SocketMonitor {
    public static Logger logger = Logger.getLogger(MonitorIMAP.class);

    @Override
    protected void processResponse(String responseString) {
        // The prefix test is exact and case-sensitive. "* PREAUTH" or "* ok" goes to CRIT.
        if(responseString.startsWith("* OK")) {
            setState(ErdcTransientState.TBD);
            setMessage("IMAP OK - with: " + responseString);
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
