/*
 * Graphs Linux guest memory paging from a single loader prepared by the base class's
 * configureLoader, with a fixed title and two per-second units.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxMemoryGuestPaging extends BaseWorkloadGraphGenerator {

	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();

		loaders.add(getLinuxMemoryGuestPagingLoader());

		return loaders;
	}

	private ReportQuery getLinuxMemoryGuestPagingLoader() {
		ReportQuery loader = new VmwareLinuxMemoryGuestPagingLoader();
		configureLoader(loader);

		return loader;
	}

	@Override
	protected String getHeader() {
		return "VMware Linux Memory Guest Paging";
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		units.add("number/sec");
		// This unit differs from the first only by a trailing space, so the two strings are not
		// equal.
		units.add("number/sec ");
		
		return units;
	}
}
