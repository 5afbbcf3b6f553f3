/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management;

import java.util.Map;

/**
 * One runtime object of the server, found by type through MBeanHome.getMBeansByType.
 */
public class RuntimeObject {

	private final String name;
	private final Map<String, Object> attributes;

	RuntimeObject(String name, Map<String, Object> attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	public Object getAttribute(String attribute) {
		return attributes.get(attribute);
	}

	@Override
	public String toString() {
		return name + attributes;
	}
}
