/*
 * Produces the PsData list for the busiest processes of one host entity and stores it in
 * PerformanceData. populate reads the host's configured swap size from the database and has
 * RawProcessWorkloadCollector turn its samples into workloads using that size. It then keeps the
 * top entries, up to the host's configured process count, and adds owners through WmiOsProcess.
 * performFirstPass only forwards to the collector.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.wmi.ProcessInfoTopFinder;
import com.meldaro.uptime.wmi.WmiCommunicator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

public class WmiProcessWorkloadPopulator implements WmiPerformanceMetricPopulator {

    private final WmiCommunicator communicator;
    /**
     * Entity id used both for the swap-size query and for loading the host's process count.
     */
    private final Long entityId;

    private RawProcessWorkloadCollector rawProcessCollector;

    public WmiProcessWorkloadPopulator(WmiCommunicator communicator, Long entityId) {
        this.communicator = communicator;
        this.entityId = entityId;
        rawProcessCollector = new RawProcessWorkloadCollector(communicator);
    }

    @Override
    public void performFirstPass() {
        rawProcessCollector.performFirstPass();
    }

    @Override
    public void populate(PerformanceData data) {
        // Swap size is read again on every populate call, not cached.
        Long totalSwap = getCurrentSwapInKB();

        List<PsData> workloads = rawProcessCollector.createWorkloads(totalSwap);

        // Loaded from the host entity on each call; it becomes the capacity of the top finder.
        int numberOfProcesses = getNumberOfProcesses(entityId);

        List<PsData> topWorkloads = getTopWorkloads(workloads, numberOfProcesses);

        // Owners are looked up only for the top workloads, which limits GetOwner calls to that
        // list.
        WmiOsProcess osProcess = new WmiOsProcess(communicator);
        osProcess.populateOwner(topWorkloads);

        // A zero-length array lets toArray allocate one of the right size.
        PsData[] psData = topWorkloads.toArray(new PsData[0]);
        data.setPsData(psData);
    }

    private Long getCurrentSwapInKB() {
        CurrentSwapInKBLoader loader = new CurrentSwapInKBLoader();
        return loader.execute();
    }

    private int getNumberOfProcesses(Long entityId) {
        UptimeHostSlimLoader uptimeHostSlimLoader = new UptimeHostSlimLoader();
        uptimeHostSlimLoader.setId(entityId);
        UptimeHost entity = uptimeHostSlimLoader.load();
        return entity.getNumProcsToGet();
    }

    /**
     * The capacity and the ignored name 'Idle' go to ProcessInfoTopFinder, which picks the
     * returned list.
     */
    private List<PsData> getTopWorkloads(List<PsData> workloads, int capacity) {
        ProcessInfoTopFinder topFinder = new ProcessInfoTopFinder(capacity);
        topFinder.setIgnoreProcess("Idle");
        return topFinder.getTop(workloads);
    }

    /**
     * Inner class so that doWork can read the enclosing entityId.
     */
    private class CurrentSwapInKBLoader extends JdbcExecutor<Long> {

        @Override
        public Long doWork(PreparedStatement stmt) throws Exception {
            stmt.setLong(1, entityId);
            ResultSet rs = stmt.executeQuery();
            // Returns the first row's swapsize. With no row the result is 0, and a SQL NULL also
            // reads as 0 through getLong.
            if (rs.next()) {
                return rs.getLong(1);
            }
            return 0L;
        }

        @Override
        public String getSql() {
            // The joins follow the entity's current configuration to its swap size.
            return "select conf.swapsize from entity_configuration conf " +
                    "left join entity_configuration_current curr on conf.entity_configuration_id = curr.configuration_id " +
                    "left join entity e on e.entity_id = curr.host_id where e.entity_id = ?";
        }
    }
}
