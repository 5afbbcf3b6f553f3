/*
 * Runs a trial sign-in with a supplied test username and password and answers with a readable
 * status. execute reads the credentials, builds LdapParameters from all request parameters, and
 * stores them and the authentication type in fields. It then dispatches on that type: Database
 * goes through a UserAuthenticator from the factory, while Active Directory and LDAP open a
 * directory context through LdapConnector and close it at once. execute must set these fields
 * before the status helpers run, because the helpers read the fields rather than taking arguments.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.users.UserAuthenticatorFactory;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapConnector;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class TestUserAuthenticationCommand extends BaseCommand {

    /**
     * Set by execute from the request. It is read by the directory helpers and by the
     * NamingException path, which needs it to build its error message.
     */
    private LdapParameters ldapParameters;
    /**
     * Kept in a field so that getFriendlyAuthMethodUsed can choose its label without arguments.
     */
    private LdapParameters.AuthenticationType authenticationType;

    @Override
    public void execute() throws IOException {
        String username = params.get("test_username");
        String password = params.get("test_password");

        // The username "admin" returns before any parameters are parsed, so no backend is
        // contacted for it; the reply only states the reason.
        if ("admin".equals(username)) {
            answer("Skipping test, the admin user is always authenicated against the up.time DataStore");
            return;
        }

        // Must run before getAuthenticationType, which reads the field assigned here.
        ldapParameters = getLdapParameters(params);
        authenticationType = getAuthenticationType();
        String authMethodFriendly = getFriendlyAuthMethodUsed();

        String authenticationStatus = getAuthStatus(username, password, authenticationType);
        answer("Authentication Status for user '" + username + "' using method " + authMethodFriendly + ":\n" +
                authenticationStatus);
    }

    private void answer(String message) throws IOException {
        Answerer communicator = getCommunicator();
        communicator.answer(message);
    }

    /**
     * The blank check comes first, so a null or empty password reports failure for every method
     * without contacting any backend. The status starts as "Failed.", and only the Database branch
     * can change it to "Passed."; a type not named in the switch keeps "Failed.".
     */
    private String getAuthStatus(String username, String password, LdapParameters.AuthenticationType authenticationType) {
        if (isBlank(password)) {
            return "Failed: Blank passwords are disallowed.";
        }

        String authenticationStatus = "Failed.";

        switch (authenticationType) {
            case Database:
                UserAuthenticator auth = getAuthenticator(authenticationType);
                if (auth.isValid(username, password)) {
                    authenticationStatus = "Passed.";
                }
                break;
            case ActiveDirectory:
                authenticationStatus = getActiveDirectoryAuthenticationStatus();
                break;
            case Ldap:
                authenticationStatus = getLdapAuthenicationStatus();
                break;
        }
        return authenticationStatus;
    }

    private String getLdapAuthenicationStatus() {
        LdapConnector connector = new LdapConnector(ldapParameters);
        return getAuthStatus(connector, LdapParameters.ConnectionType.Primary);
    }

    /**
     * Builds a two-line report: the primary controller's result, then either the backup's result
     * or a note that none was given. For example: "Using Primary Domain Controller: Success.\nDid
     * not attempt to use Backup Domain Controller as one was not provided."
     */
    private String getActiveDirectoryAuthenticationStatus() {
        LdapConnector connector = new LdapConnector(ldapParameters);

        String authenticationStatus = "Using Primary Domain Controller: ";
        authenticationStatus += getAuthStatus(connector, LdapParameters.ConnectionType.Primary);

        authenticationStatus += "\n";

        if (ldapParameters.hasBackupDomainController()) {
            authenticationStatus += "Using Backup Domain Controller: ";
            authenticationStatus += getAuthStatus(connector, LdapParameters.ConnectionType.Secondary);

        } else {
            authenticationStatus += "Did not attempt to use Backup Domain Controller " +
                    "as one was not provided.";
        }
        return authenticationStatus;
    }

    /**
     * A non-null context counts as success and is closed straight away, since it is only a probe;
     * a null context leaves the status empty. An LdapConnectionException message is used as it
     * stands. A plain NamingException, which close() can also throw, is wrapped in an
     * LdapConnectionException with the parameters and connection type, so its message is built the
     * same way.
     */
    private String getAuthStatus(LdapConnector connector, LdapParameters.ConnectionType connectionType) {

        String authenticationStatus = "";

        DirContext context = null;
        try {
            context = connector.getConnector(connectionType);
            if (context != null) {
                context.close();
                authenticationStatus += "Success.";
            }
        } catch (LdapConnectionException e) {
            authenticationStatus += "Failed: " + e.getMessage();
        } catch (NamingException e) {
            LdapConnectionException ldapConnectionException =
                    new LdapConnectionException(e, ldapParameters, connectionType);
            String message = ldapConnectionException.getMessage();

            authenticationStatus += "Failed: " + message;
        }
        return authenticationStatus;
    }

    /**
     * Copies every request parameter, then overrides the username and password with the test
     * values so that the bind uses the credentials under test.
     */
    private LdapParameters getLdapParameters(Parameters params) {
        LdapParameters parameters = new LdapParameters(params.toMap());
        parameters.setUsername(params.getString("test_username"));
        parameters.setPassword(params.getString("test_password"));
        return parameters;
    }

    private LdapParameters.AuthenticationType getAuthenticationType() {
        return ldapParameters.getAuthenticationType();
    }

    private UserAuthenticator getAuthenticator(LdapParameters.AuthenticationType authenticationType) {
        return UserAuthenticatorFactory.create(authenticationType);
    }

    /**
     * Any type other than ActiveDirectory or Ldap is labelled "Database".
     */
    private String getFriendlyAuthMethodUsed() {
        switch (authenticationType) {
            case ActiveDirectory:
                return "Active Directory";
            case Ldap:
                return "LDAP";
            default:
                return "Database";
        }
    }

    /**
     * Only null and the empty string count as blank, so a password made of spaces goes on to the
     * backend.
     */
    private boolean isBlank(String password) {
        return password == null || "".equals(password);
    }
}
