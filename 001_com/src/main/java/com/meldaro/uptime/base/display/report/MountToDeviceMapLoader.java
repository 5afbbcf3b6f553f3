/*
 * Loads, for one host, a map from file system mount point to device, taken from the host's
 * configuration file system rows; setEntityId must be called before running, since doWork binds it
 * as the host id.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class MountToDeviceMapLoader extends JdbcExecutor<Map<String, String>> {

    private Long entityId;

    @Override
    public String getSql() {
        return "select fs.mount, fs.device from entity_configuration_fs fs "
               + " left join entity_configuration_current on "
               + "    fs.entity_configuration_id = configuration_id "
               + "where host_id = ?";
    }

    @Override
    public Map<String, String> doWork(PreparedStatement stmt)
            throws SQLException {
        stmt.setLong(1, entityId);
        Map<String, String> map = new HashMap<String, String>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // A mount appearing twice keeps the device from the last row read.
            map.put(rs.getString("mount"), rs.getString("device"));
        }
        return map;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
