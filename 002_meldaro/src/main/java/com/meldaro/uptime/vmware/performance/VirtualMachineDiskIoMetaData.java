/*
 * Declares the six per-disk deep metrics, all converted as plain longs. They are used both to
 * request disk instances and to copy their values into VirtualMachineDiskIo.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.DiskBusResets;
import com.meldaro.uptime.erdc.esx.metrics.DiskCommandsAborted;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskNumberWrite;
import com.meldaro.uptime.erdc.esx.metrics.DiskRead;
import com.meldaro.uptime.erdc.esx.metrics.DiskWrite;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineDiskIoMetaData extends VmwarePropertyMetaData {
    public VirtualMachineDiskIoMetaData() {
	// Each name matches a VirtualMachineDiskIo setter, such as setBusResets, so renaming one side
	// alone breaks the pairing.
	addDeepMetric("busResets", new DiskBusResets(), new LongProperty());
	addDeepMetric("commandsAborted", new DiskCommandsAborted(), new LongProperty());
	addDeepMetric("readCount", new DiskNumberRead(), new LongProperty());
	addDeepMetric("readRate", new DiskRead(), new LongProperty());
	addDeepMetric("writeCount", new DiskNumberWrite(), new LongProperty());
	addDeepMetric("writeRate", new DiskWrite(), new LongProperty());
    }
}
