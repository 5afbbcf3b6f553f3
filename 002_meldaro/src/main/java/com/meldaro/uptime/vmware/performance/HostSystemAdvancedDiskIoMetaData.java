/*
 * Maps each advanced disk I/O property name to the ESX disk metric that supplies it and to the
 * property type used for its value. All thirteen entries are registered as deep metrics.
 * HostSystemAdvancedDiskIo.createFrom pairs this metadata with a VmwarePropertySetter to fill a
 * disk object.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.DiskBusResets;
import com.meldaro.uptime.erdc.esx.metrics.DiskCommandsAborted;
import com.meldaro.uptime.erdc.esx.metrics.DiskDeviceLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskDeviceReadLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskDeviceWriteLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskKernelLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskKernelReadLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskKernelWriteLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberWrite;
import com.meldaro.uptime.erdc.esx.metrics.DiskQueueLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskQueueReadLatency;
import com.meldaro.uptime.erdc.esx.metrics.DiskQueueWriteLatency;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MillisecondProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemAdvancedDiskIoMetaData extends VmwarePropertyMetaData {

    /**
     * Each name string has to match a HostSystemAdvancedDiskIo property, including the spelling
     * "busRests". Counts use LongProperty and the nine latencies use MillisecondProperty.
     */
    public HostSystemAdvancedDiskIoMetaData() {
        addDeepMetric("busRests", new DiskBusResets(), new LongProperty());

        addDeepMetric("commandsAborted", new DiskCommandsAborted(), new LongProperty());

        // Device, kernel and queue latencies each come as overall, read and write variants, three
        // metrics per group.
        addDeepMetric("deviceLatency", new DiskDeviceLatency(), new MillisecondProperty());
        addDeepMetric("deviceReadLatency", new DiskDeviceReadLatency(), new MillisecondProperty());
        addDeepMetric("deviceWriteLatency", new DiskDeviceWriteLatency(), new MillisecondProperty());

        addDeepMetric("kernelLatency", new DiskKernelLatency(), new MillisecondProperty());
        addDeepMetric("kernelReadLatency", new DiskKernelReadLatency(), new MillisecondProperty());
        addDeepMetric("kernelWriteLatency", new DiskKernelWriteLatency(), new MillisecondProperty());

        addDeepMetric("queueLatency", new DiskQueueLatency(), new MillisecondProperty());
        addDeepMetric("queueReadLatency", new DiskQueueReadLatency(), new MillisecondProperty());
        addDeepMetric("queueWriteLatency", new DiskQueueWriteLatency(), new MillisecondProperty());

        // Read and write counts are plain longs, like the reset and abort counts above.
        addDeepMetric("readCount", new DiskNumberRead(), new LongProperty());
        addDeepMetric("writeCount", new DiskNumberWrite(), new LongProperty());

    }

}
