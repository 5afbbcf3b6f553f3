/*
 * Maps monitor instance ids to the display name of their host, for instances on the given entities
 * whose base class is the one a subclass names. getSql writes the entity ids and class name into
 * the query text itself, so doWork sets no parameters before running it; setEntities must be
 * called first.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HostnameMapByServiceClassLoader extends JdbcExecutor<Map<Long,
        String>> {

    private List<Long> entities;

    @Override
    public String getSql() {
        String entityInList = "";
        Imploder imploder = new Imploder();
        entityInList = imploder.implode(",", entities);
        String query = "select erdc_instance_id, e.display_name "
                       + "from erdc_instance i "
                       + "inner join entity e on i.entity_id = e.entity_id "
                       + "inner join "
                       + "(erdc_configuration c "
                       + "inner join erdc_base b "
                       + "on c.erdc_base_id = b.erdc_base_id"
                       + ") "
                       + "on "
                       + "i.configuration_id = c.id "
                       + "where i.entity_id in ("
                       + entityInList + ") "
                       + "and b.class_to_run ='" + getServiceClassName() + "'";
        return query;
    }

    /**
     * Subclasses return the base class name the matched instances must run.
     */
    protected abstract String getServiceClassName();

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.executeQuery();
        Map<Long, String> services = new HashMap<Long, String>();
        while (rs.next()) {
            Long instanceId = rs.getLong("erdc_instance_id");
            String displayName = rs.getString("display_name");
            // Keyed by instance id, so several instances on one host each get an entry carrying
            // the same display name.
            services.put(instanceId, displayName);
        }
        return services;
    }

    public void setEntities(List<Long> entities) {
        this.entities = entities;
    }

}
