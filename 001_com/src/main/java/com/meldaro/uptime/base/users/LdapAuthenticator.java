/*
 * Checks a username and password against a directory server. The built-in "admin" account goes to
 * password authentication instead. A blank password is rejected before any connection is
 * attempted. Otherwise stored LDAP settings are loaded, the user's credentials are overlaid, and a
 * bind is tried through LdapConnector. Any exception ends as false instead of propagating.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapConnector;
import com.meldaro.uptime.base.users.authentication.LdapParameterLoader;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Debug;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapAuthenticator implements UserAuthenticator {

	private static final Logger logger = LogManager.getLogger(LdapAuthenticator.class);
	
    @Override
    public boolean isValid(String username, String password) {
        try {
            
            // The admin account is checked by PasswordAuthenticator, so it can still log in
            // without the directory.
            if ("admin".equals(username)) {
                return new PasswordAuthenticator().isValid(username, password);
            } else if (password == null || password.trim().length() == 0) {
                logger.error("Users with blank passwords are not supported, please set a password for " + username + " if you would like to use it with up.time");
                return false;
            } else {
                return authenticateWithLdap(username, password);
            }
        } catch (AuthenticationException e) {
            return false;
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return false;
        }
    }

    protected boolean authenticateWithLdap(String username, String password) throws NamingException {
        LdapParameters ldapParameters = getLdapParameters(username, password);
        LdapConnector connector = new LdapConnector(ldapParameters);
        try {
            // A non-null context means the bind worked. It is closed at once because only the
            // outcome of the bind is needed.
            DirContext ctx = connector.getConnector();
            if (ctx == null)
            	return false;
            
            ctx.close();
            return true;
        } catch (LdapConnectionException e) {
            return false;
        }
    }

    /**
     * A fresh parameter set is loaded on each call, so the credentials set here never carry over
     * to another attempt.
     */
    private LdapParameters getLdapParameters(String username, String password) {
    	LdapParameterLoader loader = new LdapParameterLoader();
        LdapParameters parameters = loader.load();
        parameters.setUsername(username);
        parameters.setPassword(password);
        return parameters;
    }

 }
