/*
 * Holds the single object type of the multi-CPU usage graph, Cores, whose caption matches its
 * name; the configuration resolves step-one input to it through valueOf.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerMultiCpuUsageObjectTypeEnum implements CustomGraphingEnums {
    Cores("Cores");
    
    private final String caption;
    
    private VmwareEsxServerMultiCpuUsageObjectTypeEnum(String caption) {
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
