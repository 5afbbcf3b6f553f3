/*
 * Replaces a data center's replicated performance summary rows, but only after comparing
 * timestamps read from the local and the remote table. The delete runs before the insert, so rows
 * for the data center are not stored twice, and both steps use the inherited session and
 * dataCenterDetails.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.ResourceScanItemInserterSqlBuilder;

import java.sql.Timestamp;

public class ResourceScanItemTask extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		if (shouldRun()) {
			deleteAllRecordsByDataCenter();
			insertAllRecordsByDataCenter();
		}
		// don't do it unless there are new items that haven't been replicated yet
	}

	private boolean shouldRun() {
		EntityPerformanceSummaryMaxSampleTimeByDataCenterLoader checker = new EntityPerformanceSummaryMaxSampleTimeByDataCenterLoader();
		checker.setConnectorFromSession(session);
		checker.setDataCenterDetails(dataCenterDetails);
		checker.setUseRemoteTable(false);
		// The same loader instance is reused, and only the useRemoteTable flag changes between the
		// local call and the remote call.
		Timestamp localTime = checker.execute();

		checker.setUseRemoteTable(true);
		Timestamp remoteTime = checker.execute();

		// A missing timestamp on either side counts as unknown, so replication runs instead of
		// being skipped.
		if (localTime == null || remoteTime == null) {
			return true;
		} else if (noNewRecordsOnRemoteEnd(localTime, remoteTime)) {
			return false;
		}
		return true;
	}

	private boolean noNewRecordsOnRemoteEnd(Timestamp localTime, Timestamp remoteTime) {
		return localTime.equals(remoteTime);
	}

	private void deleteAllRecordsByDataCenter() {
		ResourceScanItemsByDataCenterDeleter deleter = new ResourceScanItemsByDataCenterDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDataCenterId(dataCenterDetails.getEntityId());
		deleter.execute();
	}

	private void insertAllRecordsByDataCenter() {
		ResourceScanItemInserterSqlBuilder builder = new ResourceScanItemInserterSqlBuilder();
		builder.setDataCenterDetails(dataCenterDetails);
		runSql(builder.buildSql());
	}

}
