/*
 * Runs a query for the status mnemonic and entity id of each instance row where monitored is
 * non-zero and performance_type is 0, then returns the statuses whose entity id is in the
 * collection given to setEntityIds. Each matching row adds one entry, so an entity with several
 * such instances contributes several statuses.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CurrentMajorStateByEntityListLoader extends JdbcExecutor<List<String>> {

    private Collection<Long> entityIds;

    @Override
    public List<String> doWork(final PreparedStatement stmt) throws Exception {
        final List<String> list = new ArrayList<String>();
        final ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            final long entityId = rs.getLong("entity_id");
            final String status = rs.getString("erdc_status_mnemonic");
            // Entity filtering happens here in Java, not in the SQL; setEntityIds must be called
            // before execution, otherwise entityIds is null and contains throws.
            if (entityIds.contains(Long.valueOf(entityId))) {
                list.add(status);
            }
        }
        return list;
    }

    @Override
    public String getSql() {
        return "SELECT erdc_status_mnemonic, entity_id"
                + " FROM erdc_status_retention"
                + " INNER JOIN erdc_instance ON erdc_status_retention.erdc_status_retention_id = erdc_instance.erdc_status_retention_id"
                + " INNER JOIN erdc_configuration ON erdc_instance.configuration_id = erdc_configuration.id"
                + " INNER JOIN erdc_base ON erdc_configuration.erdc_base_id = erdc_base.erdc_base_id"
                + " WHERE monitored <> 0 AND performance_type = 0";
    }

    public void setEntityIds(final Collection<Long> ids) {
        entityIds = ids;
    }

}
