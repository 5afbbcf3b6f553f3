/*
 * Deletes ranged objects that the replication loader reports as stale for the current data center.
 * The ids are listed once, using the ranged object column mapper and id builder. One
 * RangedObjectDeleter is then reused for all of them, and the session is passed on each delete
 * call.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.RangedObjectColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRangedObjectIdsToDeleteBuilder;
import com.meldaro.uptime.ranged.RangedObjectDeleter;

import java.util.List;

public class StaleRangedObjectDeleter extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		List<Long> deleteIds = getRangedObjectIdsToDelete();
		RangedObjectDeleter deleter = new RangedObjectDeleter();
		for (Long deleteId : deleteIds) {
			deleter.setRangedObjectId(deleteId);
			deleter.delete(session);
		}
	}
	
	private List<Long> getRangedObjectIdsToDelete() {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenterDetails);
		loader.setColumnMapper(new RangedObjectColumnMapper());
		loader.setDeleteIdsSqlBuilder(new ReplicatedRangedObjectIdsToDeleteBuilder());
		return loader.execute();
	}

}
