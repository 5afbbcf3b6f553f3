/*
 * Holds one network interface's receive and transmit rates for a virtual machine sample, built
 * from an ESX device instance. createFrom takes the interface identifier from the instance name. A
 * property setter then fills the rate fields from the instance's metrics.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class VirtualMachineNicPerformance implements VmwarePerformanceSampleChild {
	
	private Long id;
	private Long sampleId;
	private String nicId;
	private Long receiveRate;
	private Long transmitRate;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getSampleId() {
		return sampleId;
	}
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}
	public String getNicId() {
		return nicId;
	}
	public void setNicId(String nicId) {
		this.nicId = nicId;
	}
	public Long getReceiveRate() {
		return receiveRate;
	}
	public void setReceiveRate(Long receiveRate) {
		this.receiveRate = receiveRate;
	}
	public Long getTransmitRate() {
		return transmitRate;
	}
	public void setTransmitRate(Long transmitRate) {
		this.transmitRate = transmitRate;
	}
	
	/**
	 * The metrics come from getAssociatedMetricsAsProperties, and the setter maps them onto this
	 * object through HostSystemNicMetaData. Only nicId is assigned directly. id and sampleId are
	 * left null, so whoever stores the sample must set them.
	 */
	public static VirtualMachineNicPerformance createFrom(EsxDeviceInstance esxDeviceInstance) {
		RetrievedProperties properties = esxDeviceInstance.getAssociatedMetricsAsProperties(); 
		VirtualMachineNicPerformance nicPerformance = new VirtualMachineNicPerformance();
		nicPerformance.nicId = esxDeviceInstance.getName();
		VmwarePropertySetter setter = new VmwarePropertySetter(nicPerformance, new HostSystemNicMetaData());
		setter.updateFrom(properties);
		return nicPerformance;
	}
}
