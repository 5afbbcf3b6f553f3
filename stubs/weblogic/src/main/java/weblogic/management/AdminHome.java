/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management;

/**
 * What the JNDI name "weblogic.management.adminhome" names: the way to the server's objects.
 */
public class AdminHome {

	public Server getMBeanServer() {
		return new Server();
	}

	/**
	 * The management server, which hands out the home of its objects.
	 */
	public static class Server {
		public MBeanHome getMBeanHome() {
			return new MBeanHome();
		}
	}
}
