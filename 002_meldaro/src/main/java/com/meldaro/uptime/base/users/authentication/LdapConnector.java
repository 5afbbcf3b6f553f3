/*
 * Opens a JNDI directory context from LdapParameters, either for a chosen connection type or with
 * Active Directory failover from the primary controller to the backup. Each attempt builds its
 * environment from the parameters. A NamingException is wrapped in an LdapConnectionException that
 * is classified for that connection type.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.authentication.LdapParameters.ConnectionType;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapConnector {

	private static final Logger logger = LogManager.getLogger(LdapConnector.class);
	private final LdapParameters ldapParameters;

	public LdapConnector(LdapParameters ldapParameters) {
		this.ldapParameters = ldapParameters;
	}

	/**
	 * For Active Directory, any failure on the primary, not only LdapConnectionException, falls through to the backup;
	 * for plain LDAP the primary's exception reaches the caller.
	 * The backup's own exception is then what reaches the caller, and the primary's cause is lost.
	 */
	public DirContext getConnector() throws LdapConnectionException {
		DirContext context = null;
		try {
			// A primary attempt that returns null without throwing is returned as null; only an
			// exception triggers the backup.
			context = this.getPrimaryConnector();
		} catch (Exception e) {
			if (!ldapParameters.isActiveDirectory()) {
				// Rethrowing the caught Exception compiles because the try block can throw only
				// LdapConnectionException or unchecked exceptions.
				throw e;
			}
			context = this.getBackupConnector();
		}

		return context;
	}

	public DirContext getConnector(ConnectionType connectionType) throws LdapConnectionException {
		if (connectionType == ConnectionType.Primary) {
			return this.getPrimaryConnector();
		} else if (connectionType == ConnectionType.Secondary) {
			return this.getBackupConnector();
		} else {
			// Any type other than Primary or Secondary yields null rather than an error.
			return null;
		}
	}

	public DirContext getPrimaryConnector() throws LdapConnectionException {
		return getContextFrom(ConnectionType.Primary);
	}

	public DirContext getBackupConnector() throws LdapConnectionException {
		if (!ldapParameters.isActiveDirectory()) {
			// Plain LDAP has no backup, so this returns null.
			return null;
		}

		return getContextFrom(ConnectionType.Secondary);
	}

	private DirContext getContextFrom(ConnectionType type) throws LdapConnectionException {
		if (type.equals(ConnectionType.Secondary)) {
			logger.debug("Using backup connection settings.");
		}

		DirContext context = null;
		try {
			Hashtable<String, String> environment = ldapParameters.getConnectEnvironment(type);
			// A null environment leaves the context null instead of throwing.
			if (environment != null) {
				context = new InitialDirContext(environment);
			}
		} catch (NamingException e) {
			throw new LdapConnectionException(e, ldapParameters, type);
		}

		return context;
	}

}
