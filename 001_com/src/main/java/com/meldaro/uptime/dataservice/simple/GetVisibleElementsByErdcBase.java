/*
 * Lists the hosts the calling user can see that suit a given monitor base, one row per host with
 * entity_id, display_name and entity_name. The erdc_base_id parameter loads the base, and the
 * base's class name or type picks a HostFilter. A GenericVisibleSystemsListLoader built with that
 * filter, and given the user id, does the loading.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AgentSystemsHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.ApplicationHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.DefaultHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.Esx3HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SlaFilter;
import com.meldaro.uptime.base.display.report.hostfilter.VirtualCenterHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WindowsOnlyHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WmiOrAgentHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GetVisibleElementsByErdcBase extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_VISIBLE_ELEMENTS_FOR_ERDC_BASE";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		Long erdcBaseId = parameters.getLong("erdc_base_id");
		List<UptimeHost> hosts = getElements(erdcBaseId);
		return buildResultSet(hosts);
	}

	private List<UptimeHost> getElements(Long erdcBaseId) {
		GenericVisibleSystemsListLoader loader = getLoader(erdcBaseId);
		// Both the filter chosen from the base and the caller's user id are handed to the loader
		// before execute runs.
		loader.setUserId(getUserId());
		return loader.execute();
	}

	private GenericVisibleSystemsListLoader getLoader(Long erdcBaseId) {
		ErdcBase base = getErdcBase(erdcBaseId);
		HostFilter filter = getHostFilter(base);
		return new GenericVisibleSystemsListLoader(filter);
	}

	private ErdcBase getErdcBase(Long erdcBaseId) {
		ErdcBaseLoader loader = new ErdcBaseLoader();
		loader.setErdcBaseId(erdcBaseId);
		return loader.load();
	}

	private HostFilter getHostFilter(ErdcBase base) {
		// A null base, such as when no base is loaded for the id, falls back to the default
		// filter.
		if (base == null) {
			return new DefaultHostFilter();
		}

		String className = base.getClassName();
		// The checks run in this order and the first match wins, so class-name rules beat the base
		// type. An "IIS" base whose type id is the AGENT id still gets WindowsOnlyHostFilter, and
		// only a name that matches none of the lists reaches the agent-type check.
		if (className.equals("Virtual Center Health Check Monitor")) {
			return new VirtualCenterHostFilter();
		} else if (className.equals("SLA Status")) {
			return new SlaFilter();
		} else if (className.equals("Application Status")) {
			return new ApplicationHostFilter();
		} else if (className.equals("ESX Workload") || className.equals("ESX (Advanced Metrics)")) {
			return new Esx3HostFilter();
		} else if (isStrictlyWindows(className)) {
			return new WindowsOnlyHostFilter();
		} else if (isWmiOrAgent(className)) {
			return new WmiOrAgentHostFilter();
		} else if (BaseType.AGENT.getId() == base.getErdcBaseTypeId()) {
			return new AgentSystemsHostFilter();
		}
		return new DefaultHostFilter();
	}

	/**
	 * Class names are matched exactly, including case and spacing, against a set rebuilt on each
	 * call, so "iis" or "IIS " would not match.
	 */
	private boolean isStrictlyWindows(String className) {
		Set<String> strictlyWindowsClasses = new HashSet<String>();
		strictlyWindowsClasses.add("IIS");
		strictlyWindowsClasses.add("Exchange");
		strictlyWindowsClasses.add("Exchange 2003");
		strictlyWindowsClasses.add("Windows Event Log Scanner");
		strictlyWindowsClasses.add("Windows Service Check");
		strictlyWindowsClasses.add("SQL Server (Advanced Metrics)");
		strictlyWindowsClasses.add("Active Directory");

		return strictlyWindowsClasses.contains(className);
	}

	/**
	 * Uses the same exact matching as isStrictlyWindows, for the three names that get the
	 * WMI-or-agent filter.
	 */
	private boolean isWmiOrAgent(String className) {
		Set<String> wmiClasses = new HashSet<String>();
		wmiClasses.add("Process Count Check");
		wmiClasses.add("File System Capacity");
		wmiClasses.add("Performance Check");

		return wmiClasses.contains(className);
	}

	private DataServiceResultSet buildResultSet(List<UptimeHost> hosts) {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		for (UptimeHost host: hosts) {
			result.makeNewRow();
			// One row is added per loaded host in loader order, and an empty list gives a result
			// set with no rows.
			result.setValue("entity_id", host.getHostId());
			result.setValue("display_name", host.getDisplayName());
			result.setValue("entity_name", host.getHostname());
		}
		return result;
	}
}
