/*
 * Copies performance data from a local datacenter's remote database into this one, one replication
 * group at a time. pull lists the datacenter's replication groups, passes them through a
 * FilteredList using ReplicationGroupFilter at the current time, and counts entities already
 * caught up across the resulting groups. Each group then gets a time window running from its last
 * replicated time to an upper bound, and a series of builder-generated SQL statements run with
 * that window and the group id. After the copies, the group's catch-up and last-replicated times
 * move to the window end and each entity's latest sample is recorded. The window and datacenter
 * details live in fields shared by the helpers, so they must be set before any SQL runs.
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
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;
import com.meldaro.uptime.erdc.performance.statistics.AggregateMetaData;
import com.meldaro.uptime.erdc.performance.statistics.CpuMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DiskMetaData;
import com.meldaro.uptime.erdc.performance.statistics.FilesystemCapacityMetaData;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleForHostSaver;
import com.meldaro.uptime.erdc.performance.statistics.NetworkMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NrmDataMetaData;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfoMetaData;
import com.meldaro.uptime.erdc.performance.statistics.VxvolMetaData;
import com.meldaro.uptime.erdc.performance.statistics.WhoMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class OraclePerformancePuller extends OraclePuller {
    private ReportDateFormatter dateFormatter = new ReportDateFormatter();
    /**
     * Window bounds for the group being processed: set in pullPerformance and bound by every
     * runTimeBoundedSqlWithReplicationGroupId call, so they hold meaning only during one group's
     * pull.
     */
    private Timestamp startTimestamp;
    private Timestamp endTimestamp;
    /**
     * Set at the start of pull and handed to every SQL builder, so the generated SQL targets the
     * datacenter currently being pulled.
     */
    private DataCenterDetails dataCenterDetails;

    @Override
    protected void pull(DataCenter dataCenter) throws Exception {
        logger.debug("Starting transfer of performance data from local Datacenter " + dataCenter.getName() + " (" + dataCenter.getId() + ")");
        dataCenterDetails = dataCenter.getDetails();
        // One instant is taken per pull, so the filter and every group's upper bound are computed
        // against the same current time.
        Date currentTime = new Date();
        Long dataCenterId = dataCenter.getId();
        List<ReplicationGroup> groupsToRun = getFilteredReplicationGroups(dataCenterId, currentTime);
        // Computed once, before any group is processed, so the count reflects the state before
        // this run's updates; the same number is passed to every group's upper-bound calculation.
        int entityCount = entityCountForReplicationGroupList(groupsToRun);
        for (ReplicationGroup replicationGroup : groupsToRun) {
            process(currentTime, replicationGroup, entityCount);
        }
        // The error log is truncated only when at least one group ran; with no groups it is left
        // untouched.
        if (!groupsToRun.isEmpty()) {
            emptyEmsErrorLogTable();
        }
        logger.debug("Local Datacenter transfer complete. (" + dataCenter.getId() + ")");
    }

    private void emptyEmsErrorLogTable() {
        logger.debug("Truncating EMS error log table");
        EmsErrorLogTableTruncator truncator = new EmsErrorLogTableTruncator();
        truncator.setConnectorFromSession(session);
        truncator.execute();
    }

    private int entityCountForReplicationGroupList(List<ReplicationGroup> groupsToRun) {
        PerformanceCaughtUpEntitiesCountInReplicationGroupsLoader loader = new PerformanceCaughtUpEntitiesCountInReplicationGroupsLoader();
        loader.setConnectorFromSession(session);
        loader.setReplicationGroups(groupsToRun);
        // intValue unboxes the loader's Integer; for an empty group list the loader returns 0
        // without querying.
        return loader.execute().intValue();
    }

    private void process(Date currentTime, ReplicationGroup replicationGroup, int entityCount) throws SQLException {
        Long groupId = replicationGroup.getId();
        logger.debug("replication group (" + groupId +") - performance started");
        try {
            pullPerformance(currentTime, replicationGroup, entityCount);
        } catch (SQLException e) {
            throw e;
        } finally {
            logger.debug("replication group (" + groupId +") - performance finished");
        }
    }

    private void pullPerformance(Date currentTime, ReplicationGroup replicationGroup, int entityCount) throws SQLException {
        Date lastReplication = replicationGroup.getLastReplicated();
        // The upper bound comes from the group itself, given the current time, the caught-up
        // entity count and hoursPerPull, which the base class sets just before calling pull.
        Date performanceEndTime = replicationGroup.getUpperReplicationTime(currentTime, entityCount, hoursPerPull);
        // These fields must be set before the SQL steps, because
        // runTimeBoundedSqlWithReplicationGroupId binds them as its first two parameters.
        startTimestamp = dateFormatter.dateToTimestamp(lastReplication);
        endTimestamp = dateFormatter.dateToTimestamp(performanceEndTime);
        logger.debug("perf pull start: " + new Date(startTimestamp.getTime()));
        logger.debug("perf pull end  : " + new Date(endTimestamp.getTime()));
        Long replicationGroupId = replicationGroup.getId();
        // All copy statements run before any time is advanced. An SQLException therefore stops the
        // group before its catch-up or last-replicated time changes, and it propagates to the base
        // class, which rolls back the transaction.
        pullRetainedData(replicationGroupId);
        pullRangedValues(replicationGroupId);
        pullPerformanceData(replicationGroupId);
        // Catch-up and last-replicated are both set to performanceEndTime, which is exactly the
        // equality PerformanceCaughtUpEntitiesCountInReplicationGroupsLoader tests on the next
        // run.
        updateCatchUpTime(replicationGroup, performanceEndTime);
        updateLastReplicatedTime(replicationGroup, performanceEndTime);
        updateLatestDataSample(replicationGroupId);
    }

    private void updateLatestDataSample(Long replicationGroupId) {
        EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();
        loader.setConnectorFromSession(session);
        loader.setReplicationGroupId(replicationGroupId);
        // Ids of the entities belonging to this group; each gets its latest sample id looked up
        // and saved.
        List<Long> entityIds = loader.execute();
        LatestSampleIdByEntityLoader latestLoader = new LatestSampleIdByEntityLoader();
        latestLoader.setConnectorFromSession(session);
        // One saver and one loader are reused across entities; host id, entity id and sample id
        // are overwritten before each lookup and save.
        LatestDataSampleForHostSaver saver = new LatestDataSampleForHostSaver();
        for (Long entityId : entityIds) {
            latestLoader.setEntityId(entityId);
            // Looked up after this group's samples were copied, so the result can reflect rows
            // inserted earlier in this pull.
            Long execute = latestLoader.execute();
            saver.setHostId(entityId);
            saver.setSampleId(execute);
            saver.save(session);
        }
    }

    /**
     * Runs three statements, for integer, decimal and string retained data, each bound to the same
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
        List<ReplicationGroup> rawGroups = listLoader.execute();
        ReplicationGroupFilter filter = new ReplicationGroupFilter();
        filter.setTime(currentTime);
        FilteredList<ReplicationGroup> groupsThatShouldRun = new FilteredList<ReplicationGroup>(filter);
        // The raw groups are added to a FilteredList built with the filter; what the method
        // returns is whatever that list keeps when the filter is applied at currentTime.
        groupsThatShouldRun.addAll(rawGroups);
        return groupsThatShouldRun;
    }

    private void pullRangedValues(Long replicationGroupId) throws SQLException {
        RangedObjectValueSqlBuilder builder = new RangedObjectValueSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runTimeBoundedSqlWithReplicationGroupId(builder.buildSql(), replicationGroupId);
    }

    private void pullPerformanceData(Long replicationGroupId) throws SQLException {
        // Sample times are pulled before the child rows, both inside the same transaction.
        pullSampleTimes(replicationGroupId);
        pullChildList(replicationGroupId);
    }

    /**
     * Changes the in-memory group and then persists it through ReplicationGroupSlimSaver.
     */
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

    /**
     * Sets the performance catch-up time for the group's replicated entities to the window end.
     */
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

    private void pullChildList(Long replicationGroupId) throws SQLException {
        // The child tables fall into two sets with different column mappers: this array gets
        // DataSampleChildColumnMapper, the next one DataSampleChildListColumnMapper.
        TableMetaData[] singleChildMetaDatas = new TableMetaData[] {
            new AggregateMetaData(),
            new NrmDataMetaData()
        };
        TableMetaData[] childListMetaDatas = new TableMetaData[] {
            new CpuMetaData(),
            new DiskMetaData(),
            new Esx3WorkloadMetaData(),
            new FilesystemCapacityMetaData(),
            new LparWorkloadMetaData(),
            new NetworkMetaData(),
            new ProcessInfoMetaData(),
            new VxvolMetaData(),
            new WhoMetaData()
        };
        // A single builder is reused, and setColumnMapper replaces the mapper before each
        // buildSql, so every statement is built for one table: the nine list tables run first,
        // then the two single ones.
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

    // Statement parameters: start time, end time, replication group id
    private void runTimeBoundedSqlWithReplicationGroupId(String sql, Long replicationGroupId) throws SQLException {
        // Stays null if prepareStatement throws, so the finally block knows whether there is a
        // statement to close.
        PreparedStatement stmt = null;
        try {
            // The statement is prepared on the session's connection, so it runs inside the
            // transaction the base class began on that session.
            stmt = session.connection().prepareStatement(sql);
            stmt.setTimestamp(1, startTimestamp);
            stmt.setTimestamp(2, endTimestamp);
            stmt.setLong(3, replicationGroupId);
            stmt.execute();
        } finally {
            closeStatement(stmt);
        }
    }

    /**
     * Tolerates null, so a failure in prepareStatement surfaces as its own exception rather than a
     * NullPointerException from close.
     */
    private void closeStatement(PreparedStatement stmt) throws SQLException {
        if (stmt != null) {
            stmt.close();
        }
    }
}
