/*
 * Host performance record filled from the properties retrieved from VMware and from the host's
 * configuration; it also carries the host's workload collection.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

import java.util.Collection;

public class HostSystemPerformance extends VmwarePerformance implements VmwarePropertyContainer {

     private Collection<Esx3Workload> workload;

     public void setProperties(RetrievedProperties properties, HostSystemConfiguration config) {
         // The setter is given this object as a VmwarePropertyContainer and updates it from the
         // retrieved properties.
         VmwarePropertySetter setter = new VmwarePropertySetter(this);
         setter.updateFrom(properties);
         // The totals come from the configuration, not from the retrieved properties: the CPU
         // total from total MHz and the memory total from memory size.
         setCpuTotal(config.getCpuMhzTotal());
         setMemoryTotal(config.getMemorySize());

     }

    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new HostSystemPeformanceProperyMetaData();
    }

    public void setWorkload(Collection<Esx3Workload> workload) {
        this.workload = workload;
    }

    public Collection<Esx3Workload> getWorkload() {
        return workload;
    }
}
