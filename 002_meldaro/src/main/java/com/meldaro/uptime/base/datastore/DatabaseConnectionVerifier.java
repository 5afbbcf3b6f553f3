/*
 * Checks that a ConnectionDefinition has every required setting and builds a message that names
 * the missing ones by their uptime.conf parameter names. isValidDefinition fills missingParameters
 * and then sets errorMessage, which getErrorMessage reads afterwards. The list is not cleared
 * between calls, so names found by an earlier call on the same instance stay in it.
 */
package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class DatabaseConnectionVerifier {

    private String errorMessage;
    private final List<String> missingParameters = new ArrayList<String>();

    /**
     * Checks the given <code>ConnectionDefinition</code> to see if it is considered valid.
     * 
     * @param definition the definition that lists the parameters for connecting to a database 
     * @return <code>true</code> if the given definition is considered valid
     */
    public boolean isValidDefinition(ConnectionDefinition definition) {
        if (definition == null) {
            errorMessage = "There is no connection definition.";
            return false;
        }
        
        // Only null counts as missing: an empty string passes, and dbType is null when the
        // configured type was absent or unrecognized. The port is not checked.
        checkMissingParameter( "dbDriver", definition.getDriver() );
        checkMissingParameter( "dbType", definition.getDatabaseType() );
        checkMissingParameter( "dbHostname", definition.getHostname() );
        checkMissingParameter( "dbName", definition.getDatabasename() );
        checkMissingParameter( "dbUsername", definition.getUsername() );
        checkMissingParameter( "dbPassword", definition.getPassword() );

        updateErrorMessage();
        return missingParameters.isEmpty();        
    }

    private void updateErrorMessage() {
        // With nothing missing, errorMessage keeps any earlier value, so it only has meaning after
        // a false result.
        if (missingParameters.isEmpty()) {
            return;
        }
        
        // One missing name gets a singular sentence; two or more are joined with commas, e.g.
        // "dbHostname, dbPassword".
        if (missingParameters.size() == 1) {
            errorMessage = "You are missing the " + missingParameters.get(0) + " parameter in uptime.conf";
        } else {
            errorMessage = "The following database parameters are missing from uptime.conf: ";
            String missingList = Imploder.implode( ", ", missingParameters );
            errorMessage += missingList;
        }
    }

    private void checkMissingParameter(String parameterName, Object parameter) {
        if (parameter == null) {
            missingParameters.add(parameterName);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
