/*
 * Loads, as NetworkDevicePerformanceSample objects, the sample rows of the given entities that are
 * also referenced by net_device_perf_latest_sample.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceSample;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceSampleTable;

import java.util.Collection;

public class LatestNetworkDeviceSampleIdLoader extends InstanceListLoader<NetworkDevicePerformanceSample> {

    private Collection<Long> entityIds;

    public LatestNetworkDeviceSampleIdLoader() {
        super(new NetworkDevicePerformanceSampleTable());
    }

    /**
     * The full query is overridden instead of only the where clause, because it needs joins to
     * entity and to the latest-sample table. Only s.* is selected, so the rows still map through
     * the sample table.
     */
    @Override
    public String getSql() {
        return "SELECT s.* " +
                "FROM net_device_perf_sample s " +
                "INNER JOIN entity e ON s.entity_id = e.entity_id " +
                " INNER JOIN net_device_perf_latest_sample latest ON latest.sample_id = s.id " +
                "WHERE " + SqlHelper.getInClauseFor("e.entity_id", entityIds);
    }

    /**
     * Must be set before the query runs, since getSql builds its IN clause from these ids.
     */
    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
