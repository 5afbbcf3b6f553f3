/*
 * Checks a POP server's socket greeting: a response starting with "+OK" passes with the greeting
 * in the message, and anything else sets CRIT with "Invalid server response".
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorPOP extends SocketMonitor {

    @Override
    protected void processResponse(String responseString) {
        if (responseString.startsWith("+OK")) {
            setMessage("POP responded - " + responseString);
        } else {
            setMessage("Invalid server response");
            setState(ErdcTransientState.CRIT);
        }
    }
}
