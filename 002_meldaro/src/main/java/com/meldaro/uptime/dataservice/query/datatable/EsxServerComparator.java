/*
 * Orders ESX inventory rows by host system display name. Unlike the sibling name comparators, it
 * compares case-sensitively, without lowercasing.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.Comparator;

public class EsxServerComparator implements Comparator<EsxInventoryInfo> {
	
	@Override	
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		HostSystem hostSystem1 = o1.getHostSystem();
		HostSystem hostSystem2 = o2.getHostSystem();
		String name1 = hostSystem1.getDisplayName();
		String name2 = hostSystem2.getDisplayName();
		
		return name1.compareTo(name2);
	}
	
}
