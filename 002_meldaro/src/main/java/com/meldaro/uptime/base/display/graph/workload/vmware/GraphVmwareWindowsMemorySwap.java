/*
 * Extends the basic memory swap graph for Windows. The inherited swap loader comes first and a
 * Windows swap loader second, and a percent unit is appended to the parent's units to match.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsMemorySwap extends GraphVmwareBasicMemorySwap {
	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();
		loaders.add(getMemorySwapLoader());
		loaders.add(getWindowsMemorySwapLoader());
		
		return loaders;
	}

	private ReportQuery getWindowsMemorySwapLoader() {
		ReportQuery loader = new VmwareWindowsMemorySwapLoader();
	    configureLoader(loader);
		
		return loader;
	}
	
    @Override
	protected List<String> getUnits() {
		// super.getUnits must return a modifiable list, because a percent entry is appended to it;
		// an immutable list would throw UnsupportedOperationException.
		List<String> units = super.getUnits();
		units.add("%");
		
		return units;
	}

	@Override
	protected String getHeader() {
		return "VMware Windows Memory Swap";
	}
}
