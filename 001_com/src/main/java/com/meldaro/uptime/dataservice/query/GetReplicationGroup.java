/*
 * Builds a single-row result describing the replication group whose id comes from getId(). The
 * group is loaded first, and its id then drives a second lookup that joins the replication_group
 * table to find the owning data center. Scalar fields, data center fields, the member count and
 * two formatted dates are written into that one row. A missing data center does not fail the
 * query; it yields an empty name and id 0.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetReplicationGroup extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        // This assumes getId() names an existing group: if the loader returns null, the getId()
        // call on the next statements throws a NullPointerException before any value is set.
        ReplicationGroup replicationGroup = getReplicationGroup();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        Long replicationGroupId = replicationGroup.getId();
        resultSet.setValue("id", replicationGroupId);
        resultSet.setValue("name", replicationGroup.getName());
        resultSet.setValue("description", replicationGroup.getDescription());
        resultSet.setValue("from_date", DateFormatFactory.createStandardFormatter().format(replicationGroup.getFromDate()));

        // The data center is resolved by joining on the group id rather than read from the group
        // object, and getDataCenter returns null when the join finds nothing.
        DataCenter dataCenter = getDataCenter(replicationGroupId);
        String dataCenterName = "";
        Long dataCenterId = 0L;
        if (dataCenter != null) {
            dataCenterName = dataCenter.getName();
            dataCenterId = dataCenter.getId();
        }
        resultSet.setValue("data_center_name", dataCenterName);
        resultSet.setValue("data_center_id", dataCenterId);
        resultSet.setValue("interval_format", replicationGroup.getIntervalFormat());
        resultSet.setValue("monitored", replicationGroup.isMonitored());
        // The count is the size of the group's entity id collection, so an empty group reports 0.
        resultSet.setValue("total_elements", replicationGroup.getEntityIds().size());
        Date lastReplicated = replicationGroup.getLastReplicated();
        resultSet.setValue("last_replicated", formatDate(lastReplicated));
        resultSet.setValue("from_date", formatDate(replicationGroup.getFromDate()));
        return resultSet;
    }

    /**
     * Walks from replication_group.id to replication_group.data_center_id and loads the matching
     * DataCenter rows; only the first match is used, and null is returned when the list is empty.
     */
    private DataCenter getDataCenter(Long replicationGroupId) {
        CascadingJoinedLoader<DataCenter> loader = new CascadingJoinedLoader<DataCenter>(new UptimeHostMetaData());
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
     * Returns null for a null date so that rows without a last replication keep a null value
     * instead of throwing; otherwise the date is formatted to minute precision, for example a time
     * of 14:05:59 is rendered as 14:05.
     */
    private String formatDate(Date fromDate) {
        if (fromDate == null) {
            return null;
        }
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between calls; SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(fromDate);
    }

    public String getName() {
        return "GET_REPLICATION_GROUP";
    }
}
