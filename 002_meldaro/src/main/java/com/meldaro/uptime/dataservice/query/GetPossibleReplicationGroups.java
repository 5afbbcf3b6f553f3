/*
 * Lists the replication groups that share a data center with the group named by the query id, one
 * row with id and name per match. The source group is loaded first only to learn its data center
 * id, then every replication group is loaded and compared with it.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetPossibleReplicationGroups extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		ReplicationGroup sourceGroup = loadReplicationGroup(getId());
		Long dataCenter = sourceGroup.getDataCenterId();

		// All groups are loaded without any filter, so the data center match happens in Java
		// rather than in SQL.
		InstanceListLoader<ReplicationGroup> loader = new InstanceListLoader<ReplicationGroup>(new ReplicationGroupTable());
		List<ReplicationGroup> groups = loader.execute();
		for (ReplicationGroup group : groups) {
			// equals is called on the source data center id, so a group with a null data center
			// id is skipped; a null source data center matches nothing.
			if (dataCenter != null && dataCenter.equals(group.getDataCenterId())) {
				resultSet.makeNewRow();
				resultSet.setValue("id", group.getId());
				resultSet.setValue("name", group.getName());
			}
		}

		return resultSet;
	}

	/**
	 * Loads one group by id through ReplicationGroupLoader; getResultSet uses only its data center
	 * id.
	 */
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
