/*
 * Declares how a host's disk I/O figures are read. Each of the five addDeepMetric calls pairs a
 * property name with the ESX metric that supplies it and the property type that converts the
 * value. The three latencies are millisecond values and the read and write rates are long values.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskReadLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskTotalLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskWrite;
import com.meldaro.uptime.erdc.esx.metrics.DiskWriteLatency;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MillisecondProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemDiskIoMetaData extends VmwarePropertyMetaData {

    public HostSystemDiskIoMetaData() {
        addDeepMetric("readLatency", new DiskReadLatency(), new MillisecondProperty());
        addDeepMetric("writeLatency", new DiskWriteLatency(), new MillisecondProperty());
        addDeepMetric("totalLatency", new DiskTotalLatency(), new MillisecondProperty());
        addDeepMetric("readRate", new DiskRead(), new LongProperty());
        addDeepMetric("writeRate", new DiskWrite(), new LongProperty());

    }
}
