/*
 * Graphs Windows guest memory paging from a single loader prepared by configureLoader, with a
 * fixed title and a single per-second unit.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsMemoryGuestPaging extends BaseWorkloadGraphGenerator {

	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();

		loaders.add(getWindowsMemoryGuestPagingLoader());

		return loaders;
	}

	private ReportQuery getWindowsMemoryGuestPagingLoader() {
		ReportQuery loader = new VmwareWindowsMemoryGuestPagingLoader();
		configureLoader(loader);

		return loader;
	}

	@Override
	protected String getHeader() {
		return "VMware Windows Memory Guest Paging";
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		units.add("number/sec");
		
		return units;
	}
}
