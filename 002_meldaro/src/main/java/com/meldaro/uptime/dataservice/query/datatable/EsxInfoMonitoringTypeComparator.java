/*
 * Orders ESX inventory rows by monitor type, ignoring case, by lowercasing both values before
 * comparing them. A null type throws.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;

import java.util.Comparator;

public class EsxInfoMonitoringTypeComparator implements Comparator<EsxInventoryInfo> {

	@Override
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		String monitoringType1 = o1.getMonitorType().toLowerCase();
		String monitoringType2 = o2.getMonitorType().toLowerCase();
		return monitoringType1.compareTo(monitoringType2);
	}

}
