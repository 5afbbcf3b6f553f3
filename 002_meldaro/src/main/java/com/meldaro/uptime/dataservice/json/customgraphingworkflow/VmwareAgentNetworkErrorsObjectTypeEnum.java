/*
 * Holds the single object type for agent network-error graphs, Guest NICs, with its caption; it
 * reports no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareAgentNetworkErrorsObjectTypeEnum implements CustomGraphingEnums {
	GuestNics("Guest NICs");

	private final String caption;

	private VmwareAgentNetworkErrorsObjectTypeEnum(final String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return this.caption;
	}

	public boolean hasSubcontent() {
		return false;
	}
}
