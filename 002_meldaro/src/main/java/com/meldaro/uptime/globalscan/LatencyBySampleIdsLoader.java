/*
 * Loads as NetworkDevicePingPerformance objects the ping performance rows whose sample_id is among
 * the ids given to setSampleIds. It supplies only a where clause to InstanceListLoader over the
 * ping performance table.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformanceTable;

import java.util.Collection;

public class LatencyBySampleIdsLoader extends InstanceListLoader<NetworkDevicePingPerformance> {

    public LatencyBySampleIdsLoader() {
        super(new NetworkDevicePingPerformanceTable());
    }

    /**
     * Read by getWhereClause when the loader runs, so it must be set before then.
     */
    private Collection<Long> sampleIds;

    @Override
    protected String getWhereClause() {
        return "WHERE " + SqlHelper.getInClauseFor("sample_id", sampleIds);
    }

    public void setSampleIds(Collection<Long> sampleIds) {
        this.sampleIds = sampleIds;
    }
}
