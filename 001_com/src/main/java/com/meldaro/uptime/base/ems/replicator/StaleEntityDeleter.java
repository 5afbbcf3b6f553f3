/*
 * Removes local hosts that the replication loader reports as stale for the current data center.
 * The loader pairs the host column mapper with an id builder to list the ids, and each id is then
 * passed to one reused host deleter.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedEntitydIdsToDeleteBuilder;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;

import java.util.List;

public class StaleEntityDeleter extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		
		List<Long> monitoredEntitiesToDelete = getMonitoredEntitiesToDelete();
		
		// An empty list deletes nothing, and the deleter only keeps the most recent host id.
		for (Long hostId : monitoredEntitiesToDelete) {
			deleter.setHostId(hostId);
			deleter.delete();
		}
	}

	private List<Long> getMonitoredEntitiesToDelete() {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenterDetails);
		loader.setColumnMapper(new UptimeHostColumnMapper());
		loader.setDeleteIdsSqlBuilder(new ReplicatedEntitydIdsToDeleteBuilder());
		return loader.execute();
	}
}
