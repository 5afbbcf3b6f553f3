/*
 * Command-line tool that runs a named monitor on a named host and prints the formatted result. It
 * maps the hostname to an entity id, lists that entity's instance ids, loads each one and takes
 * the first whose name matches. It then formats the run through
 * TestErdcInstanceCommand.getFormattedResultFromErdcRun. A wrong argument count or an unmatched
 * monitor prints to standard error and exits with status -1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.display.report.servavail.ErdcInstanceIdForHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;

import java.util.List;
import java.util.Map;

public class TestMonitorApp {

	public static void main(String[] args) {
		checkArgs(args);
		
		String monitorName = args[0];
		String hostName = args[1];
		
		ErdcInstanceWrapper erdc = getErdcInstance(monitorName, hostName);
		if(erdc == null) {
			exit("Couldn't find monitor \""+monitorName+"\" on host \""+hostName+"\"");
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
		// One loader is reused, so setInstanceId must come before each load. The loop stops at the
		// first exact name match.
		for(Long erdcId : erdcs) {
			wrapperLoader.setInstanceId(erdcId);
			ErdcInstanceWrapper instance = wrapperLoader.load();
			if(instance.getName().equals(monitorName)) {
				return instance;
			}
		}
		return null;
	}

	private static Long getEntityId(String hostName) {
		UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
		hostnameMapLoader.setHostnameOnly(true);
		Map<Long, String> map = hostnameMapLoader.execute();
		// Hostnames must match exactly. If several entities share one, the first in the map's
		// iteration order is returned; if none match, the result is null.
		for (Long entityId : map.keySet()) {
			if (map.get(entityId).equals(hostName)) {
				return entityId;
			}
		}
		return null;
	}

	private static void checkArgs(String[] args) {
		if(args.length != 2) {
			exit("Usage: testmonitor <monitorName> <hostname>");
		}
	}
	
	private static void exit(String message) {
		System.err.println(message);
		System.exit(-1);
	}

}
