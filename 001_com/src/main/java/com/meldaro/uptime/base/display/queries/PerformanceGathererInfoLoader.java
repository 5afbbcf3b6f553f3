/*
 * Looks up the performance gatherer instance and base behind one entity and returns them as a
 * PerformanceGathererInfo. setEntityId must come before load, because doWork binds that id to the
 * query's only placeholder, and a null id throws NullPointerException when unboxed.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceGathererInfoLoader implements DatabaseWorker<PerformanceGathererInfo> {
    /**
     * Joins the entity to its defining base and to an instance of that base's configuration on the
     * same entity, skipping any instance whose name contains "Config".
     */
    private String queryOld = "select erdc_base.name, erdc_base.erdc_base_id," +
        "erdc_instance.erdc_instance_id from entity " +
		"inner join erdc_base on entity.defining_erdc_base_id = erdc_base.erdc_base_id " +
		"INNER JOIN erdc_configuration ON erdc_configuration.erdc_base_id = erdc_base.erdc_base_id " +
        "inner join erdc_instance on erdc_instance.configuration_id = erdc_configuration.id and entity.entity_id = erdc_instance.entity_id " +
        "where entity.entity_id = ? and erdc_base.erdc_base_id = erdc_configuration.erdc_base_id " +
		"and erdc_instance.name not like '%Config%'";
    private Long entityId;

    public PerformanceGathererInfo load() {
        QueryDatabaseConnector<PerformanceGathererInfo> connector = new QueryDatabaseConnector<PerformanceGathererInfo>();
        connector.setSql(queryOld);
        return connector.executeWork(this);
    }

    public PerformanceGathererInfo doWork(PreparedStatement stmt)
            throws SQLException {
        PerformanceGathererInfo info = new PerformanceGathererInfo();
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        // Only the first matching row is used; with no rows the info comes back with all three
        // fields null.
        if (rs.next()) {
            info.setInstanceId(rs.getString("erdc_instance_id"));
            String baseClass = rs.getString("name");
            // Stored lowercased, so a base named "Foo" becomes "foo"; a null name here throws
            // NullPointerException.
            info.setBaseClass(baseClass.toLowerCase());
            info.setBaseId(rs.getString("erdc_base_id"));
        }
        return info;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
