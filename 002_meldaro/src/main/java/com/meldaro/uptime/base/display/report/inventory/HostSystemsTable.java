/*
 * Inventory table for VMware host elements: it hands a VmwareHostSubType, the visibility setting
 * and the group map to SubTypeTable, and supplies the heading.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareHostSubType;

public class HostSystemsTable extends SubTypeTable {

	public HostSystemsTable(IndividualElementsVisibility individualElementsVisibility, GroupMap groupMap) {
		super(new VmwareHostSubType(), individualElementsVisibility, groupMap);
	}

	@Override
	public String getTableName() {
		return "vSphere ESX Server Elements";
	}

}
