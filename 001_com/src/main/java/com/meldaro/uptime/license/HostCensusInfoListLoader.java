/*
 * Loads one HostCensusInfo per entity row, using the query from getSql with doWork binding its
 * single parameter to a time one hour back. Rows leave out the entity named localhost, entities
 * with a replication group id, and hosts whose VM uuid was last seen before that time.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HostCensusInfoListLoader extends JdbcExecutor<List<HostCensusInfo>> {

    /**
     * The left joins keep entities with no current configuration; their vmware_uuid is null, which
     * passes the last condition. With the bound one hour back, a uuid last seen two hours ago is
     * in the subquery and its host is dropped, while one seen ten minutes ago is kept.
     */
    public String getSql() {
        return "select e.entity_id, monitored, entity_type_id, entity_subtype_id, vmware_cpus, is_vmware_instance, vmware_uuid from entity e "
                + "left join entity_configuration_current curr on curr.host_id = e.entity_id "
                + " left join entity_configuration conf on conf.entity_configuration_id = curr.configuration_id "
                + "where e.name <> 'localhost' and e.replication_group_id is null "
                + "and ( "
                + "conf.vmware_uuid is null or "
                + "conf.vmware_uuid not in (select uuid from esx3_instance_last_seen where last_seen < ?)"
                + ")";
    }

    public List<HostCensusInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<HostCensusInfo> result = new ArrayList<HostCensusInfo>();

        // Calendar.add carries across day boundaries, so at 00:30 the bound becomes 23:30 of the
        // previous day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        Date time = calendar.getTime();
        // Fills the single ? in the subquery of getSql.
        stmt.setTimestamp(1, new Timestamp(time.getTime()));

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            HostCensusInfo info = new HostCensusInfo();

            // getLong returns 0 for a NULL column, so a host without a subtype gets 0 here.
            info.setHostSubtypeId(rs.getLong("entity_subtype_id"));
            info.setHostTypeId(rs.getLong("entity_type_id"));
            info.setMonitored(rs.getBoolean("monitored"));
            String uuid = rs.getString("vmware_uuid");
            boolean isVmInstance = rs.getBoolean("is_vmware_instance");
            // A freebie is a row flagged as a VM instance that also has a uuid; either condition
            // missing gives false.
            info.setVmwareFreebie(isFreebie(uuid, isVmInstance));

            result.add(info);
        }

        return result;
    }

    private Boolean isFreebie(String uuid, boolean isVmInstance) {
        return isVmInstance && uuid != null;
    }
}
