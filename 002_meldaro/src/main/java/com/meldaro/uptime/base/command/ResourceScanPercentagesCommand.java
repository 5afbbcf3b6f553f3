/*
 * Answers with the configured resource scan thresholds as a name/value table built by
 * CommandResponder. Eight rows cover the warning and critical levels for CPU usage, memory usage,
 * disk busy and disk capacity. Each value is turned into a decimal string before the table is
 * formatted.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.configuration.ResourceScanPreferences;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResourceScanPercentagesCommand extends BaseCommand {

	private final CommandResponder responder = new CommandResponder();

	@Override
	public void execute() throws IOException {
		ResourceScanPreferences prefs = loadResourceScanPrefs();
		List<String[]> list = addRows(prefs);

		answer(responder.createResponse(list));
	}

	/**
	 * The row names are the keys the caller sees; each warning row comes before its critical row,
	 * and this order is the row order of the response.
	 */
	private List<String[]> addRows(ResourceScanPreferences prefs) {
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
	 * For example, row("cpuUsageWarn", 80) gives {"cpuUsageWarn", "80"}.
	 */
	private String[] row(String name, int value) {
		return new String[]{name, String.valueOf(value)};
	}

	private ResourceScanPreferences loadResourceScanPrefs() {
		UptimeConfig config = Uptime.getConfiguration();
		return config.getResourceScanPreferences();
	}

	private void answer(String response) throws IOException {
		getCommunicator().answer(response);
	}
}
