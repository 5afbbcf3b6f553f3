/*
 * Pulls performance data for each replication group of one data center that is due to run. Each
 * group gets a time window that starts at its last replication time. Within that window it runs,
 * in order, retained data, ranged values, sample times and child tables, using generated SQL with
 * three parameters. After that it advances the group's catch-up and last-replicated times and
 * records each host's latest sample id. The window is kept in instance fields shared by the
 * private methods, and it is reset for each group. The EMS error log table is truncated once at
 * least one group has run.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildListColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupSlimSaver;
import com.meldaro.uptime.base.ems.filler.ReplicatedEntityPerfCatchUpTimeUpdater;
import com.meldaro.uptime.base.ems.runchecker.FilteredList;
import com.meldaro.uptime.base.ems.runchecker.ReplicationGroupFilter;
import com.meldaro.uptime.base.ems.sqlbuilder.DataSampleSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.ErdcRetainedDataSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.PerformanceChildrenSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.RangedObjectValueSqlBuilder;
import com.meldaro.uptime.base.entity.EntityIdListByReplicationGroupLoader;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleForHostSaver;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceAggregateTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceCpuTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceDiskTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceFilesystemCapacityTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNetworkTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNrmTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceProcessInfoTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceVxvolTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceWhoTable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class OraclePerformancePuller extends OraclePuller {

    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    /**
     * Start of the current group's window. It is set in pullPerformance and read by every
     * statement in runTimeBoundedSqlWithReplicationGroupId.
     */
    private Timestamp startTimestamp;
    /**
     * End of the current group's window. It is overwritten for each group, together with
     * startTimestamp.
     */
    private Timestamp endTimestamp;
    /**
     * Details for the data center being pulled. They are passed to each SQL builder to shape the
     * generated SQL.
     */
    private DataCenterDetails dataCenterDetails;

    @Override
    protected void pull(DataCenter dataCenter) throws Exception {
        logger.debug("Starting transfer of performance data from local Datacenter " + dataCenter.getName() + " (" + dataCenter.getId() + ")");
        dataCenterDetails = dataCenter.getDetails();
        // One currentTime is used both to filter the groups and to work out every group's upper
        // bound, so all groups in this run are measured against the same moment.
        Date currentTime = new Date();
        Long dataCenterId = dataCenter.getId();

        List<ReplicationGroup> groupsToRun = getFilteredReplicationGroups(dataCenterId, currentTime);
        for (ReplicationGroup replicationGroup : groupsToRun) {
            process(currentTime, replicationGroup);
        }
        // Truncation is skipped when no group was due, so the error log is only cleared after a
        // run that did work.
        if (!groupsToRun.isEmpty())
            emptyEmsErrorLogTable();
        logger.debug("Local Datacenter transfer complete. (" + dataCenter.getId() + ")");
    }

    private void emptyEmsErrorLogTable() {
        logger.debug("Truncating EMS error log table");
        EmsErrorLogTableTruncator truncator = new EmsErrorLogTableTruncator();
        truncator.setConnectorFromSession(session);
        truncator.execute();
    }

    private void process(Date currentTime, ReplicationGroup replicationGroup) throws SQLException {
        Long groupId = replicationGroup.getId();
        logger.debug("replication group (" + groupId + ") - performance started");
        try {
            pullPerformance(currentTime, replicationGroup);

        } catch (SQLException e) {
            // Rethrowing unchanged means the only effect here is the finished log line in finally,
            // which is written on failure too.
            throw e;
        } finally {
            logger.debug("replication group (" + groupId + ") - performance finished");
        }
    }

    /**
     * The window runs from the group's last replication time to the bound returned by
     * getUpperReplicationTime for currentTime and hoursPerPull. Catch-up and last-replicated times
     * change only after all pulls succeed, so a failure leaves lastReplicated as it was.
     */
    private void pullPerformance(Date currentTime, ReplicationGroup replicationGroup) throws SQLException {
        Date lastReplication = replicationGroup.getLastReplicated();
        // This bound becomes both the window end and the new lastReplicated value, so the next run
        // starts where this one stopped.
        Date performanceEndTime = replicationGroup.getUpperReplicationTime(currentTime, hoursPerPull);
        startTimestamp = dateFormatter.dateToTimestamp(lastReplication);
        endTimestamp = dateFormatter.dateToTimestamp(performanceEndTime);
        logger.debug("perf pull start: " + new Date(startTimestamp.getTime()));
        logger.debug("perf pull end  : " + new Date(endTimestamp.getTime()));
        Long replicationGroupId = replicationGroup.getId();
        pullRetainedData(replicationGroupId);
        pullRangedValues(replicationGroupId);
        pullPerformanceData(replicationGroupId);
        updateCatchUpTime(replicationGroup, performanceEndTime);
        updateLastReplicatedTime(replicationGroup, performanceEndTime);
        updateLatestDataSample(replicationGroupId);
    }

    /**
     * One loader and one saver are reused for every entity in the group by resetting the host and
     * sample ids. A host with no samples gets sample id 0 from LatestSampleIdByEntityLoader.
     */
    private void updateLatestDataSample(Long replicationGroupId) {
        EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();
        loader.setConnectorFromSession(session);
        loader.setReplicationGroupId(replicationGroupId);
        List<Long> entityIds = loader.execute();
        LatestSampleIdByEntityLoader latestLoader = new LatestSampleIdByEntityLoader();
        latestLoader.setConnectorFromSession(session);
        LatestDataSampleForHostSaver saver = new LatestDataSampleForHostSaver();
        for (Long entityId : entityIds) {
            latestLoader.setEntityId(entityId);
            Long execute = latestLoader.execute();
            saver.setHostId(entityId);
            saver.setSampleId(execute);
            saver.save(session);
        }
    }

    /**
     * One statement runs for each value type (int, decimal, then string), each with the same
     * window and group id.
     */
    private void pullRetainedData(Long replicationGroupId) throws SQLException {
        ErdcRetainedDataSqlBuilder builder = new ErdcRetainedDataSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        String intDataSql = builder.buildIntDataSql();
        runTimeBoundedSqlWithReplicationGroupId(intDataSql, replicationGroupId);

        String decimalDataSql = builder.buildDecimalDataSql();
        runTimeBoundedSqlWithReplicationGroupId(decimalDataSql, replicationGroupId);

        String stringDataSql = builder.buildStringDataSql();
        runTimeBoundedSqlWithReplicationGroupId(stringDataSql, replicationGroupId);
    }

    private List<ReplicationGroup> getFilteredReplicationGroups(Long dataCenterId, Date currentTime) {
        ReplicationGroupByDataCenterListLoader listLoader = new ReplicationGroupByDataCenterListLoader();
        listLoader.setConnectorFromSession(session);
        listLoader.setDataCenterId(dataCenterId);
        // The filter is given currentTime, and the raw groups pass through a FilteredList built on
        // it. Only the groups it admits are returned.
        List<ReplicationGroup> rawGroups = listLoader.execute();
        ReplicationGroupFilter filter = new ReplicationGroupFilter();
        filter.setTime(currentTime);
        FilteredList<ReplicationGroup> groupsThatShouldRun = new FilteredList<ReplicationGroup>(filter);
        groupsThatShouldRun.addAll(rawGroups);
        return groupsThatShouldRun;
    }

    private void pullRangedValues(Long replicationGroupId) throws SQLException {
        RangedObjectValueSqlBuilder builder = new RangedObjectValueSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runTimeBoundedSqlWithReplicationGroupId(builder.buildSql(), replicationGroupId);
    }

    private void pullPerformanceData(Long replicationGroupId) throws SQLException {
        // Sample rows are inserted before the child tables are filled.
        pullSampleTimes(replicationGroupId);
        pullChildList(replicationGroupId);
    }

    private void updateLastReplicatedTime(ReplicationGroup replicationGroup, Date performanceEndTime) {
        logger.debug("updating last replicated time to " + performanceEndTime);
        replicationGroup.setLastReplicated(performanceEndTime);
        saveReplicationGroup(replicationGroup);
    }

    private void saveReplicationGroup(ReplicationGroup replicationGroup) {
        ReplicationGroupSlimSaver slimSaver = new ReplicationGroupSlimSaver();
        slimSaver.setReplicationGroup(replicationGroup);
        slimSaver.save(session);
    }

    private void updateCatchUpTime(ReplicationGroup replicationGroup, Date performanceEndTime) {
        ReplicatedEntityPerfCatchUpTimeUpdater updater = new ReplicatedEntityPerfCatchUpTimeUpdater();
        updater.setConnectorFromSession(session);
        updater.setReplicationGroupId(replicationGroup.getId());
        updater.setCatchUpTime(performanceEndTime);
        logger.debug("updating catch up time to be: " + performanceEndTime);
        updater.execute();
    }

    private void pullSampleTimes(Long replicationGroupId) throws SQLException {
        DataSampleSqlBuilder builder = new DataSampleSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runTimeBoundedSqlWithReplicationGroupId(builder.buildSql(), replicationGroupId);
    }

    /**
     * Nine child-list tables use DataSampleChildListColumnMapper. The aggregate and nrm tables use
     * DataSampleChildColumnMapper. That makes eleven statements per group. One builder is reused,
     * and its mapper is swapped before each buildSql.
     */
    private void pullChildList(Long replicationGroupId) throws SQLException {
        TableMetaData[] singleChildMetaDatas = {new PerformanceAggregateTable(),
                new PerformanceNrmTable()};

        TableMetaData[] childListMetaDatas = {new PerformanceCpuTable(),
                new PerformanceDiskTable(),
                new PerformanceEsxWorkloadTable(),
                new PerformanceFilesystemCapacityTable(),
                new PerformanceLparWorkloadTable(),
                new PerformanceNetworkTable(),
                new PerformanceProcessInfoTable(),
                new PerformanceVxvolTable(),
                new PerformanceWhoTable()};

        PerformanceChildrenSqlBuilder childListSqlBuilder = new PerformanceChildrenSqlBuilder();
        childListSqlBuilder.setDataCenterDetails(dataCenterDetails);

        for (TableMetaData childListMetaData : childListMetaDatas) {
            AbstractColumnMapper mapper = new DataSampleChildListColumnMapper(childListMetaData);
            childListSqlBuilder.setColumnMapper(mapper);
            String buildSql = childListSqlBuilder.buildSql();
            runTimeBoundedSqlWithReplicationGroupId(buildSql, replicationGroupId);
        }

        for (TableMetaData singleChildMetaData : singleChildMetaDatas) {
            AbstractColumnMapper mapper = new DataSampleChildColumnMapper(singleChildMetaData);
            childListSqlBuilder.setColumnMapper(mapper);
            runTimeBoundedSqlWithReplicationGroupId(childListSqlBuilder.buildSql(), replicationGroupId);
        }
    }

    /**
     * Every generated statement must take exactly three parameters in this order: start timestamp,
     * end timestamp, group id. The window fields must already be set for the current group.
     */
    private void runTimeBoundedSqlWithReplicationGroupId(String sql, Long replicationGroupId) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = session.connection().prepareStatement(sql);
            stmt.setTimestamp(1, startTimestamp);
            stmt.setTimestamp(2, endTimestamp);
            stmt.setLong(3, replicationGroupId);
            stmt.execute();
        } finally {
            // The statement is closed even when prepare or execute throws. The null check covers
            // prepareStatement failing before stmt is assigned.
            closeStatement(stmt);
        }
    }

    /**
     * An SQLException from close, thrown inside finally, replaces any exception already raised by
     * execute.
     */
    private void closeStatement(PreparedStatement stmt) throws SQLException {
        if (stmt != null) {
            stmt.close();
        }
    }
}
