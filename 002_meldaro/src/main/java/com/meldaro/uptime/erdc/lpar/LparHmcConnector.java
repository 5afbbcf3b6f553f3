/*
 * Checks whether an HMC host manages a named server. connect sends a listing command limited to
 * that server. It succeeds only when the trimmed output equals the name, ignoring case. Otherwise
 * it records a reason for getErrorMessage and returns false. Connection errors are turned into
 * that message instead of being thrown.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;

public class LparHmcConnector {
    private final String hmcHostname;
    private final String managedServer;
    /**
     * errorMessage is set only when connect fails and stays null until then.
     */
    private String errorMessage;

    private final HmcCommunicator hmcCommunicator;

    public LparHmcConnector(String hmcHostname, String managedServer, String username, String password) {
        hmcCommunicator = new HmcCommunicator(hmcHostname, username, password);
        this.hmcHostname = hmcHostname;
        this.managedServer = managedServer;
    }

    public boolean connect() {
        try {
            String serverListingCommand = getManagedServerListing();
            String output = hmcCommunicator.sendCommand(serverListingCommand);
            if (hasManagedServer(output)) {
                return true;
            } else {
                errorMessage = getDefaultErrorMessage();
            }
        } catch (HmcConnectionException e) {
            errorMessage = e.getMessage();
        }
        return false;
    }

    private String getManagedServerListing() {
        return "lssyscfg -r sys -m " + quoteArgument(managedServer) + " -F name";
    }

    /**
     * Uses the same single-quote escaping as HmcPartitionRetriever: an embedded ' becomes '\''.
     */
    private static String quoteArgument(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * This is a whole-string comparison, not a search, so output that contains any extra name does
     * not match.
     */
    private boolean hasManagedServer(String output) {
        return output != null && output.trim().equalsIgnoreCase(managedServer);
    }

    private String getDefaultErrorMessage() {
        return "This doesn't seem to be an LPAR HMC system: " +
                hmcHostname + "/" + managedServer;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
