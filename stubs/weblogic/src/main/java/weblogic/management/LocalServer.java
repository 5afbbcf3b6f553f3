/*
 * Stand-in for the WebLogic server's client (weblogic.jar), which no registry serves. Plain stand-in:
 * only the classes and members the project reaches (by reflection in WebLogicDataCollector, over
 * JMX in MonitorWebLogic); it answers from the JVM it runs in. Built apart from the main classes and
 * packed to externaljar/weblogic.jar (README).
 */
package weblogic.management;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server the stand-in answers for: this JVM. Its runtime objects and the values they hold,
 * by object type; a type with no counterpart in a plain JVM (connection pools, transactions,
 * servlets, EJBs, the server's configuration) has no objects.
 */
public class LocalServer {

	public static final String Name = "LocalServer";

	/**
	 * A host other than this machine cannot be reached, as with no server there.
	 */
	public static void checkReachable(String host) throws IOException {
		InetAddress address = InetAddress.getByName(host);
		if (!address.isLoopbackAddress() && !address.isAnyLocalAddress() && NetworkInterface.getByInetAddress(address) == null) {
			throw new IOException("Destination unreachable; no WebLogic server on " + host);
		}
	}

	/** The attributes of the one object of a type, or null when the type has none. */
	public static Map<String, Object> getAttributes(String type) {
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		if ("JVMRuntime".equals(type)) {
			Runtime runtime = Runtime.getRuntime();
			attributes.put("HeapSizeCurrent", runtime.totalMemory());
			attributes.put("HeapFreeCurrent", runtime.freeMemory());
		} else if ("ExecuteQueueRuntime".equals(type)) {
			attributes.put("ExecuteThreadCurrentIdleCount", countIdleThreads());
			// Always 0 in this stub, unlike WebLogic, which reports the requests waiting in the
			// queue.
			attributes.put("PendingRequestCurrentCount", 0);
		} else if ("ServerRuntime".equals(type)) {
			attributes.put("OpenSocketsCurrentCount", countOpenSockets());
		} else {
			return null;
		}
		return attributes;
	}

	/** Threads waiting for work. */
	private static int countIdleThreads() {
		int idle = 0;
		for (ThreadInfo thread : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
			if (thread != null && (thread.getThreadState() == Thread.State.WAITING || thread.getThreadState() == Thread.State.TIMED_WAITING)) {
				idle++;
			}
		}
		return idle;
	}

	/** The sockets this process holds open, from its descriptors in /proc. */
	private static int countOpenSockets() {
		int sockets = 0;
		File[] descriptors = new File("/proc/self/fd").listFiles();
		for (File descriptor : descriptors == null ? new File[0] : descriptors) {
			try {
				Path target = Files.readSymbolicLink(Paths.get(descriptor.getPath()));
				if (target.toString().startsWith("socket:")) {
					sockets++;
				}
			} catch (IOException e) {
				// closed while being read
			}
		}
		return sockets;
	}
}
