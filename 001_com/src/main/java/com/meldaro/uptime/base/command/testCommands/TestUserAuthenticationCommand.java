/*
 * Runs a one-off authentication check for the username and password in the command parameters and
 * answers with a readable report. execute loads the LDAP settings, stamps the supplied credentials
 * onto them, and keeps both the settings and the configured authentication type in fields that the
 * later helpers read, so those two assignments must come before the label and status are built.
 * The status path branches on the type: LDAP tries the primary server, Active Directory tries the
 * primary and then the backup controller if one is configured, and Database asks a user
 * authenticator. An LDAP attempt counts as a success when a directory context opens, and that
 * context is closed at once.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.users.UserAuthenticatorFactory;
import com.meldaro.uptime.base.users.authentication.LdapConnectionErrorMessage;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapConnector;
import com.meldaro.uptime.base.users.authentication.LdapParameterLoader;
import com.meldaro.uptime.base.users.authentication.LdapParameters;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class TestUserAuthenticationCommand extends BaseCommand {

    /**
     * Shared state set once in execute and read by the LDAP and Active Directory helpers and by
     * the NamingException branch of the connector status method.
     */
    private LdapParameters ldapParameters;
    private LdapParameters.AuthenticationType authenticationType;

    @Override
    public void execute() throws IOException {
        String username = params.get("username");
        String password = params.get("password");
        ldapParameters = getLdapParameters(username, password);
        // Must run before getFriendlyAuthMethodUsed, which switches on this field rather than on
        // an argument.
        authenticationType = getAuthenticationType();
        String authMethodFriendly = getFriendlyAuthMethodUsed(username);
        String authenticationStatus = getAuthStatus(username, password, authenticationType);

        // report the result
        Answerer communicator = getCommunicator();
        // Example: user "bob", LDAP configured and bind succeeding gives "Authentication Status
        // for user 'bob' using method LDAP:" followed by a newline and "Success.".
        String message = "Authentication Status for user '" + username + "' using method " + authMethodFriendly + ":\n" + authenticationStatus;
        communicator.answer(message);
    }

    private String getAuthStatus(String username, String password, LdapParameters.AuthenticationType authenticationType) {

        // Rejected before any connection is opened; only null and the empty string count as blank,
        // so a password of spaces goes on to the real check.
        if(isBlank(password)) {
            return "Failed: Blank passwords are disallowed.";
        }

        // Stays the result when the database authenticator rejects the credentials.
        String authenticationStatus = "Failed.";
        switch (authenticationType) {
            case Ldap:
                authenticationStatus = getLdapAuthenicationStatus(username, password);
                break;
            case ActiveDirectory:
                authenticationStatus = getActiveDirectoryAuthenticationStatus(username, password);
                break;
            case Database:
                UserAuthenticator auth = getAuthenticator(authenticationType);
                if(auth.isValid(username, password)) {
                    authenticationStatus = "Passed.";
                }
                break;
        }
        return authenticationStatus;
    }

    private String getLdapAuthenicationStatus(String username, String password) {
        LdapConnector connector = new LdapConnector(ldapParameters);
        // The method arguments are not used here; the credentials reach the connector through
        // ldapParameters, which execute filled in.
        return getAuthStatus(connector, LdapParameters.ConnectionType.Primary);
    }

    private String getActiveDirectoryAuthenticationStatus(String username, String password) {
        LdapConnector connector = new LdapConnector(ldapParameters);

        String authenticationStatus = "Using Primary Domain Controller: ";
        authenticationStatus += getAuthStatus(connector, LdapParameters.ConnectionType.Primary);
        // Without a backup controller the report gets a line saying so instead of a second
        // attempt.
        if(ldapParameters.hasBackupDomainController()) {
            authenticationStatus += "\nUsing Backup Domain Controller: ";
            authenticationStatus += getAuthStatus(connector, LdapParameters.ConnectionType.Secondary);
        } else {
            authenticationStatus += "\nDid not attempt to use Backup Domain Controller as one was not provided.";
        }
        return authenticationStatus;
    }

    /**
     * Builds one status fragment: "Success." when a context is returned, the exception text for
     * LdapConnectionException, or a message built by LdapConnectionErrorMessage from the
     * NamingException and the shared parameters. A null context leaves the fragment empty.
     */
    private String getAuthStatus(LdapConnector connector, LdapParameters.ConnectionType connectionType) {
        String authenticationStatus = "";
        DirContext context = null;
        try {
            context = connector.getConnector(connectionType);
            if (context != null) {
                // Opening the context is the whole test, so it is closed straight away to release
                // the connection.
                context.close();
                authenticationStatus += "Success.";
            }
        } catch (LdapConnectionException e) {
            authenticationStatus += "Failed: " + e.getMessage();
        } catch (NamingException e) {
            LdapConnectionErrorMessage message = new LdapConnectionErrorMessage();
            authenticationStatus += "Failed: " + message.getMessage(e, ldapParameters, null);
        }
        return authenticationStatus;
    }

    /**
     * Loads the configured LDAP settings and replaces their username and password with the pair
     * under test.
     */
    private LdapParameters getLdapParameters(String username, String password) {
        LdapParameterLoader loader = new LdapParameterLoader();
        LdapParameters parameters = loader.load();
        parameters.setUsername(username);
        parameters.setPassword(password);
        return parameters;
    }

    private LdapParameters.AuthenticationType getAuthenticationType() {
        return ldapParameters.getAuthenticationType();
    }

    private UserAuthenticator getAuthenticator(LdapParameters.AuthenticationType authenticationType) {
        return UserAuthenticatorFactory.create(authenticationType);
    }

    /**
     * The user "admin" is always labelled Database, whatever type is configured; the status check
     * itself still follows the configured type.
     */
    private String getFriendlyAuthMethodUsed(String username) {
        if("admin".equals(username)) {
            return "Database";
        }
        switch(authenticationType) {
            case Database: return "Database";
            case ActiveDirectory: return "Active Directory";
            case Ldap: return "LDAP";
        }
        // Reached only for a type outside the three cases; a null type would already have thrown
        // in the switch.
        return "Database";
    }

    private boolean isBlank(String password) {
        return password == null || "".equals(password);
    }
}
