/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.jndi;

import java.io.IOException;
import java.net.URI;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.management.AdminHome;
import weblogic.management.LocalServer;

/**
 * The connection settings of a client, and the JNDI context of the server they name.
 */
public class Environment {

	private String providerUrl;

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	/**
	 * This and the credentials are ignored in this stub, so nothing is authenticated, unlike
	 * WebLogic.
	 */
	public void setSecurityPrincipal(String principal) {
	}

	public void setSecurityCredentials(Object credentials) {
	}

	/**
	 * The context of the server at the provider URL (t3://host:port); a host other than this
	 * machine fails as one that cannot be reached.
	 */
	public Context getInitialContext() throws NamingException {
		try {
			LocalServer.checkReachable(URI.create(providerUrl).getHost());
		} catch (IOException e) {
			CommunicationException failure = new CommunicationException("Unable to reach " + providerUrl);
			failure.setRootCause(e);
			throw failure;
		}
		return new ServerContext();
	}

	private static class ServerContext extends InitialContext {
		ServerContext() throws NamingException {
			super(true);
		}

		@Override
		public Object lookup(String name) throws NamingException {
			if ("weblogic.management.adminhome".equals(name)) {
				return new AdminHome();
			}
			throw new NameNotFoundException(name);
		}

		@Override
		public void close() {
		}
	}
}
