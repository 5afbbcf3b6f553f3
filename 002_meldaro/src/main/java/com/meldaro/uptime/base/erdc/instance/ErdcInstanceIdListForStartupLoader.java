/*
 * Builds the scheduling list used at startup. It reads each instance's id and check interval from
 * a join of instances, configurations, bases and entities, keeping only rows that are not external
 * and have no replication group.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Load a list of ERDC instances that are ready to start immediately.
 */
public class ErdcInstanceIdListForStartupLoader extends JdbcQuery<List<ErdcInstanceSchedulingInfo>> {

    @Override
    protected List<ErdcInstanceSchedulingInfo> buildResult(ResultSet rs) throws SQLException {
        List<ErdcInstanceSchedulingInfo> result = new ArrayList<>();

        while (rs.next()) {
            Long id = rs.getLong("erdc_instance_id");
            // The check interval is read as a whole number of seconds, which
            // ErdcInstanceSchedulingInfo later turns into a TimeInterval.
            int checkInterval = rs.getInt("check_interval");
            result.add(new ErdcInstanceSchedulingInfo(id, checkInterval));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select erdc_instance_id, check_interval "
                + "from erdc_instance i, erdc_configuration c, erdc_base b, entity e "
                + "where c.erdc_base_id = b.erdc_base_id and i.configuration_id = c.id "
                + "and e.entity_id = i.entity_id "
                + "and is_external != 1 "
                + "and replication_group_id is null";
    }

}
