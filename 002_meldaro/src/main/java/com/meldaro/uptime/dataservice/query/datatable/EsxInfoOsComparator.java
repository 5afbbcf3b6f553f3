/*
 * Orders ESX inventory rows by the architecture string from each virtual machine's configuration,
 * lowercased so that case is ignored.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.util.Comparator;

public class EsxInfoOsComparator implements Comparator<EsxInventoryInfo> {
	@Override
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		String os1 = getOs(o1);
		String os2 = getOs(o2);
		return os1.compareTo(os2);
	}
	
	/**
	 * Follows row to virtual machine to configuration to architecture. A null at any step raises
	 * NullPointerException.
	 */
	private String getOs(EsxInventoryInfo esxInfo) {
		VirtualMachine vm = esxInfo.getVirtualMachine();
		VirtualMachineConfiguration conf = vm.getConfiguration();
		return conf.getArchitecture().toLowerCase();
	}
	
}
