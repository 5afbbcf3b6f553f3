/*
 * Loads the full ErdcInstance for an entity in two steps. An inline JdbcQuery finds the instance
 * id through the same entity and configuration join that PerformanceErdcIdByEntityLoader uses. If
 * an id is found, ErdcInstanceLoader loads that instance with the same session. With no matching
 * row, load returns null and skips the second query. setEntityId must be called first, because the
 * query binds the entity id as a primitive long.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceErdcInstanceByEntityLoader extends Loader<ErdcInstance> {

    private Long entityId;

    @Override
    public ErdcInstance load(Session session) {
        JdbcExecutor<Long> jdbcLoader = getJdbcLoader();
        // The id query runs on the caller's session, so both lookups share one connection source.
        jdbcLoader.setConnectorFromSession(session);
        Long erdcInstanceId = jdbcLoader.execute();
        ErdcInstance instance = null;
        if (erdcInstanceId != null) {
            ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
            instanceLoader.setErdcInstanceId(erdcInstanceId);
            instance = instanceLoader.load(session);
        }
        return instance;
    }

    private JdbcExecutor<Long> getJdbcLoader() {
        // The anonymous query reads entityId from the enclosing loader when it binds, so it uses
        // the value current at execute time.
        JdbcQuery<Long> jdbcLoader = new JdbcQuery<Long>() {
            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, entityId);
            }

            @Override
            protected Long buildResult(ResultSet rs) throws SQLException {
                // Only the first row's id is taken, and any further matches are ignored.
                if (rs.next()) {
                    return rs.getLong(1);
                }
                return null;
            }

            @Override
            public String getSql() {
                return "select i.erdc_instance_id from entity e, erdc_instance i, erdc_configuration c "
                        + "where e.entity_id = i.entity_id "
                        + "and i.configuration_id =c.id "
                        + "and c.erdc_base_id = e.defining_erdc_base_id "
                        + "and c.configuration_check = 0 "
                        + "and i.entity_id = ?";
            }
        };
        return jdbcLoader;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
