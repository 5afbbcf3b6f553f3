/*
 * Checks an SSH server by parsing the identification banner that SocketMonitor reads from the
 * socket. processResponse splits the banner on hyphens to get the protocol version and the server
 * version. It reports them in the message and as the server, major and minor variables, and marks
 * the monitor critical when the banner lacks that shape.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

public class MonitorSSH extends SocketMonitor {

    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        // The default is assigned before super.setParameters runs.
        setPort(22);    // Default Port for SSH

        super.setParameters(params, instanceId);
    }

    @Override
    protected void processResponse(final String responseString) {
            if (responseString.startsWith("SSH")) {
                final String[] responceArgs = responseString.split("-");

                if (responceArgs.length >= 3) {
                    // Everything after the second hyphen is kept, including later hyphens. For
                    // SSH-2.0-abc-1 the parts are SSH, 2.0, abc and 1, the offset is 3+3+2=8, and
                    // the server version is abc-1.
                    final String sshServerVersion = responseString.substring(responceArgs[0].length() + responceArgs[1].length() + 2, responseString.length());

                    final String verString = responceArgs[1];

                    final String[] verArgs = verString.split("\\.");

                    if (verArgs.length >= 2) {
                        // A non-numeric version part makes parseInt throw NumberFormatException,
                        // which leaves this method.
                        final int majorSSHVersion = Integer.parseInt(verArgs[0]);
                        final int minorSSHVersion = Integer.parseInt(verArgs[1]);

                        setMessage("SSH ok - protocol version " + majorSSHVersion + "." + minorSSHVersion + ", server version " + sshServerVersion);

                        addVariable("server",  sshServerVersion);
                        addVariable("major", majorSSHVersion);
                        addVariable("minor", minorSSHVersion);
                    }
                    else {
                        setMessage("Bad Version Information");
                        setState(ErdcTransientState.CRIT);
                    }
                } else {
                    setMessage("Bad Version Information");
                    setState(ErdcTransientState.CRIT);
                }
            } else {
                setMessage("Bad Version Information");
                setState(ErdcTransientState.CRIT);
            }
    }
}
