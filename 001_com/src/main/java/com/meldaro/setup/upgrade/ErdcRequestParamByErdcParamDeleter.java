/*
 * Deletes every erdc_request_parameter row that points at one ERDC parameter id. Set the id before
 * execution. The returned Boolean is JDBC execute's result-set flag, which is false for a delete.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ErdcRequestParamByErdcParamDeleter extends JdbcExecutor<Boolean>{

    private Long id;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, id);
        return stmt.execute();
    }

    @Override
    public String getSql() {
        return "delete from erdc_request_parameter where erdc_parameter_id=?";
    }

    public void setErdcParameterId(Long id) {
        this.id = id;
    }
}
