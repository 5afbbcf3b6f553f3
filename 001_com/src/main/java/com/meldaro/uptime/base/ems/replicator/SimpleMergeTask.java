/*
 * Base for tasks that merge one table from a remote data center. Each subclass supplies a column
 * mapper, and execute turns it into merge SQL for the current data center and runs it through the
 * inherited runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.uptime.base.ems.RemoteUptimeVersionLoader;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.MergingMetaDataSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.MetaDataSqlBuilder;

public abstract class SimpleMergeTask extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		MetaDataSqlBuilder builder = new MergingMetaDataSqlBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		String sql = builder.buildSql(getColumnMapper());
		runSql(sql);
	}
	
	protected abstract AbstractColumnMapper getColumnMapper();

	/**
	 * Reads the remote version over the data center's database link, using the inherited session
	 * for the connection.
	 */
	protected DatabaseVersion loadRemoteUptimeVersion() {
		RemoteUptimeVersionLoader latestVersionLoader = new RemoteUptimeVersionLoader();
		latestVersionLoader.setConnectorFromSession(session);
		String dbLinkName = dataCenterDetails.getDbLinkName();
		latestVersionLoader.setRemoteDbLinkName(dbLinkName);
		return latestVersionLoader.execute();
	}

}
