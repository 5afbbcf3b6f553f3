/*
 * Looks up the instance id of a service group's master service, matching on group, base id and
 * instance name. All three setters must be called before the JdbcQuery base binds the parameters.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MasterServiceIdByNameAndServiceGroupIdLoader extends JdbcQuery<Long> {

    private Long serviceGroupId;
    private Long erdcBaseId;
    private String name;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, serviceGroupId);
        stmt.setLong(2, erdcBaseId);
        // The match uses a suffixed name, so a name of "Web" is compared against "Web (master)".
        stmt.setString(3, name + " (master)");
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {

        // Only the first row is read; null means no master matched.
        if (rs.next()) {
            return rs.getLong(1);
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {

        return "select ei.erdc_instance_id "
                + "from servicegroup_masters "
                + "left join erdc_instance ei on servicegroup_masters.instance_id = ei.erdc_instance_id "
                + "left join erdc_configuration ec on ei.configuration_id = ec.id "
                + "where servicegroup_masters.servicegroup_id = ? and ec.erdc_base_id = ? "
                + " and ei.name = ?";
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
