/*
 * Runs one query for every ERDC instance whose base class is either of the two WebLogic monitor
 * classes bound in bindVariables. It then turns the rows into a map from instance id to the
 * display name of that instance's entity, keeping only entities passed to setEntities. Call
 * setEntities before execute; with the default empty set the result is empty.
 */
package com.meldaro.uptime.base.display.report.webappserver.weblogic;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebLogicDisplaynameMapLoader extends JdbcQuery<Map<Long, String>> {

    private Set<Long> whiteList = new HashSet<Long>();
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, "com.meldaro.uptime.erdc.MonitorWebLogic8");
        stmt.setString(2, "com.meldaro.uptime.erdc.MonitorWebLogic");
    }

    @Override
    protected Map<Long, String> buildResult(ResultSet rs) throws SQLException  {
        Map<Long, String> results = new HashMap<Long, String>();
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setDisplayNameOnly(true);
        Map<Long, String> hostnameMap = loader.execute();
        while (rs.next()) {
            Long erdcId = rs.getLong(1);
            Long entityId = rs.getLong(2);
            // Rows (5,42), (6,42) and (7,99) with whitelist {42} give {5 -> name of 42, 6 -> name
            // of 42}; an entity with several instances yields one entry per instance.
            if (whiteList.contains(entityId)) {
                results.put(erdcId, hostnameMap.get(entityId));
            }
        }
        return results;
    }

    @Override
    public String getSql()  {
        return "select ei.erdc_instance_id, ei.entity_id " +
            " from erdc_instance ei " +
            " left join erdc_configuration ec on ei.configuration_id = ec.id " +
            " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " +
            " where eb.class_to_run = ? or eb.class_to_run = ?";
    }
    
    public void setEntities(Set<Long> entities) {
        this.whiteList = entities;
    }

}
