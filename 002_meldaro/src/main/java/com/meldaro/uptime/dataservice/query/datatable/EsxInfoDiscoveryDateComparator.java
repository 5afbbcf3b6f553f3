/*
 * Orders ESX inventory rows by discovery date, earliest first, using Date.compareTo. A null
 * discovery date raises NullPointerException.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;

import java.util.Comparator;
import java.util.Date;

public class EsxInfoDiscoveryDateComparator implements Comparator<EsxInventoryInfo> {
	@Override
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		Date date1 = o1.getDiscoveryDate();
		Date date2 = o2.getDiscoveryDate();
		return date1.compareTo(date2);
	}
}
