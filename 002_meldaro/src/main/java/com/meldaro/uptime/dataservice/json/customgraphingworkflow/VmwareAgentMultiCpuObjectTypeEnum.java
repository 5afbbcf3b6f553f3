/*
 * Lists the object types for multi-CPU graphs, CPUs and Guest CPUs, each with a caption; neither
 * reports subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareAgentMultiCpuObjectTypeEnum implements CustomGraphingEnums {
	CPUs("CPUs"), GuestCPUs("Guest CPUs");

	private final String caption;

	private VmwareAgentMultiCpuObjectTypeEnum(final String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return this.caption;
	}

	public boolean hasSubcontent() {
		return false;
	}
}
