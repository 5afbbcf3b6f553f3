/*
 * Copies one entity's performance data from a data center for a single bounded time window, then
 * moves that entity's catch-up marker forward. catchUp takes the window start from the record's
 * perf catch-up time. It takes the end as the earlier of start plus the configured pull length and
 * the replication group's last replicated time. It then runs builder-made SQL for retained int,
 * decimal and string data, ranged values, data samples and each performance child table. Every
 * statement is bound to the same start, end and entity id. Finally the entity's catch-up row is
 * loaded and the end time is saved into it. The data center details, session and catch-up record
 * must all be set before catchUp is called.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpTable;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildListColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;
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

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EntityCatchUp {

    private DataCenterDetails dataCenterDetails;
    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    /**
     * Set by catchUp before any SQL runs; bound as parameter 1 of every statement.
     */
    private Timestamp catchUpStart;
    /**
     * Bound as parameter 2 of every statement, and later stored as the entity's new perf catch-up
     * time, so the next run starts where this one stopped.
     */
    private Timestamp catchUpEnd;
    private Session session;
    private static final Logger logger = LogManager.getLogger(EntityCatchUp.class);
    private CatchUpRecord catchUpRecord;

    /**
     * The start must be set before getCatchUpEnd, because the pull-length calculation reads
     * catchUpStart. The marker update comes last: if any pull throws SQLException, the update is
     * never reached and the same window is pulled again on the next run.
     */
    public void catchUp() throws SQLException {
        catchUpStart = dateFormatter.dateToTimestamp(catchUpRecord.getPerfCatchUpTime());
        catchUpEnd = getCatchUpEnd();
        logger.debug("Performance catch up time period: " + catchUpStart + " - " + catchUpEnd);

        pullRetainedData(catchUpRecord.getEntityIdToCatchUp());
        pullRangedValues(catchUpRecord.getEntityIdToCatchUp());
        pullPerformanceSamples(catchUpRecord.getEntityIdToCatchUp());
        pullChildList(catchUpRecord.getEntityIdToCatchUp());
        updateCatchUpEntry(catchUpRecord.getEntityIdToCatchUp());
    }

    /**
     * Takes the earlier of the two limits. For example, with start 10:00 and a 2-hour pull the
     * limit is 12:00. If last replicated is 11:30, the end is 11:30; if it is 14:00, the end is
     * 12:00. When the two are equal, the last replicated time is used, which is the same value.
     */
    private Timestamp getCatchUpEnd() {
        Date limitedDate = getLimitedDate();
        if (limitedDate.before(catchUpRecord.getReplicationGroupLastReplicated())) {
            return dateFormatter.dateToTimestamp(limitedDate);
        }

        return dateFormatter.dateToTimestamp(catchUpRecord.getReplicationGroupLastReplicated());
    }

    /**
     * Loads hours per pull from the config through the session and adds it to the window start. A
     * value of 0 or below is at most one minute, so the calculator adds 1000 hours instead.
     */
    private Date getLimitedDate() {
        PullLengthCalculator calc = new PullLengthCalculator();
        int hoursPerPull = Uptime.loadConfig(session).getEmsConfig().getHoursPerPull();
        calc.setHoursPerPull(hoursPerPull);
        calc.setStartTime(catchUpStart);
        return calc.calculate();
    }


    /**
     * One builder yields three separate statements, for int, decimal and string data. Each runs
     * with the same time window and entity id.
     */
    private void pullRetainedData(Long entityId) throws SQLException {
        ErdcRetainedDataCatchUpSqlBuilder builder = new ErdcRetainedDataCatchUpSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String intDataSql = builder.buildIntDataSql();
        runTimeBoundedSqlWithEntityId(intDataSql, entityId);

        String decimalDataSql = builder.buildDecimalDataSql();
        runTimeBoundedSqlWithEntityId(decimalDataSql, entityId);

        String stringDataSql = builder.buildStringDataSql();
        runTimeBoundedSqlWithEntityId(stringDataSql, entityId);
    }
    
    private void pullRangedValues(Long entityId) throws SQLException {
        RangedObjectValueCatchUpSqlBuilder builder = new RangedObjectValueCatchUpSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runTimeBoundedSqlWithEntityId(builder.buildSql(), entityId);
    }

    private void pullPerformanceSamples(Long entityId) throws SQLException {
        DataSampleCatchUpSqlBuilder builder = new DataSampleCatchUpSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runTimeBoundedSqlWithEntityId(builder.buildSql(), entityId);
    }
    
    /**
     * A single builder is reused and its column mapper is swapped before each buildSql. SQL must
     * therefore be built only after the mapper for that table is set. The two groups differ only
     * in mapper type: child-list tables versus single-child tables. In total this runs 9 plus 2,
     * or 11, statements.
     */
    private void pullChildList(Long entityId) throws SQLException {
        TableMetaData[] singleChildMetaDatas = new TableMetaData[]{
            new PerformanceAggregateTable(),
            new PerformanceNrmTable()
        };
        
        TableMetaData[] childListMetaDatas = new TableMetaData[]{
            new PerformanceCpuTable(),
            new PerformanceDiskTable(),
            new PerformanceEsxWorkloadTable(),
            new PerformanceFilesystemCapacityTable(),
            new PerformanceLparWorkloadTable(),
            new PerformanceNetworkTable(),
            new PerformanceProcessInfoTable(),
            new PerformanceVxvolTable(),
            new PerformanceWhoTable()
        };
        
        PerformanceChildrenCatchUpSqlBuilder builder = new PerformanceChildrenCatchUpSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        
        for(TableMetaData childListMetaData : childListMetaDatas) {
            AbstractColumnMapper mapper = new DataSampleChildListColumnMapper(childListMetaData);
            builder.setColumnMapper(mapper);
            
            String buildSql = builder.buildSql();
            runTimeBoundedSqlWithEntityId(buildSql, entityId);
        }
        
        for(TableMetaData singleChildMetaData : singleChildMetaDatas) {
            AbstractColumnMapper mapper = new DataSampleChildColumnMapper(singleChildMetaData);
            builder.setColumnMapper(mapper);
            runTimeBoundedSqlWithEntityId(builder.buildSql(), entityId);
        }
    }

    /**
     * Writes catchUpEnd into the entity's existing catch-up row, loaded by entity id, and saves
     * it. This is the only step that advances the marker used as the next window's start.
     */
    private void updateCatchUpEntry(Long entityId) {
        ReplicatedEntityCatchUpByEntityIdLoader loader = new ReplicatedEntityCatchUpByEntityIdLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);
        ReplicatedEntityCatchUp catchUpEntry = loader.execute();

        catchUpEntry.setPerfCatchUpTime(catchUpEnd);
        InstanceSaver<ReplicatedEntityCatchUp> saver = new InstanceSaver<>(new ReplicatedEntityCatchUpTable());
        saver.setObjectToSave(catchUpEntry);
        saver.setConnectorFromSession(session);
        saver.execute();
    }

    /**
     * Every SQL passed here must have exactly three placeholders, in the order start, end, entity
     * id. The statement is closed in finally whether execute succeeds or throws, and the
     * SQLException is rethrown unchanged. The connection belongs to the session and is left open.
     */
    private void runTimeBoundedSqlWithEntityId(String sql, Long entityId) throws SQLException {
        PreparedStatement stmt = null;

        try {
            stmt = session.connection().prepareStatement(sql);
            stmt.setTimestamp(1, catchUpStart);
            stmt.setTimestamp(2, catchUpEnd);
            stmt.setLong(3, entityId);

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * @param dataCenterDetails the dataCenterDetails to set
     */
    public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
        this.dataCenterDetails = dataCenterDetails;
    }

    /**
     * @param session the session to set
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * @param entityToCatchUp the entityToCatchUp to set
     */
    public void setCatchUpRecord(CatchUpRecord entityToCatchUp) {
        this.catchUpRecord = entityToCatchUp;
    }
}
