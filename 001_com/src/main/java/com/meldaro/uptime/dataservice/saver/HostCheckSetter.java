/*
 * Sets the host-check flag on the erdc_instance row with the given id and returns true if a row
 * was updated. HostCheckSaver runs it after HostCheckClearer within the same session.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class HostCheckSetter extends JdbcExecutor<Boolean>{
    private Long instanceId;

    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setBoolean(1, true);
        stmt.setLong(2, instanceId);
        return stmt.executeUpdate() > 0 ;
    }

    public String getSql() {
        return "update erdc_instance set is_host_check = ? where erdc_instance_id = ?";
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
