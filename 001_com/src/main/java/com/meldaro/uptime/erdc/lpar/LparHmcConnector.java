/*
 * Checks whether an HMC host manages the named server by running one lssyscfg query over SSH with
 * a 30-second timeout. connect returns true only when the trimmed output equals the managed server
 * name, ignoring case. Otherwise it records a user-facing reason, which getErrorMessage returns
 * afterwards; that value stays null until a connect fails.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Debug;

import java.net.UnknownHostException;

public class LparHmcConnector {

    private final SshCommunicator communicator;
    private final String hmcHostname;
    private final String managedServer;
    private String errorMessage;

    public LparHmcConnector(String hmcHostname, String managedServer, String username, String password) {
        communicator = new SshCommunicator(hmcHostname, username, password);
        communicator.setTimeoutInSeconds(30);
        this.hmcHostname = hmcHostname;
        this.managedServer = managedServer;
    }

    public boolean connect() {
        try {
            String output = communicator.execute("lssyscfg -r sys -m " + shellQuote(managedServer) + " -F name");
            if (output != null && output.trim().equalsIgnoreCase(managedServer)) {
                return true;
            }
            errorMessage = getDefaultErrorMessage();
        } catch (Exception e) {
            Debug.printStackTrace(e);
            errorMessage = getErrorMessageFrom(e);
        }

        return false;
    }

    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    private String getDefaultErrorMessage() {
        return "This doesn't seem to be an LPAR HMC system: " + hmcHostname + "/" + managedServer;
    }

    /**
     * An UnknownHostException cause means the HMC host could not be resolved, and an exact
     * authentication-failure message means bad credentials. Anything else falls back to the
     * generic not-an-HMC text.
     */
    private String getErrorMessageFrom(Exception e) {
        if (e.getCause() instanceof UnknownHostException) {
            return "Unable to connect to HMC Hostname: " + hmcHostname;
        }
        if ("java.lang.Exception: Authentication failed".equals(e.getMessage())) {
            return "Authentication failed with provided HMC username/password";
        }
        return getDefaultErrorMessage();
    }

    public String getErrorMessage() {
        return errorMessage ;
    }

}
