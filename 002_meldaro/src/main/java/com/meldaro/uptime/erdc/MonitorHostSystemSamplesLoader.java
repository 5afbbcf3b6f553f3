/*
 * Loads every kind of host-system performance sample for one VMware object, from a given start
 * time onward, into a MonitorHostSystemSamples. load() makes eight separate queries through
 * VmwarePerformanceSamplesChildLoader, each configured with a table and a result builder. The
 * result builder decides whether a sample becomes one object or a collection. All eight queries
 * share the caller's session, the object id and a start time fixed at construction.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostNetworkTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostPowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachinePowerStateTable;
import com.meldaro.uptime.vmware.performance.loader.SinceSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.Date;

public class MonitorHostSystemSamplesLoader extends Loader<MonitorHostSystemSamples> {

    /**
     * Both values are fixed for the life of the loader and reused by every query.
     */
    private final Long vmwareObjectId;
    private final Date startSampleTime;

    public MonitorHostSystemSamplesLoader(Long vmwareObjectId, Date startSampleTime) {
        this.vmwareObjectId = vmwareObjectId;
        this.startSampleTime = startSampleTime;
    }

    @Override
    public MonitorHostSystemSamples load(Session session) {
        MonitorHostSystemSamples samples = new MonitorHostSystemSamples();

        // The first five kinds use VmwarePerformanceSamplesBuilder and the last three use
        // VmwarePerformanceSamplesListBuilder. The builder's second type parameter must match what
        // the setter takes, a List of objects or a List of Collections.
        samples.setAggregateSamples(loadSamples(session, new VmwarePerformanceAggregateTable(),
                new VmwarePerformanceSamplesBuilder<>()));
        samples.setMemorySamples(loadSamples(session, new VmwarePerformanceMemoryTable(),
                new VmwarePerformanceSamplesBuilder<>()));
        samples.setAdvancedMemorySamples(loadSamples(session, new VmwarePerformanceMemoryAdvancedTable(),
                new VmwarePerformanceSamplesBuilder<>()));
        samples.setHostPowerStateSamples(loadSamples(session, new VmwarePerformanceHostPowerStateTable(),
                new VmwarePerformanceSamplesBuilder<>()));
        samples.setVmPowerStateSamples(loadSamples(session, new VmwarePerformanceVirtualMachinePowerStateTable(),
                new VmwarePerformanceSamplesBuilder<>()));

        samples.setDiskIoSamples(loadSamples(session, new VmwarePerformanceHostDiskIoTable(),
                new VmwarePerformanceSamplesListBuilder<>()));
        samples.setAdvancedDiskIoSamples(loadSamples(session, new VmwarePerformanceHostDiskIoAdvancedTable(),
                new VmwarePerformanceSamplesListBuilder<>()));
        samples.setNicsSamples(loadSamples(session, new VmwarePerformanceHostNetworkTable(),
                new VmwarePerformanceSamplesListBuilder<>()));
        return samples;
    }

    /**
     * T is the row type of the table and U is the result type the builder produces. A new child
     * loader and time selector are created for each call, so the queries share no loader state.
     */
    private <T, U> U loadSamples(Session session, TableMetaData<T> table,
                                 VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> builder) {
        VmwarePerformanceChildConfiguration<T, U> config = getConfig(table, builder);

        VmwarePerformanceSamplesChildLoader<T, U> loader = new VmwarePerformanceSamplesChildLoader<T, U>(config);
        loader.setConnectorFromSession(session);
        loader.setVmwareObjectId(vmwareObjectId);

        // SinceSelector limits each query to samples from startSampleTime onward.
        VmwareSampleTimeSelector timeSelector = new SinceSelector(startSampleTime);
        loader.setTimeSelector(timeSelector);

        return loader.execute(session);
    }

    /**
     * Type parameters are declared as U, T here, but the arguments bind them by role, so the
     * returned configuration is still for rows T and result U.
     */
    private <U, T> VmwarePerformanceChildConfiguration<T, U> getConfig(TableMetaData<T> table,
                                                                       VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> builder) {
        VmwarePerformanceChildConfiguration<T, U> config = new VmwarePerformanceChildConfiguration<T, U>();
        config.setResultBuilder(builder);
        config.setSampleDataTable(table);
        return config;
    }
}
