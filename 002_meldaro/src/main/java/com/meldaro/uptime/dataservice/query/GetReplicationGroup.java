/*
 * Returns a single row describing the replication group named by the query id: its basic fields,
 * data center, interval format, monitored flag, member count and formatted dates. The group is
 * loaded first, and its id then drives a separate join query for the data center, which may find
 * nothing.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetReplicationGroup extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {

		ReplicationGroup replicationGroup = getReplicationGroup();

		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();

		Long replicationGroupId = replicationGroup.getId();

		resultSet.setValue("id", replicationGroupId);
		resultSet.setValue("name", replicationGroup.getName());
		resultSet.setValue("description", replicationGroup.getDescription());
		resultSet.setValue("from_date", DateFormatFactory.createStandardFormatter().format(replicationGroup.getFromDate()));

		DataCenter dataCenter = getDataCenter(replicationGroupId);
		
		// When no data center is found, the row still carries both keys, with an empty name and id
		// 0.
		String dataCenterName = "";
		Long dataCenterId = 0L;
		if (dataCenter != null) {
			dataCenterName = dataCenter.getName();
			dataCenterId = dataCenter.getId();
		}
		resultSet.setValue("data_center_name", dataCenterName);
		resultSet.setValue("data_center_id", dataCenterId);
		
		resultSet.setValue("interval_format", replicationGroup.getIntervalFormat());
		resultSet.setBooleanDeprecated("monitored", replicationGroup.isMonitored());

		// Counts the entity ids held by the group, so a group with none reports 0.
		resultSet.setValue("total_elements", Integer.valueOf(replicationGroup.getEntityIds().size()));

		Date lastReplicated = replicationGroup.getLastReplicated();
		// A null last-replicated date stays null in the row rather than reaching the formatter.
		resultSet.setValue("last_replicated", formatDate(lastReplicated));
		resultSet.setValue("from_date", formatDate(replicationGroup.getFromDate()));

		return resultSet;
	}


	/**
	 * Loads the data center through a join on replication_group: the row whose id equals the group
	 * id leads through its data_center_id column to the data center entity. Only the first result
	 * is used, and an empty result gives null, which getResultSet handles.
	 */
	private DataCenter getDataCenter(Long replicationGroupId) {
		CascadingJoinedLoader<DataCenter> loader = new CascadingJoinedLoader<DataCenter>(new EntityTable());
		loader.setJoinTable("replication_group");
		loader.setNearColumn("id");
		loader.setNearId(replicationGroupId);
		loader.setFarColumn("data_center_id");

		List<DataCenter> list = loader.execute();
		if (!list.isEmpty()) {
			return list.get(0);
		}
		
		return null;
	}


	private ReplicationGroup getReplicationGroup() {
		ReplicationGroupLoader loader = new ReplicationGroupLoader();
		loader.setId(getId());
		return loader.execute();
	}

	/**
	 * Formats to minute precision with no seconds, and returns null for a null date. A new
	 * SimpleDateFormat is made on each call, so no formatter instance is shared between calls.
	 */
	private String formatDate(Date fromDate) {
		if (fromDate == null) {
			return null;
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(fromDate);
	}

	@Override
	public String getName() {
		return "GET_REPLICATION_GROUP";
	}


}
