/*
 * Removes a data center and the rows that depend on it, using the session given to delete. The
 * order is its replication groups, then its details row, then its config check row, and last the
 * host entity itself. Dependents go first so nothing still refers to the entity when it is
 * deleted. Set the data center id before calling delete.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupDeleter;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class DataCenterDeleter extends Deleter {

	private Long dataCenterId;
	private Session session;

	@Override
	public void delete(Session session) {
		// Stored before any step runs, because every private helper reads this field instead of
		// taking the session as an argument.
		this.session = session;
		deleteReplicationGroups();
		deleteDataCenterDetails();
		deleteConfigStatus();
		deleteDataCenter();
	}

	private void deleteConfigStatus() {
		// Clears the data_center_config_check rows whose data_center_id is this data center's id.
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable("data_center_config_check");
		deleter.setDependentColumn("data_center_id");
		deleter.setDependentId(dataCenterId);
		deleter.execute();
	}

	private void deleteDataCenter() {
		UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
		hostDeleter.setSession(session);
		hostDeleter.setHostId(dataCenterId);
		hostDeleter.delete();
	}

	private void deleteReplicationGroups() {
		ReplicationGroupByDataCenterListLoader loader;
		loader = new ReplicationGroupByDataCenterListLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenterId(dataCenterId);
		// Raw cast of the loader's result; the loop below relies on each element being a
		// ReplicationGroup.
		List<ReplicationGroup> groups = (List) loader.execute();
		// A single deleter is reused for every group, with its group replaced before each delete.
		// An empty list deletes nothing.
		ReplicationGroupDeleter deleter = new ReplicationGroupDeleter();
		for(ReplicationGroup replicationGroup : groups) {
			deleter.setReplicationGroup(replicationGroup);
			deleter.delete(session);
		}
	}

	private void deleteDataCenterDetails() {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable("data_center_details");
		deleter.setDependentColumn("entity_id");
		deleter.setDependentId(dataCenterId);
		deleter.execute();
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

}
