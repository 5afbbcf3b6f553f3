/*
 * Counts the ERDC instances that use one configuration. For example, a configuration shared by
 * three instances returns 3.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErdcCountByConfigurationLoader extends JdbcExecutor<Integer> {

    private Long erdcConfigId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // A null erdcConfigId throws NullPointerException when unboxed.
        stmt.setLong(1, erdcConfigId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getInt(1);
        } else {
            // count(*) returns a row even when nothing matches, so this branch runs only if no row
            // comes back.
            return Integer.valueOf(0);
        }
    }

    @Override
    public String getSql() {
        return "select count(*) from erdc_instance where configuration_id = ?";
    }

    public void setErdcConfigId(Long erdcConfigId) {
        this.erdcConfigId = erdcConfigId;
    }

}
