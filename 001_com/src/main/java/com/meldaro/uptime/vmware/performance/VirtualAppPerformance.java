/*
 * Fills a virtual app's performance sample from retrieved properties, then sets its CPU and memory
 * totals from the configuration's limits.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class VirtualAppPerformance extends VmwarePerformance implements VmwarePropertyContainer {

    /**
     * Totals are set after updateFrom and come from the configuration's CPU and memory limits, not
     * from the retrieved properties. Both land in the aggregate held by the base class.
     */
    public void setProperties(RetrievedProperties properties, VirtualAppConfiguration configuration) {
        VmwarePropertySetter picker = new VmwarePropertySetter(this);
        picker.updateFrom(properties);

        setCpuTotal(configuration.getCpuLimit());
        setMemoryTotal(configuration.getMemoryLimit());
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VirtualAppPerformanceProperyMetaData();
    }
}
