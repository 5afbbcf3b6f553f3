/*
 * Inventory table headed vSphere Virtual Machine Elements, built on SubTypeTable with a VMware
 * virtual machine subtype.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualMachineSubType;

/**
 * Inventory table restricted to the VmwareVirtualMachineSubType subtype.
 */
public class VirtualMachineBasicTable extends SubTypeTable {

	public VirtualMachineBasicTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
		// A fresh subtype instance goes to the parent, and the visibility and group map pass
		// through unchanged.
		super(new VmwareVirtualMachineSubType(), individualElementsVisibility, groupMap);
	}

	@Override
	public String getTableName() {
		return "vSphere Virtual Machine Elements";
	}

}
