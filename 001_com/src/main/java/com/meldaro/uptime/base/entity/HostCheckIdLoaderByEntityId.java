/*
 * Looks up the id of an entity's host-check instance. setEntityId supplies the one bind value, and
 * doWork returns the first row's id, or null when no row matches.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HostCheckIdLoaderByEntityId extends JdbcExecutor<Long> {

    private Long entityId;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {

        // setLong takes a primitive, so entityId must be set before doWork runs; a null Long fails
        // on unboxing.
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();

        if (rs.next()) {
            return rs.getLong(1);    
        }

        return null;
    }

    @Override
    public String getSql() {
        return "select erdc_instance_id from erdc_instance where is_host_check = 1 and entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
