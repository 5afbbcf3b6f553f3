/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management.remote.iiop;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import weblogic.management.LocalServer;

/**
 * The runtime MBeans MonitorWebLogic navigates, from the runtime service down: the server runtime
 * with its JVM and execute queue, and a JDBC service with no data sources and no applications
 * (a plain JVM has neither). Values are read when asked for.
 */
class RuntimeMBeans {

	static void register(MBeanServer server) throws Exception {
		ObjectName jvm = register(server, "JVMRuntime", LocalServer.Name, null);
		ObjectName queue = register(server, "ExecuteQueueRuntime", "default", null);
		Map<String, Object> jdbcLinks = new LinkedHashMap<String, Object>();
		jdbcLinks.put("JDBCDataSourceRuntimeMBeans", new ObjectName[0]);
		ObjectName jdbc = register(server, "JDBCServiceRuntime", LocalServer.Name, jdbcLinks);
		Map<String, Object> runtimeLinks = new LinkedHashMap<String, Object>();
		runtimeLinks.put("JVMRuntime", jvm);
		runtimeLinks.put("ExecuteQueueRuntimes", new ObjectName[] {queue});
		runtimeLinks.put("ApplicationRuntimes", new ObjectName[0]);
		runtimeLinks.put("JDBCServiceRuntime", jdbc);
		ObjectName runtime = register(server, "ServerRuntime", LocalServer.Name, runtimeLinks);
		Map<String, Object> serviceLinks = new LinkedHashMap<String, Object>();
		serviceLinks.put("ServerRuntime", runtime);
		server.registerMBean(new RuntimeMBean(null, serviceLinks),
				new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean"));
	}

	private static ObjectName register(MBeanServer server, String type, String name, Map<String, Object> links) throws Exception {
		// Names carry only Name and Type in this stub; WebLogic's runtime MBean names also carry
		// keys such as Location and ServerRuntime.
		ObjectName objectName = new ObjectName("com.bea:Name=" + name + ",Type=" + type);
		server.registerMBean(new RuntimeMBean(type, links == null ? new LinkedHashMap<String, Object>() : links), objectName);
		return objectName;
	}

	/**
	 * An MBean whose attributes are the server's values of its type and the names of the MBeans
	 * it leads to.
	 */
	private static class RuntimeMBean implements DynamicMBean {
		private final String type;
		private final Map<String, Object> links;

		RuntimeMBean(String type, Map<String, Object> links) {
			this.type = type;
			this.links = links;
		}

		private Map<String, Object> getAttributes() {
			Map<String, Object> attributes = new LinkedHashMap<String, Object>(links);
			Map<String, Object> values = type == null ? null : LocalServer.getAttributes(type);
			if (values != null) {
				attributes.putAll(values);
			}
			return attributes;
		}

		@Override
		public Object getAttribute(String attribute) throws AttributeNotFoundException {
			Map<String, Object> attributes = getAttributes();
			if (!attributes.containsKey(attribute)) {
				throw new AttributeNotFoundException(attribute);
			}
			return attributes.get(attribute);
		}

		@Override
		public AttributeList getAttributes(String[] names) {
			AttributeList list = new AttributeList();
			Map<String, Object> attributes = getAttributes();
			for (String name : names) {
				if (attributes.containsKey(name)) {
					list.add(new Attribute(name, attributes.get(name)));
				}
			}
			return list;
		}

		@Override
		public MBeanInfo getMBeanInfo() {
			Map<String, Object> attributes = getAttributes();
			MBeanAttributeInfo[] infos = new MBeanAttributeInfo[attributes.size()];
			int i = 0;
			for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
				infos[i++] = new MBeanAttributeInfo(attribute.getKey(), attribute.getValue().getClass().getName(), attribute.getKey(), true, false, false);
			}
			return new MBeanInfo(getClass().getName(), type, infos, null, null, null);
		}

		@Override
		public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
			throw new AttributeNotFoundException(attribute.getName() + " is read-only");
		}

		@Override
		public AttributeList setAttributes(AttributeList attributes) {
			return new AttributeList();
		}

		@Override
		public Object invoke(String action, Object[] params, String[] signature) {
			// Every operation throws in this stub, unlike WebLogic's runtime MBeans, which offer
			// operations such as shutting the server down.
			throw new UnsupportedOperationException(action);
		}
	}
}
