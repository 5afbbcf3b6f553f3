/*
 * Command-line tool that runs a monitor on a host and prints the formatted result. It maps the
 * host name to an entity id, loads each monitor instance id for that entity, and picks the first
 * instance whose name equals the monitor name. The run is then formatted through
 * TestErdcInstanceCommand, skipping its parameter and communicator handling. A wrong argument
 * count or an unmatched monitor prints to standard error and exits with -1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.display.report.servavail.ErdcInstanceIdForHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TestMonitorTestApp {

	public static void main(String[] args) {
		checkArgs(args);
		String monitorName = args[0];
		String hostName = args[1];
		ErdcInstanceWrapper erdc = getErdcInstance(monitorName, hostName);
		if(erdc == null) { 
			exit("Couldn't find monitor \"" + monitorName + "\" on host \""
					+ hostName+ "\"");
		}
		TestErdcInstanceCommand command = new TestErdcInstanceCommand();
		String response = command.getFormattedResultFromErdcRun(erdc);
		
		System.out.println("Running monitor "+monitorName+" on "+hostName+" gave: ");
		System.out.println(response);
	}

	private static ErdcInstanceWrapper getErdcInstance(String monitorName,
			String hostName) {
		Long entityId = getEntityId(hostName);
		ErdcInstanceIdForHostLoader loader = new ErdcInstanceIdForHostLoader();
		loader.setEntityId(entityId);
		List<Long> erdcs = loader.execute();
		ErdcInstanceWrapperLoader wrapperLoader = new ErdcInstanceWrapperLoader();
		for (Long erdcId : erdcs) {
			// One wrapper loader is reused, with its instance id reset before each load.
			wrapperLoader.setInstanceId(erdcId);
			ErdcInstanceWrapper instance = wrapperLoader.load();
			if (instance.getName().equals(monitorName)) {
				return instance;
			}
		}
		return null;
	}

	private static Long getEntityId(String hostName) {
		UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
		// The hostname-only flag is set before loading. The argument is then compared exactly
		// against each map value, and the key of the first equal entry is returned.
		hostnameMapLoader.setHostnameOnly( true );
		Map<Long,String> map = hostnameMapLoader.execute();
		Set<Map.Entry<Long,String>> entries = map.entrySet();
		for(Map.Entry<Long,String> entry : entries) {
			Long entityId = entry.getKey();
			String name = entry.getValue();
			if(name.equals(hostName)) {
				return entityId;
			}
		}
		return null;
	}

	private static void checkArgs(String[] args) {
		if (args.length != 2) {
			exit("Usage: testmonitor <monitorName> <hostname>");
		}
	}

	private static void exit(String message) {
		System.err.println(message);
		System.exit(-1);
	}

}
