/*
 * Copies one entity's performance data from a data center over a bounded time window and then
 * records how far it got. catchUp takes the window start from the record's perf catch-up time and
 * ends the window at the earlier of two times: the start plus the configured hours per pull, or
 * the replication group's last replication. It runs each builder's SQL with the window and entity
 * id bound, then stores the window end as the entity's new perf catch-up time. The data center
 * details, session and catch-up record must all be set before catchUp is called.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpMetaData;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildListColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;
import com.meldaro.uptime.erdc.performance.statistics.AggregateMetaData;
import com.meldaro.uptime.erdc.performance.statistics.CpuMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DiskMetaData;
import com.meldaro.uptime.erdc.performance.statistics.FilesystemCapacityMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NetworkMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NrmDataMetaData;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfoMetaData;
import com.meldaro.uptime.erdc.performance.statistics.VxvolMetaData;
import com.meldaro.uptime.erdc.performance.statistics.WhoMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EntityCatchUp {
	
	private DataCenterDetails dataCenterDetails;
	private ReportDateFormatter dateFormatter = new ReportDateFormatter();

	/**
	 * Shared by every pull in one catchUp call; each call overwrites both.
	 */
	private Timestamp catchUpStart;
	private Timestamp catchUpEnd;
	private Session session;
	private Logger logger = LogManager.getLogger(getClass());
	private CatchUpRecord catchUpRecord;

	public void catchUp() throws SQLException {
		// The start must be assigned before getCatchUpEnd, since getLimitedDate reads it to
		// compute the cap.
		catchUpStart = dateFormatter.dateToTimestamp(catchUpRecord.getPerfCatchUpTime());
		catchUpEnd = getCatchUpEnd();
		logger.debug("Performance catch up time period: " + catchUpStart + " - " + catchUpEnd);
		
		// The update comes last, so if any pull throws SQLException the stored catch-up time is
		// not advanced.
		pullRetainedData(catchUpRecord.getEntityIdToCatchUp());
		pullRangedValues(catchUpRecord.getEntityIdToCatchUp());
		pullPerformanceSamples(catchUpRecord.getEntityIdToCatchUp());
		pullChildList(catchUpRecord.getEntityIdToCatchUp());
		updateCatchUpEntry(catchUpRecord.getEntityIdToCatchUp());
	}

	/**
	 * Picks the earlier of the capped end and the group's last replication. Example: a start of
	 * 10:00 with 2 hours per pull caps at 12:00; if the group last replicated at 11:30 the end is
	 * 11:30, and if at 14:00 it is 12:00; equal times take the replication time, which is the same
	 * instant.
	 */
	private Timestamp getCatchUpEnd() {
		Date limitedDate = getLimitedDate();
		if (limitedDate.before(catchUpRecord.getReplicationGroupLastReplicated())) {
			return dateFormatter.dateToTimestamp(limitedDate);
		}
		return dateFormatter.dateToTimestamp(catchUpRecord.getReplicationGroupLastReplicated());
	}

	private Date getLimitedDate() {
		PullLengthCalculator calc = new PullLengthCalculator();
		// The pull length is read from the EMS configuration through the session on every call.
		int hoursPerPull = Uptime.loadConfig(session).getEmsConfig().getHoursPerPull();
		calc.setHoursPerPull(hoursPerPull);
		calc.setStartTime(catchUpStart);
		return calc.calculate();
	}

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
	
	private void pullChildList(Long entityId) throws SQLException {
		TableMetaData[] singleChildMetaDatas = {
				new AggregateMetaData(),
				new NrmDataMetaData()
		};
		TableMetaData[] childListMetaDatas = {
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
		
		// One builder is reused, with its column mapper swapped per table: list-type tables get
		// the child-list mapper, and the two single-child tables get the single-child mapper.
		PerformanceChildrenCatchUpSqlBuilder builder = new PerformanceChildrenCatchUpSqlBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		for(TableMetaData childListMetaData: childListMetaDatas) {
			AbstractColumnMapper mapper = new DataSampleChildListColumnMapper(childListMetaData);
			builder.setColumnMapper(mapper);
			String buildSql = builder.buildSql();
			runTimeBoundedSqlWithEntityId(buildSql, entityId);
		}
		
		for(TableMetaData singleChildMetaData: singleChildMetaDatas) {
			AbstractColumnMapper mapper = new DataSampleChildColumnMapper(singleChildMetaData);
			builder.setColumnMapper(mapper);
			runTimeBoundedSqlWithEntityId(builder.buildSql(), entityId);
		}
	}
	
	/**
	 * Loads the stored catch-up row for the entity, moves its perf catch-up time to this window's
	 * end and saves it, so the next run starts where this one stopped.
	 */
	private void updateCatchUpEntry(Long entityId) {
		ReplicatedEntityCatchUpByEntityIdLoader loader = new ReplicatedEntityCatchUpByEntityIdLoader();
		loader.setConnectorFromSession(session);
		loader.setEntityId(entityId);
		ReplicatedEntityCatchUp catchUpEntry = loader.execute();
		
		catchUpEntry.setPerfCatchUpTime(catchUpEnd);
		
		InstanceSaver<ReplicatedEntityCatchUp> saver = new InstanceSaver<ReplicatedEntityCatchUp>(new ReplicatedEntityCatchUpMetaData());
		saver.setObjectToSave(catchUpEntry);
		saver.setConnectorFromSession(session);
		saver.execute();
	}
	
	/**
	 * Every SQL passed here must expect three parameters in this order: window start, window end,
	 * entity id. The statement is closed in the finally block whether execution succeeds or fails,
	 * and the exception is rethrown unchanged.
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
	
	public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
		this.dataCenterDetails = dataCenterDetails;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setCatchUpRecord(CatchUpRecord entityToCatchUp) {
		this.catchUpRecord = entityToCatchUp;
	}

	
}
