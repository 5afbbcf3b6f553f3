/*
 * Builds the per-process workload list for one host entity. The first pass is delegated to
 * RawProcessWorkloadCollector. populate then reads the host's configured swap size and process
 * count from the database and turns the raw samples into PsData workloads. It keeps the top
 * entries, excluding Idle, fills in each kept process's owner over WMI and stores the result as an
 * array.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.wmi.ProcessInfoTopFinder;
import com.meldaro.uptime.wmi.WmiCommunicator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class WmiProcessWorkloadPopulator implements WmiPerformanceMetricPopulator {

    private final WmiCommunicator communicator;
    private final Long entityId;
    private final RawProcessWorkloadCollector rawProcessCollector;

    public WmiProcessWorkloadPopulator(WmiCommunicator communicator, Long entityId) {
        this.communicator = communicator;
        this.entityId = entityId;
        rawProcessCollector = new RawProcessWorkloadCollector(communicator);
    }

    public void performFirstPass()
    {
        rawProcessCollector.performFirstPass();
    }

    public void populate(PerformanceData data)
    {
        // Swap size comes from the database rather than WMI and is passed to createWorkloads; it
        // is 0 when no configuration row matches.
        Long totalSwap = getCurrentSwapInKB();
        List<PsData> workloads = rawProcessCollector.createWorkloads(totalSwap);
        int numberOfProcesses = getNumberOfProcesses(entityId);
        List<PsData> topWorkloads = getTopWorkloads(workloads, numberOfProcesses);

        WmiOsProcess osProcess = new WmiOsProcess(communicator);
        // Owners are filled only for the workloads kept by the top selection.
        osProcess.populateOwner(topWorkloads);

        PsData[] psData = topWorkloads.toArray(new PsData[topWorkloads.size()]);
        data.setPsData(psData);
    }

    private Long getCurrentSwapInKB() {
        CurrentSwapInKBLoader loader = new CurrentSwapInKBLoader();
        return loader.execute();
    }

    /**
     * Non-static, so bindVariables can read the outer entityId for the single placeholder.
     */
    private class CurrentSwapInKBLoader extends JdbcQuery<Long> {

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            stmt.setLong(1, WmiProcessWorkloadPopulator.this.entityId);
        }

        @Override
        protected Long buildResult(ResultSet rs) throws SQLException {
            // Only the first row is used; JDBC getLong returns 0 for a SQL NULL swapsize, and an
            // empty result also gives 0.
            if (rs.next()) {
                return rs.getLong(1);
            }
            else {
                return 0L;
            }
        }

        @Override
        public String getSql() {
            return "select conf.swapsize from entity_configuration conf "
                    + "left join entity_configuration_current curr on conf.entity_configuration_id = curr.configuration_id "
                    + "left join entity e on e.entity_id = curr.host_id "
                    + "where e.entity_id = ?";
        }
    }

    private int getNumberOfProcesses(Long entityId) {
        UptimeHostSlimLoader uptimeHostSlimLoader = new UptimeHostSlimLoader();
        uptimeHostSlimLoader.setId(entityId);
        UptimeHost entity = uptimeHostSlimLoader.load();

        // The host's configured process count becomes the capacity of the top finder.
        return entity.getNumProcsToGet();
    }

    private List<PsData> getTopWorkloads(List<PsData> workloads, int capacity) {
        ProcessInfoTopFinder topFinder = new ProcessInfoTopFinder(capacity);

        // Processes named Idle are excluded before the top entries are chosen.
        topFinder.setIgnoreProcess("Idle");

        return topFinder.getTop(workloads);
    }
}
