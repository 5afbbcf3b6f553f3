/*
 * Ranks a compute resource's virtual machines by receive rate plus transmit rate and reports that
 * combined rate from each VM's newest network record.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.base.util.KilobytePerSecond;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwareNetworkRate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceNetworkRateTable;

import java.util.Arrays;
import java.util.Collection;

public class LastDayTopVmsOfComputeResourceByNetworkQuery extends LastDayTopVirtualMachinesOfComputeResourceQuery<VmwareNetworkRate> {
    @Override
    public String getName() {
        return "LAST_DAY_TOP_VM_OF_COMPUTE_RESOURCE_BY_NETWORK";
    }

    @Override
    protected TableMetaData<VmwareNetworkRate> getTableMetaData() {
        return new VmwarePerformanceNetworkRateTable();
    }

    @Override
    protected Collection<String> getColumnNamesToSum() {
        return Arrays.asList("receive_rate", "transmit_rate");
    }

    @Override
    protected double getLatestValue(VmwareNetworkRate latestRecord) {
        // Both rates are cut to whole numbers and added before the conversion from kilobytes per
        // second to kilobits per second. Ranking therefore compares the raw sums, while the output
        // is in kilobits.
        return KilobytePerSecond.toKilobitPerSecond(latestRecord.getReceiveRate().longValue() + latestRecord.getTransmitRate().longValue());
    }
}
