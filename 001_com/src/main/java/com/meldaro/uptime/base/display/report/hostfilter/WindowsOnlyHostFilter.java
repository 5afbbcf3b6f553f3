/*
 * Accepts a host only when its ERDC base id matches the base loaded for ERDCwindows or the base
 * loaded for ERDCwmi. Each accept call looks both bases up again, each through a new
 * ErdcBaseByClassToRunLoader keyed by the class's fully qualified name. It then tests the host's
 * id for membership in a HashSet of the two ids.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.PerfERDC;

import java.util.Collection;
import java.util.HashSet;

public class WindowsOnlyHostFilter extends HostFilter {

	@Override
	public boolean accept(UptimeHost host) {
		Long candidateBaseId = host.getErdcBaseId();
		Collection<Long> windowsErdcBases = getWindowsErdcBases();
		return windowsErdcBases.contains(candidateBaseId);
	}

	private Collection<Long> getWindowsErdcBases() {
		Collection<Long> windowsBases = new HashSet<Long>();
		windowsBases.add(getErdcBaseId(ERDCwindows.class));
		windowsBases.add(getErdcBaseId(ERDCwmi.class));
		return windowsBases;
	}

	/**
	 * Passes the fully qualified name from getName as the class to run, then returns the id of
	 * whatever base the loader finds.
	 */
	private <T extends PerfERDC> Long getErdcBaseId(Class<T> erdcClass) {
		ErdcBaseByClassToRunLoader erdcBaseByClassToRunLoader = new ErdcBaseByClassToRunLoader();
		erdcBaseByClassToRunLoader.setClassToRun(erdcClass.getName());
		ErdcBase load = erdcBaseByClassToRunLoader.load();
		return load.getErdcBaseId();
	}
}
