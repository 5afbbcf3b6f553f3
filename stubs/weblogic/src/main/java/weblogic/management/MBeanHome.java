/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds the server's runtime objects by type.
 */
public class MBeanHome {

	public Set<RuntimeObject> getMBeansByType(String type) {
		Set<RuntimeObject> objects = new HashSet<RuntimeObject>();
		Map<String, Object> attributes = LocalServer.getAttributes(type);
		if (attributes != null) {
			objects.add(new RuntimeObject(LocalServer.Name, attributes));
		}
		return objects;
	}
}
