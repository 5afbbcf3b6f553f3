/*
 * Deletes every simple_rule row tied to one ERDC parameter id by binding that id into the single
 * placeholder of the delete statement.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ErdcSimipleRuleByErdcParamDeleter extends JdbcExecutor<Boolean> {
    private Long id;
    
    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // setErdcParameterId must be called first, because a null id fails when unboxed for
        // setLong.
        stmt.setLong(1, id);
        return stmt.execute();
    }

    @Override
    public String getSql() {
        return "delete from simple_rule where erdc_parameter_id=?";
    }

    public void setErdcParameterId(Long id) {
        this.id = id;
    }
}
