/*
 * Finds the configuration-check ERDC instance for one entity and fully populates it, using the
 * same session the query ran on.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfigurationErdcInstanceByEntityLoader extends JdbcQuery<ErdcInstance> {

    private Long entityId;
    private Session session;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected ErdcInstance buildResult(ResultSet rs) throws SQLException {
        // This returns null when the entity has no matching instance. When several rows match,
        // only the first one is used.
        if (!rs.next()) {
            return null;
        }
        ErdcInstanceTable metaData = new ErdcInstanceTable();
        ErdcInstance erdcInstance = metaData.populateObject(rs);

        populate(erdcInstance);

        return erdcInstance;
    }

    private void populate(ErdcInstance erdcInstance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);

        populator.populate(erdcInstance);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        // The stored session is handed to ErdcInstancePopulator in populate, so it must be set
        // before execution.
        this.session = session;
    }

    @Override
    public String getSql() {
        return "SELECT * FROM erdc_instance ei " +
                " LEFT JOIN  erdc_configuration ec ON  ei.configuration_id = ec.id " +
                " where ec.configuration_check = 1 and ei.entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
