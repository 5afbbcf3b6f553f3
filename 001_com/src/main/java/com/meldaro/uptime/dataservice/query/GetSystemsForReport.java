/*
 * Supplies the host choices for a report as a map from host id to display label, under the name
 * GET_SYSTEMS_FOR_REPORT. The hosts come from the report generator's entities. The label hooks
 * name the id and name columns entity_id and entity_name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetSystemsForReport extends GetEntityContainersForReport
{

	@Override
	public Map<Long, String> getFilteredResultsMap(ReportGenerator reportGenerator)
	{
		List<UptimeHost> hosts = reportGenerator.getReportEntities();
		return createSystemsMap(hosts);
	}

	private Map<Long, String> createSystemsMap(List<UptimeHost> hosts)
	{
		// A HashMap gives no defined order. If two hosts share an id, the later one's label
		// replaces the earlier one.
		Map<Long, String> systemsMap = new HashMap<Long, String>();

		for (UptimeHost host : hosts)
		{
			String displayName = host.getDisplayName();
			String hostname = host.getHostname();
			// The label is derived from both the hostname and the display name by the formatter.
			String formatted = UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
			systemsMap.put(host.getHostId(), formatted);
		}

		return systemsMap;
	}

	@Override
	protected String getRowIdLabel()
	{
		return "entity_id";
	}

	@Override
	protected String getRowNameLabel()
	{
		return "entity_name";
	}

	@Override
	public String getName()
	{
		return "GET_SYSTEMS_FOR_REPORT";
	}

}
