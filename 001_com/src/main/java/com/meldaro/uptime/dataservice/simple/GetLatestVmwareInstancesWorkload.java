/*
 * Template for workload queries. getResultSet finds the latest data sample id for the host from
 * getId(), loads that sample and hands it to the subclass's createResultSet. Subclasses supply the
 * row building, the workload list and the instance-to-host lookup.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleLoader;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleLoader;
import com.meldaro.uptime.erdc.vmware.EsxWorkload;

import java.util.List;

public abstract class GetLatestVmwareInstancesWorkload extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        LatestDataSampleLoader lastestLoader = new LatestDataSampleLoader();
        lastestLoader.setHostId(getId());
        LatestDataSample latest = lastestLoader.execute();
        // An empty DataSample is the fallback when the host has no latest sample, so
        // createResultSet gets an empty sample rather than null in that case.
        DataSample sample = new DataSample();

        if (latest != null) {
            DataSampleLoader loader = new DataSampleLoader();
            loader.setId(latest.getDataSampleId());
            sample = loader.execute();
        }
        return createResultSet(sample);
    }

    protected abstract BasicDataServiceResultSet createResultSet(DataSample sample);

    protected abstract List<EsxWorkload> getWorkLoadList(DataSample sample);

    protected abstract Long getUptimeHostId(String instanceName);

    /**
     * Null passes through as null; otherwise integer division truncates, so 3000 gives 2.
     */
    public Long convertToKiloBytes(Long metricInBytes) {
        if (metricInBytes == null) {
            return null;
        }
        return metricInBytes / 1024;
    }
}
