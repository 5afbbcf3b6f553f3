/*
 * Opens JNDI directory contexts from LdapParameters: the primary server alone, the Active
 * Directory backup alone, or the primary with fallback to the backup. Failures from
 * InitialDirContext are converted by LdapConnectionErrorMessage into LdapConnectionException, and
 * getConnector() records the primary failure text in errorMessage.
 */
package com.meldaro.uptime.base.users.authentication;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapConnector {
    private static final Logger logger = LogManager.getLogger(LdapConnector.class);
    /**
     * Set only by getConnector() when the primary attempt fails; it stays null otherwise and is
     * not cleared by later calls.
     */
    private String errorMessage = null;
    private final LdapParameters ldapParameters;

    public LdapConnector(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * If the primary throws, the backup is tried and its exception propagates; for
     * non-Active-Directory settings the backup returns null, so callers must handle a null
     * context.
     */
    public DirContext getConnector() throws LdapConnectionException {
        DirContext context = null;
        try {
            context = getPrimaryConnector();
        } catch (Exception e) {
            errorMessage = e.getMessage();
            context = getBackupConnector();
        }
        return context;
    }

    public DirContext getConnector(LdapParameters.ConnectionType connectionType) throws LdapConnectionException {
        switch(connectionType) {
            case Primary: return getPrimaryConnector();
            case Secondary: return getBackupConnector();
            default: return null;
        }
    }

    public DirContext getPrimaryConnector() throws LdapConnectionException {
        return getContextFrom(LdapParameters.ConnectionType.Primary);
    }

    public DirContext getBackupConnector() throws LdapConnectionException {
        // Only Active Directory has a backup domain controller, so LDAP mode yields null rather
        // than an exception.
        if (!ldapParameters.isActiveDirectory()) {
            return null;
        }
        return getContextFrom(LdapParameters.ConnectionType.Secondary);
    }

    private DirContext getContextFrom(LdapParameters.ConnectionType type) throws LdapConnectionException {
        if (type.equals(LdapParameters.ConnectionType.Secondary)) {
            logger.debug("Using backup connection settings.");
        }
        DirContext context = null;
        try {
            Hashtable<String, String> environment = ldapParameters.getConnectEnvironment(type);
            // A null environment, which is returned for a secondary connection outside Active
            // Directory, gives a null context.
            if (environment != null) {
                context = new InitialDirContext(environment);
            }
            return context;
        } catch (NamingException e) {
            LdapConnectionErrorMessage connectionErrorMessage = new LdapConnectionErrorMessage();
            throw new LdapConnectionException(connectionErrorMessage.getMessage(e, ldapParameters, type));
        }
    }
}
