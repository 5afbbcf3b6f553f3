/*
 * Declares four Windows per-CPU metrics with captions and units: user, privileged and total time
 * in percent, plus interrupts per second. None reports subcontent. Total is the one the Windows
 * multi-CPU configuration preselects.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareWindowsMultiCpuMetricsEnum implements PerformanceMetricsEnums
{
	User("% User Time", "%"),
	Privileged("% Privileged Time", "%"),
	Total("% Total (User + Privileged)", "%"),
	Interrupts("Interrupts/sec", "Interrupts/sec");
	
    private final String caption;
    private final String units;
    
    private VmwareWindowsMultiCpuMetricsEnum(String caption, String units) {
        this.caption = caption;
        this.units = units;
    }

    @Override
	public String getCaption() {
        return caption;
    }

	@Override
	public boolean hasSubcontent() {
		return false;
	}

    @Override
    public String getUnits() {
        return units;
    }
}
