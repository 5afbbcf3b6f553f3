/*
 * Holds one network interface's counters for a single performance sample: receive and transmit
 * rates and their dropped counts, keyed by the interface name and the owning sample's id.
 * createFrom builds it from a device instance, and setSampleId, the one override of
 * VmwarePerformanceSampleChild shown, links it to its parent sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class HostSystemNicPerformance implements VmwarePerformanceSampleChild {
    private Long id;
    private Long sampleId;
    private String nicId;
    private Long receiveRate;
    private Long receiveDropped;
    private Long transmitRate;
    private Long transmitDropped;

    public HostSystemNicPerformance() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSampleId() {
        return sampleId;
    }

    @Override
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

    public Long getReceiveDropped() {
        return receiveDropped;
    }

    public void setReceiveDropped(Long receiveDropped) {
        this.receiveDropped = receiveDropped;
    }

    public Long getTransmitRate() {
        return transmitRate;
    }

    public void setTransmitRate(Long transmitRate) {
        this.transmitRate = transmitRate;
    }

    public Long getTransmitDropped() {
        return transmitDropped;
    }

    public void setTransmitDropped(Long transmitDropped) {
        this.transmitDropped = transmitDropped;
    }

    /**
     * nicId is taken straight from the device name because it is not among the metadata's mapped
     * properties, while the four counters are filled by the setter from the instance's associated
     * metrics. id and sampleId stay null until a caller sets them.
     */
    public static HostSystemNicPerformance createFrom(EsxDeviceInstance esxDeviceInstance) {
        RetrievedProperties properties = esxDeviceInstance.getAssociatedMetricsAsProperties();
        HostSystemNicPerformance nicPerformance = new HostSystemNicPerformance();
        nicPerformance.nicId = esxDeviceInstance.getName();
        VmwarePropertySetter setter = new VmwarePropertySetter(nicPerformance, new HostSystemNicMetaData());
        setter.updateFrom(properties);
        return nicPerformance;
    }
}
