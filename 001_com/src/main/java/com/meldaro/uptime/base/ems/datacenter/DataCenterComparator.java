/*
 * Orders data centers alphabetically by name, ignoring case, so alpha sorts before Beta.
 */
package com.meldaro.uptime.base.ems.datacenter;

import java.util.Comparator;

public class DataCenterComparator implements Comparator<DataCenter> {

	@Override
	public int compare(DataCenter o1, DataCenter o2) {
		Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
		return comparator.compare(o1.getName(), o2.getName());
	}

}
