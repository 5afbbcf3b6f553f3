/*
 * Graphs the number of Linux processes from one loader prepared by configureLoader, with a fixed
 * title and two unit strings.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxProcessesCount extends BaseWorkloadGraphGenerator {

	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();

		loaders.add(getLinuxProcessCountLoader());

		return loaders;
	}

	private ReportQuery getLinuxProcessCountLoader() {
		ReportQuery loader = new VmwareLinuxProcessesCountLoader();
	    configureLoader(loader);
		
		return loader;
	}

	@Override
	protected String getHeader() {
		return "VMware Linux Number of Processes";
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		// The leading space makes this a different string from the second unit, "number".
		units.add(" number");
		units.add("number");
		
		return units;
	}
}
