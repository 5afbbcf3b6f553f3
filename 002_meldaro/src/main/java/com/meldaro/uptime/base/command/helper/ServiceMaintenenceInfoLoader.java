/*
 * Query that lists each ERDC instance together with the maintenance it is linked to. It also marks
 * whether the current user can see that instance. getSql inner-joins instance,
 * instance-maintenance link, maintenance and entity. buildResult turns each row into a
 * seven-element string array. setUserId must be called before the query runs, because buildResult
 * passes the user id to a second loader.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.maintenance.ErdcInstanceIdByUserByVisibleEntityListLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServiceMaintenenceInfoLoader extends JdbcQuery<List<String[]>> {

    /**
     * Used only to load the set of instance ids this user can see.
     */
    private Long userId;

    @Override
    protected List<String[]> buildResult(ResultSet rs) throws SQLException {
        List<String[]> result = new ArrayList<String[]>();

        // The visibility loader reuses this query's connector, and runs once before the rows are
        // read instead of once per row.
        ErdcInstanceIdByUserByVisibleEntityListLoader loader = new ErdcInstanceIdByUserByVisibleEntityListLoader();
        loader.setConnector(getConnector());
        loader.setUserId(userId);

        Set<Long> visibleIds = loader.execute();

        while (rs.next()) {

            // Column order is instance id, instance name, maintenance id, maintenance name,
            // visible flag, entity name, entity display name.
            String[] row = new String[7];

            Long id = rs.getLong("erdc_instance_id");

            row[0] = id.toString();
            row[1] = rs.getString("instance_name");
            row[2] = rs.getString("maintenance_id");
            row[3] = rs.getString("maintenance_name");
            // The instance id is compared as a Long against the visible set and written as the
            // text "true" or "false".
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
        // Inner joins drop any instance that has no maintenance link, so only instances with
        // maintenance appear.
        return "select e.display_name, e.name, i.erdc_instance_id, m.maintenance_id, i.name instance_name, m.name maintenance_name from erdc_instance i inner join erdc_instance_maintenance eim on eim.erdc_instance_id = i.erdc_instance_id inner join maintenance m on m.maintenance_id = eim.maintenance_id  inner join entity e on e.entity_id = i.entity_id";
    }

    public void setUserId(Long userId) {
        this.userId = userId;

    }

}
