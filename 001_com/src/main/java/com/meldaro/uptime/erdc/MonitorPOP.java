/*
 * Checks a POP server through the socket base class. A greeting starting with "+OK" gives TBD and
 * is included in the message; anything else gives CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorPOP extends SocketMonitor {

    @Override
    protected void processResponse(String responseString) {
        // The "+OK" prefix check is case-sensitive and must begin at the first character of the
        // greeting.
        if (responseString.startsWith("+OK")) {
            setState(ErdcTransientState.TBD);
            setMessage("POP responded - " + responseString);
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }

}
