/*
 * Accepts only VirtualMachine objects that report being powered on; the superclass class check
 * runs first and rejects other objects before the cast.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.ClassFilter;

public class PoweredOnVirtualMachinesFilter extends
		ClassFilter<VirtualMachine> {

	public PoweredOnVirtualMachinesFilter() {
		super(VirtualMachine.class);
	}
	@Override
	public boolean accept(VmwareObject vmwareObject) {
		if (!super.accept(vmwareObject)) {
			return false;
		}

		VirtualMachine virtualMachine = (VirtualMachine) vmwareObject;
		return virtualMachine.isPoweredOn();
	}

}
