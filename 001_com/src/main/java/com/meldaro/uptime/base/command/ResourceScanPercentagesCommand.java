/*
 * Reports the configured resource-scan warning and critical thresholds back to the caller as a
 * table. execute reads the preferences from the global configuration, turns each threshold into a
 * two-column name and value row, and hands the rows to CommandResponder, whose formatted string is
 * sent as the single answer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.configuration.ResourceScanPreferences;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResourceScanPercentagesCommand extends BaseCommand{

	private CommandResponder responder = new CommandResponder();

	public void execute() throws IOException {
		ResourceScanPreferences prefs = loadResourceScanPrefs();
		List<String[]> list = addRows(prefs);
		answer(responder.createResponse(list));
	}

	/**
	 * Builds exactly eight rows in a fixed order: CPU, memory, disk busy, then disk capacity, each
	 * with its warning row ahead of its critical row.
	 */
	private List<String[]> addRows(ResourceScanPreferences prefs){
		List<String[]> list = new ArrayList<String[]>();

		list.add(row("cpuUsageWarn", prefs.getCpuWarn()));
		list.add(row("cpuUsageCrit", prefs.getCpuCrit()));

        list.add(row("memUsageWarn", prefs.getMemoryWarn()));
        list.add(row("memUsageCrit", prefs.getMemoryCrit()));

        list.add(row("diskBusyWarn", prefs.getDiskBusyWarn()));
        list.add(row("diskBusyCrit", prefs.getDiskBusyCrit()));

        list.add(row("diskCapacityWarn", prefs.getDiskCapacityWarn()));
        list.add(row("diskCapacityCrit", prefs.getDiskCapacityCrit()));

		return list;
	}
	
	/**
	 * Renders the int threshold as decimal text, so row("cpuUsageWarn", 80) yields
	 * {"cpuUsageWarn", "80"}.
	 */
	private String[] row(String name, int value){
		return new String[]{name, String.valueOf(value)};
	}

	private ResourceScanPreferences loadResourceScanPrefs(){
		UptimeConfig config = Uptime.getConfiguration();
		return config.getResourceScanPreferences();
	}

	private void answer(String response) throws IOException{
		getCommunicator().answer(response);
	}

}
