/*
 * Finds the first ERDC instance for an entity whose configuration has configuration_check set to
 * 1, or returns null when none matches. The row is mapped by ErdcInstanceMetaData and then
 * completed by an ErdcInstancePopulator using the session saved in setConnectorFromSession.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ConfigurationErdcInstanceByEntityLoader extends JdbcExecutor<ErdcInstance> {

    private Long entityId;
    private Session session;

    @Override
    public ErdcInstance doWork(PreparedStatement stmt) throws Exception {
        // entityId must be set first; a null Long throws NullPointerException when unboxed for
        // setLong.
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is used; any further matches are ignored.
        if (rs.next()) {
            ErdcInstanceMetaData metaData = new ErdcInstanceMetaData();
            ErdcInstance erdcInstance = metaData.populateObject(rs);
            populate(erdcInstance);
            return erdcInstance;
        } else {
            return null;
        }
    }

    private void populate(ErdcInstance erdcInstance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(erdcInstance);
    }
    
    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    @Override
    public String getSql() {
        return "SELECT * FROM erdc_instance ei " +
        		" LEFT JOIN " +
        		" erdc_configuration ec ON " +
        		" ei.configuration_id = ec.id " +
        		" where ec.configuration_check = 1 and ei.entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
