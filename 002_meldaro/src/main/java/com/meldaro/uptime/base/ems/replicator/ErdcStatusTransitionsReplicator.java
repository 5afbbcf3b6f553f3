/*
 * Replicates ERDC status transitions for one data center with SQL from StatusTransitionSqlBuilder.
 * The latest transition log id is bound as the only parameter. The task skips itself until that id
 * has been set.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.StatusTransitionSqlBuilder;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcStatusTransitionsReplicator extends ConfigurationReplicationTask {
	private static final Logger logger = LogManager.getLogger(ErdcStatusTransitionsReplicator.class);
	
	@Override
	public void execute() {
		Long latestId = dataCenterDetails.getErdcStatusTransitionLogLatestId();
		// The guard also protects bindStatement, where a null id would fail on unboxing.
		if (latestId == null) {
			logger.debug("Can't replicate transitions, Datacenter configuration pull has not been run yet, data center does not have a erdc status log latest id");
			return;
		}
		
		StatusTransitionSqlBuilder builder = new StatusTransitionSqlBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		
		runSql(builder.buildSql());
	}
	
	@Override
	protected void bindStatement(PreparedStatement stmnt) throws SQLException {
		Long latestId = dataCenterDetails.getErdcStatusTransitionLogLatestId();
		stmnt.setLong(1, latestId);
		logger.debug("param: latest transition log id: "+latestId);
	}
}
