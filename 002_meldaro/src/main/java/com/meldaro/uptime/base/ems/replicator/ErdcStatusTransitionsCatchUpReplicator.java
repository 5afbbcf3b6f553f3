/*
 * Catches up ERDC status transitions for entities of one data center that are flagged as behind.
 * It then records the data center's latest transition log id for them. Nothing runs until that id
 * exists, and nothing runs when no entity needs catching up.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.catchup.DataCenterHasEntitiesToCatchUpLoader;
import com.meldaro.uptime.base.ems.catchup.ReplicationGroupCatchUpLatestIdUpdater;
import com.meldaro.uptime.base.ems.catchup.StatusTransitionCatchUpSqlBuilder;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcStatusTransitionsCatchUpReplicator extends ConfigurationReplicationTask {
	private static final Logger logger = LogManager.getLogger(ErdcStatusTransitionsCatchUpReplicator.class);
	
	
	@Override
	public void execute() {
		// Without a latest id, the second bind parameter and the updater would have no value to
		// use.
		if (dataCenterDetails.getErdcStatusTransitionLogLatestId() == null) {
			logger.debug("Cannot update erdc status transitions yet, the datacenter does not have a latest erdc status transition id");
			return;
		}
		
		if (needToCatchUp()) {
			catchUpTransitions();
			// This runs only after the catch-up SQL succeeded; a failure in runSql throws before
			// entities are marked.
			markEntitiesUpToDate();
		}
	}

	private boolean needToCatchUp() {
		DataCenterHasEntitiesToCatchUpLoader loader = new DataCenterHasEntitiesToCatchUpLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenterEntityId(dataCenterDetails.getEntityId());
		return loader.execute();
	}

	private void catchUpTransitions() {
		StatusTransitionCatchUpSqlBuilder builder = new StatusTransitionCatchUpSqlBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		runSql(builder.buildSql());
	}
	
	@Override
	protected void bindStatement(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, dataCenterDetails.getEntityId());
		stmt.setLong(2, dataCenterDetails.getErdcStatusTransitionLogLatestId());
		logger.debug("param: entity id: "+dataCenterDetails.getEntityId());
		logger.debug("param: erdc status transition log latest id : "+dataCenterDetails.getErdcStatusTransitionLogLatestId());
	}

	private void markEntitiesUpToDate() {
		long start = Calendar.getInstance().getTimeInMillis();
		logger.debug("marking newly caught entities up to date - using ID "+dataCenterDetails.getErdcStatusTransitionLogLatestId());
		ReplicationGroupCatchUpLatestIdUpdater updater = new ReplicationGroupCatchUpLatestIdUpdater();
		updater.setConnectorFromSession(session);
		updater.setDataCenterEntityId(dataCenterDetails.getEntityId());;
		updater.setLatestErdcStatusTransitionLogId(dataCenterDetails.getErdcStatusTransitionLogLatestId());
		updater.execute();
		long end = Calendar.getInstance().getTimeInMillis();
		// The elapsed milliseconds become seconds, so for example 1500 ms logs as 1.5s.
		double time = (end - start)/1000.0;
		logger.debug("marking newly caught entities up to date DONE - "+time+"s");
	}
	
	
	
}
