/*
 * Looks up the erdc_instance_id of the master service named name plus " (master)" within a service
 * group, limited to one ERDC base. It returns the first matching id, or null if there is none. All
 * three setters must be called before execute, because the Long ids are unboxed when bound.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MasterServiceIdByNameAndServiceGroupIdLoader extends JdbcExecutor<Long> {
    private Long serviceGroupId;
    private Long erdcBaseId;
    private String name;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, serviceGroupId);
        stmt.setLong(2, erdcBaseId);
        // For example, name "Disk" is matched against "Disk (master)".
        stmt.setString(3, name + " (master)");
        ResultSet rs = stmt.executeQuery();
        if(rs.next()){
            // Only the first row is read, and with no ORDER BY, which of several matches comes
            // first is left to the database.
            return rs.getLong(1);
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select ei.erdc_instance_id from servicegroup_masters " +
                "left join erdc_instance ei on servicegroup_masters.instance_id = ei.erdc_instance_id " +
                "left join erdc_configuration ec on ei.configuration_id = ec.id " +
                "where servicegroup_masters.servicegroup_id = ? " +
                "and ec.erdc_base_id = ? " +
                " and ei.name = ?";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
