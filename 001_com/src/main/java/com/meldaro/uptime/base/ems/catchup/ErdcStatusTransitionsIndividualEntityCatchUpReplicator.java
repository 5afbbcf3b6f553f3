/*
 * Copies status transitions for a single entity from a data center, then records the data center's
 * transition-log latest id on that entity's catch-up entry. execute runs the built SQL through the
 * inherited runSql, then runs the updater. The entity id, the inherited session and the data
 * center details must all be set before execute.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.replicator.ConfigurationReplicationTask;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcStatusTransitionsIndividualEntityCatchUpReplicator extends ConfigurationReplicationTask {
	
	private Long entityId;
	private Logger logger = LogManager.getLogger(getClass());

	@Override
	public void execute() {
		catchUp();
		updateCatchUpEntry();
	}
		
	private void updateCatchUpEntry() {
		SingleReplicationGroupEntityCatchUpUpdater updater = new SingleReplicationGroupEntityCatchUpUpdater();
		updater.setConnectorFromSession(session);
		updater.setLatestId(dataCenterDetails.getErdcStatusTransitionLogLatestId());
		updater.setEntityId(entityId);
		updater.execute();
	}
	
	private void catchUp() {
		StatusTransitionIndividualCatchUpBuilder builder = new StatusTransitionIndividualCatchUpBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		runSql(builder.buildSql());
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	@Override
	protected void bindStatement(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, entityId);
		stmt.setLong(2, entityId);
		stmt.setLong(3, dataCenterDetails.getErdcStatusTransitionLogLatestId());
		
		logger.debug("param: entityId: " + entityId);
		logger.debug("param: erdc status transition latest id: " + dataCenterDetails.getErdcStatusTransitionLogLatestId());
	}

}
