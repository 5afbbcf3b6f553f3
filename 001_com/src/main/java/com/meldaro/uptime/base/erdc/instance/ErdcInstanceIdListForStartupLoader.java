/*
 * Collects the id and check interval of each ERDC instance to be scheduled at startup, as
 * ErdcInstanceSchedulingInfo pairs.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceIdListForStartupLoader extends JdbcExecutor<List<ErdcInstanceSchedulingInfo>> {

    @Override
    public List<ErdcInstanceSchedulingInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<ErdcInstanceSchedulingInfo> result = new ArrayList<ErdcInstanceSchedulingInfo>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Long id = rs.getLong("erdc_instance_id");
            int checkInterval = rs.getInt("check_interval");
            result.add(new ErdcInstanceSchedulingInfo(id, checkInterval));
        }
        return result;
    }

    @Override
    public String getSql() {
        // Joins each instance to its configuration, base and entity, and keeps only rows where
        // is_external is not 1 and replication_group_id is null; an instance with no match in any
        // joined table is left out.
        return "select erdc_instance_id, check_interval from erdc_instance i, erdc_configuration c, erdc_base b, entity e where c.erdc_base_id = b.erdc_base_id and i.configuration_id = c.id and e.entity_id = i.entity_id and is_external != 1 and replication_group_id is null";
    }

}
