/*
 * Holds one virtual machine instance's configuration row (uuid, display name, IP, guest OS, power
 * flag) plus two vim25 values, its connection state and managed object reference, that
 * EntityVmwareInstanceTable does not map to columns. It exposes property metadata through
 * VmwarePropertyContainer and offers a Guava Function that turns an instance into its uuid.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.base.Function;
import com.meldaro.uptime.erdc.esx.collector.EsxInstancePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.VirtualMachineConnectionState;

public class EsxInstance extends ConfigurationDataItem implements VmwarePropertyContainer {
	
	private String uuid;
	private String ip;
	private String displayName;
	private String guestOs;
	private boolean on;
	
	private VirtualMachineConnectionState connectionState;
	private ManagedObjectReference managedObjectReference; 

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getGuestOs() {
		return guestOs;
	}
	public void setGuestOs(String guestOs) {
		this.guestOs = guestOs;
	}
	public boolean isOn() {
		return on;
	}
	public void setOn(boolean on) {
		this.on = on;
	}
	/**
	 * Collapses the power state into the on flag: only VirtualMachinePowerState.On gives true, and
	 * any other state, including null, gives false.
	 */
	public void setPowerState(VirtualMachinePowerState powerState){
		this.on = powerState == VirtualMachinePowerState.On;
	}
	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new EsxInstancePropertyMetaData();
	}
	public void setManagedObjectReference(ManagedObjectReference mor){
		this.managedObjectReference = mor;
	}
	public ManagedObjectReference getManagedObjectReference(){
		return this.managedObjectReference;
	}
	public void setConnectionState(VirtualMachineConnectionState connectionState){
		this.connectionState = connectionState;
	}
	public VirtualMachineConnectionState getConnectionState(){
		return this.connectionState;
	}
	
	/**
	 * Maps an instance to its uuid, e.g. for indexing a collection of instances by uuid; from must
	 * not be null.
	 */
	public static final Function<EsxInstance, String> ConvertToUuid = new Function<EsxInstance, String>() {
		public String apply(EsxInstance from) {
			return from.getUuid();
		}
	};
}
