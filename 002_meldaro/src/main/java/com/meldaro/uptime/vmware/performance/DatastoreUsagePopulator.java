/*
 * Sets a datastore's total used space from the aggregate instance's disk-used value, then derives
 * the remaining other usage from that total.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;

public class DatastoreUsagePopulator extends DatastorePopulator {

    @Override
    public void populate(DatastorePerformance result, EsxDeviceInstanceCollection rawMetrics) {
        EsxDeviceInstance aggregate = rawMetrics.getAggregateDeviceInstance();
        // Without an aggregate instance, usageTotal and usageOther are both left as they were.
        if(aggregate == null){
            return;
        }
        Long usageTotal = getDiskUsageValue(aggregate);
        result.setUsageTotal(usageTotal);
        Long usageOther = calculateOtherFileUsage(result, usageTotal);
        result.setUsageOther(usageOther);
    }

    private Long calculateOtherFileUsage(DatastorePerformance perf, Long usageTotal) {
        // A missing or zero total yields 0 rather than a difference, so usageTotal can be null
        // while usageOther is 0.
        if (usageTotal == null || usageTotal.equals(0L)) {
            return 0L;
        }
        // Example: a total of 100 with disk 60, snapshot 10, swap 5 and other-VM null gives 100 -
        // 0 - 10 - 5 - 60 = 25.
        long otherFileUsage = usageTotal;
        otherFileUsage -= getNonNullValue(perf.getUsageOtherVirtualMachine());
        otherFileUsage -= getNonNullValue(perf.getUsageSnapshot());
        otherFileUsage -= getNonNullValue(perf.getUsageSwap());
        otherFileUsage -= getNonNullValue(perf.getUsageVirtualMachineDisk());
        return otherFileUsage;
    }

    private long getNonNullValue(Long value) {
        if (value != null) {
            return value;
        }
        return 0L;
    }

    private Long getDiskUsageValue(EsxDeviceInstance instance) {
        DiskUsed usedMetric = new DiskUsed();
        return getMetricValue(instance, usedMetric);
    }

}
