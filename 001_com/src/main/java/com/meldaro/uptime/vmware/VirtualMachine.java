/*
 * Represents a VMware virtual machine whose power state, architecture and uuid all come from its
 * VirtualMachineConfiguration. The WMI and performance predicates combine a Windows check on the
 * architecture, the power state and a one-shot attachment flag. Templates hide their configuration
 * from callers.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachine extends VmwareObject {
	private VirtualMachineConfiguration configuration = new VirtualMachineConfiguration();
	private Boolean isTemplate = false;
	private boolean attemptedPerformanceErdcAttachment = false;

	/**
	 * The VMware name always becomes the display name, but it only fills the hostname when none is
	 * set, so an earlier hostname is kept.
	 */
	@Override
	public void setVmwareName(String vmwareName) {
		setDisplayName(vmwareName);
		if (getHostname() == null)
			setHostname(vmwareName);
	}
	
	public VirtualMachinePowerState getPowerState() {
		return this.configuration.getPowerState();
	}
	
	public boolean isSavable() {
		return this.getHostId() != null;
	}
	
	@Override
	protected int getEntitySubtypeId() {
		return 18;
	}
	
	private boolean hasArchitecture() {
		return this.configuration != null && this.configuration.getArchitecture()!=null;
	}
	
	/**
	 * Templates report no configuration to callers, while the private checks below read the field
	 * directly and so still see it.
	 */
	@Override
	public VirtualMachineConfiguration getConfiguration() {
		if (this.isTemplate)
			return null;
		return configuration;
	}
	
	private boolean isWindows() {
		if (!hasArchitecture()) return false;
		String architecture = this.configuration.getArchitecture();
		// Case-insensitive substring test: an architecture of "Microsoft Windows Server"
		// lowercases to text containing "windows", so it counts as Windows.
		return architecture.toLowerCase().contains("windows");
	}
	
	public boolean isWmiApplicable() {
		return this.isWindows() && this.isPoweredOn();
	}
	
	public void setAttemptedPerformanceErdcAttachment(boolean b) {
		this.attemptedPerformanceErdcAttachment = b;
	}
	
	private boolean isPoweredOn() {
		VirtualMachinePowerState status = this.configuration.getPowerState();
		return VirtualMachinePowerState.On.equals(status);
	}
	
	public Boolean getIsTemplate() {
		return isTemplate;
	}

	public void setIsTemplate(Boolean isTemplate) {
		this.isTemplate = isTemplate;
	}

	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new VirtualMachinePropertyMetaData();
	}
	
	public void setConfiguration(VirtualMachineConfiguration vmConfig) {
		this.configuration = vmConfig; 
	}

	public String getUuid() {
		return this.configuration.getUuid();
	}
	
	/**
	 * True only while no attachment has been tried, an architecture is known and the power state
	 * is On. After setAttemptedPerformanceErdcAttachment(true) it stays false until the flag is
	 * reset.
	 */
	public boolean isSuitableForPerformanceErdc() {
		return !this.attemptedPerformanceErdcAttachment 
				&& this.hasArchitecture()
				&& this.isPoweredOn();
	}
}
