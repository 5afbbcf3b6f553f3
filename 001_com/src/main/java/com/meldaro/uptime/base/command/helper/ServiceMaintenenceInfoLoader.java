/*
 * Loads ERDC instances that have maintenance entries, joined with their maintenance and entity, as
 * rows of seven strings, and flags whether each instance is visible to a given user. getSql
 * supplies the join and doWork reads its result set. setUserId must be called before doWork, which
 * passes the id to a second loader that runs on the same connector.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.maintenance.VisibleErdcInstanceIdByUserLoader;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ServiceMaintenenceInfoLoader extends JdbcExecutor<List<String[]>> {

    private Long userId;

    @Override
    public List<String[]> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        List<String[]> result = new ArrayList<String[]>();
 
        VisibleErdcInstanceIdByUserLoader loader = new VisibleErdcInstanceIdByUserLoader();
        loader.setConnector(this.getConnector());
        loader.setUserId(this.userId);
        // The visible ids are loaded once before the rows are read; each row then checks the list
        // with contains.
        List<Long> visibleIds = loader.execute();

        // The join yields one row per instance–maintenance pair, so an instance in several
        // maintenances appears several times.
        while (rs.next()) {
            // Column order is instance id, instance name, maintenance id, maintenance name,
            // visibility flag, entity name, entity display name.
            String[] row = new String[7];
            Long id = rs.getLong("erdc_instance_id");
            row[0] = id.toString();
            row[1] = rs.getString("instance_name");
            row[2] = rs.getString("maintenance_id");
            row[3] = rs.getString("maintenance_name");
            if (visibleIds.contains(id)) {
                row[4] = "true";
            } else {
                row[4] = "false";
            }
            row[5] = rs.getString("name");
            row[6] = rs.getString("display_name");
            result.add(row);
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select e.display_name, e.name, i.erdc_instance_id, m.maintenance_id, i.name instance_name, m.name maintenance_name from erdc_instance i inner join erdc_instance_maintenance eim on eim.erdc_instance_id = i.erdc_instance_id inner join maintenance m on m.maintenance_id = eim.maintenance_id  inner join entity e on e.entity_id = i.entity_id";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
