/*
 * Orders ESX inventory rows by virtual machine display name, ignoring case, by lowercasing both
 * names before comparing them. A null machine or null name throws.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.Comparator;

public class EsxInfoNameComparator implements Comparator<EsxInventoryInfo> {
	@Override
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		VirtualMachine vm1 = o1.getVirtualMachine();
		String displayName1 = vm1.getDisplayName().toLowerCase();
		
		VirtualMachine vm2 = o2.getVirtualMachine();
		String displayName2 = vm2.getDisplayName().toLowerCase();
		
		return displayName1.compareTo(displayName2);
	}
}
