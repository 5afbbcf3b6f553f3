/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management.remote.iiop;

import java.io.IOException;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

import weblogic.management.LocalServer;

/**
 * The JMX connector of the "iiop" protocol, which JMXConnectorFactory finds by the provider
 * package the monitor names. It connects to the runtime MBeans of the server, this JVM.
 */
public class ClientProvider implements JMXConnectorProvider {

	@Override
	public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException {
		LocalServer.checkReachable(url.getHost());
		return new Connector();
	}

	private static class Connector implements JMXConnector {
		private final MBeanServer server;

		Connector() throws IOException {
			server = MBeanServerFactory.newMBeanServer();
			try {
				RuntimeMBeans.register(server);
			} catch (Exception e) {
				throw new IOException("Unable to set up the runtime MBeans", e);
			}
		}

		@Override
		public void connect() {
		}

		@Override
		public void connect(Map<String, ?> environment) {
		}

		@Override
		public MBeanServerConnection getMBeanServerConnection() {
			return server;
		}

		@Override
		public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) {
			return server;
		}

		@Override
		public void close() {
		}

		@Override
		public void addConnectionNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		}

		@Override
		public void removeConnectionNotificationListener(NotificationListener listener) {
		}

		@Override
		public void removeConnectionNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		}

		@Override
		public String getConnectionId() {
			return "iiop " + LocalServer.Name;
		}
	}
}
