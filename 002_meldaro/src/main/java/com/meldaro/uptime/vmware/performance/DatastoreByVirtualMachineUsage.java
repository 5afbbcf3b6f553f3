/*
 * Holds one virtual machine's disk usage on a datastore, tied to its sample through the sampleId
 * that VmwarePerformanceSampleChild sets. DatastoreByVirtualMachineUsagePopulator fills in only
 * the machine id and the usage.
 */
package com.meldaro.uptime.vmware.performance;

public class DatastoreByVirtualMachineUsage implements VmwarePerformanceSampleChild {
	private Long id;
	private Long sampleId;
	private Long virtualMachineId;
	private Long usage;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Long getSampleId() {
		return sampleId;
	}

	public void setVirtualMachineId(Long virtualMachineId) {
		this.virtualMachineId = virtualMachineId;
	}

	public Long getVirtualMachineId() {
		return virtualMachineId;
	}

	public void setUsage(Long usage) {
		this.usage = usage;
	}

	public Long getUsage() {
		return usage;
	}
}
