/*
 * Declares the deep metrics for disk rates. readRate is bound to DiskRead and writeRate to
 * DiskWrite, each held as a long property, under the same names as the fields in VmwareDiskRate.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskWrite;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VmwareDiskRateMetaData extends VmwarePropertyMetaData {
    public VmwareDiskRateMetaData() {
        addDeepMetric("readRate", new DiskRead(), new LongProperty());
        addDeepMetric("writeRate", new DiskWrite(), new LongProperty());
    }
}
