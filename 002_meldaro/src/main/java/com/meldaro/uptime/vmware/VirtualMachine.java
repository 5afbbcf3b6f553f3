/*
 * Models a VMware virtual machine. It holds a configuration, a template flag, a guest hostname, an
 * IP address and a flag recording an attempted performance ERDC attachment. Power state, UUID,
 * Windows detection and the WMI and performance ERDC suitability checks are all derived from the
 * configuration field. getConfiguration returns null for templates, while the internal checks read
 * the field directly.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.os.OsType;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachine extends VmwareObject {

    private VirtualMachineConfiguration configuration = new VirtualMachineConfiguration();

    private boolean template = false;

    /**
     * Once this is set to true, isSuitableForPerformanceErdc returns false whatever the other
     * conditions are.
     */
    private boolean attemptedPerformanceErdcAttachment = false;

	private String guestHostname;

	private String ipAddress;

    public VirtualMachine() {
        setMorType(ManagedObjectType.VirtualMachine);
    }

    public VirtualMachinePowerState getPowerState() {
        return configuration.getPowerState();
    }

    @Override
    protected EntitySubTypes.SubType getEntitySubType() {
        return EntitySubTypes.SubType.VirtualMachine;
    }

    /**
     * Checks for a null configuration as well, so isWindows and isSuitableForPerformanceErdc give
     * false rather than reading a missing architecture.
     */
    private boolean hasArchitecture() {
		return configuration != null && configuration.getArchitecture() != null;
	}

	public void setGuestHostname(String guestHostname) {
		this.guestHostname = guestHostname;
    }

	public String getGuestHostname() {
		return guestHostname;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

	public String getIpAddress() {
		return ipAddress;
	}

	@Override
	public VirtualMachineConfiguration getConfiguration() {
        // Callers of the overridden accessor see no configuration for a template. The private
        // field is kept, and the class's own methods go on using it.
        if(template) {
            return null;
        }
        return configuration;
    }

	private boolean isWindows() {
        if (!hasArchitecture()) {
            return false;
        }
		return OsType.Windows.matchesVirtualMachineGuest(configuration.getArchitecture());
	}

	/**
	 * Both conditions are needed: a Windows guest that is off, or a powered-on guest of another
	 * type, gives false.
	 */
	public boolean isWmiApplicable() {
		return isWindows() && isPoweredOn();
	}

    public void setAttemptedPerformanceErdcAttachment(boolean attemptedPerformanceErdcAttachment) {
        this.attemptedPerformanceErdcAttachment = attemptedPerformanceErdcAttachment;
    }

    public boolean isPoweredOn() {
        VirtualMachinePowerState powerState = configuration.getPowerState();
        return VirtualMachinePowerState.On.equals(powerState);
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean value) {
        this.template = value;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirtualMachinePropertyMetaData();
    }

    public void setConfiguration(VirtualMachineConfiguration config){
        this.configuration = config;
    }

    public String getUuid() {
        return configuration.getUuid();
    }

    /**
     * All four conditions must hold. For example, a licensed, powered-on VM with a known
     * architecture still gives false once the attachment flag is set.
     */
    public boolean isSuitableForPerformanceErdc() {
        return isLicensed() && !attemptedPerformanceErdcAttachment && hasArchitecture() && isPoweredOn();
    }

    @Override
    public boolean isHiddenInVMwareClient(){
        // A VM is hidden when its status is Deleted or when it is a template.
        return super.is(VmwareObjectStatus.Deleted) || isTemplate();
    }
}
