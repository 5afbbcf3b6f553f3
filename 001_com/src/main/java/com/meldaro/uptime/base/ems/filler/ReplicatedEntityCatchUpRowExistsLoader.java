/*
 * Reports whether replicated_entity_catch_up has any row for entityId. The id must be set before
 * running, because it is unboxed into the statement.
 */
package com.meldaro.uptime.base.ems.filler;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ReplicatedEntityCatchUpRowExistsLoader extends JdbcExecutor<Boolean> {
    private Long entityId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {

        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();

        // True when at least one row comes back. No column is read.
        return rs.next();
    }

    @Override
    public String getSql() {
        return "select entity_id from replicated_entity_catch_up where entity_id=?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
