/*
 * Maps the sort field keys of the enterprise CPU report to display labels. Each instance builds
 * its own copy of the map.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.Map;
import java.util.TreeMap;

public class SortFieldLabelLookup {

	private Map<String, String> map;
	
	public SortFieldLabelLookup(){
		map = new TreeMap<String, String>();
		map.put("hostname", "Host name");  
		map.put("cpucount", "# of CPUs");
		map.put("cpumhz", "CPU Speed");
		map.put("punitstotal", "Power Units Total");
		map.put("punitsusedtotal", "Power Units Used Total");
		map.put("punitsusedpartial", "Power Units Used Partial");
		map.put("cpuutiltotal", "CPU Utilization Total");
		map.put("cpuutilpartial", "CPU Utilization Partial");
	}

	/**
	 * An unknown key gives null. A null key throws NullPointerException, because the TreeMap uses
	 * natural ordering.
	 */
	public String getLabel(String sortField) {
		String label = map.get(sortField);
		return label;
	
	}
}
