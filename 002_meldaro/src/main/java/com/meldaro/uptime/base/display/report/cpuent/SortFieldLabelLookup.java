/*
 * Maps sort-field keys to the labels shown in the report header; each instance fills its map once
 * in the constructor.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.Map;
import java.util.TreeMap;

public class SortFieldLabelLookup {

	private final Map<String, String> map;
	
	public SortFieldLabelLookup() {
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
	 * An unknown key yields null, and a null key makes TreeMap.get throw NullPointerException.
	 */
	public String getLabel(String sortField) {
		return map.get(sortField);
	}

}
