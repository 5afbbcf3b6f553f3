/*
 * Lists the id and name of each replication group in the same data center as the group given by
 * getId(). It loads that group to learn its data center, loads all replication groups, and keeps
 * those whose data center id matches.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetPossibleReplicationGroups extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		ReplicationGroup currentGroup = loadReplicationGroup(getId());
		Long dataCenter = currentGroup.getDataCenterId();
		InstanceListLoader<ReplicationGroup> loader = new InstanceListLoader<ReplicationGroup>(
				new ReplicationGroupMetaData());
		List<ReplicationGroup> groups = loader.execute();
		for (ReplicationGroup group : groups) {
			// Long.equals compares by value, so ids from separate loads still match. The starting
			// group passes too when it is in the loaded list: groups in data centers 5, 5 and 7,
			// with the current group in 5, yield two rows.
			if (group.getDataCenterId().equals(dataCenter)) {
				resultSet.makeNewRow();
				resultSet.setValue("id", group.getId());
				resultSet.setValue("name", group.getName());
			}
		}
		return resultSet;
	}

	private ReplicationGroup loadReplicationGroup(Long id) {
		ReplicationGroupLoader loader = new ReplicationGroupLoader();
		loader.setId(id);
		return loader.execute();
	}

	@Override
	public String getName() {
		return "GET_POSSIBLE_REPLICATION_GROUPS";
	}

}
