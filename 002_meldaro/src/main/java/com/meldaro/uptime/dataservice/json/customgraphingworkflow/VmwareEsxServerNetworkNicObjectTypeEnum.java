/*
 * Holds NIC, the single object type shared by the network errors and network I/O configurations,
 * with a caption equal to its name and no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerNetworkNicObjectTypeEnum implements CustomGraphingEnums {
    NIC("NIC");
    
    private final String caption;
    
    private VmwareEsxServerNetworkNicObjectTypeEnum(String caption) {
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
