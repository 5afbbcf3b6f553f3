/*
 * Single step 1 object type, Disks, used by the disk I/O and disk latency configurations. It has
 * no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerDiskObjectTypeEnum implements CustomGraphingEnums {
	Disks("Disks");

	private final String caption;

	private VmwareEsxServerDiskObjectTypeEnum(String caption) {
		this.caption = caption;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public boolean hasSubcontent() {
		return false;
	}
}
