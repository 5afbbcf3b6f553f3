/*
 * Loads one host's basic info and its status. getSql joins entity to its current configuration and
 * appends getWhereClause, and bindVariables fills that clause. Subclasses override the two
 * together to filter by another column, so the number of placeholders must match what they bind.
 * buildResult maps only the first row and then runs a second query for the status on the same
 * connector.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.HostStatusLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostBasicInfoLoader extends JdbcQuery<HostBasicInfo> {

    private Long id;

    @Override
    public String getSql() {
        return "SELECT e.entity_id, e.name, e.display_name, e.description, e.num_procs_to_retrieve, "
                + "e.monitored, conf.vmware_uuid "
                + "FROM entity e "
                + "left join entity_configuration_current curr on e.entity_id = curr.host_id "
                + "left join entity_configuration conf on curr.configuration_id = conf.entity_configuration_id"
                + getWhereClause();
    }

    protected String getWhereClause() {
        return " where e.entity_id = ?";
    }

    @Override
    protected HostBasicInfo buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return getHostBasicInfo(rs);
        }
        // No matching row gives null rather than an exception.
        return null;
    }

    private HostBasicInfo getHostBasicInfo(ResultSet rs) throws SQLException {
        HostBasicInfo result = new HostBasicInfo();
        Long hostId = rs.getLong("entity_id");
        result.setHostId(hostId);
        result.setHostname(rs.getString("name"));
        result.setDisplayName(rs.getString("display_name"));
        result.setDescription(rs.getString("description"));
        result.setHostNumProcsToGet(rs.getInt("num_procs_to_retrieve"));
        result.setHostMonitored(rs.getBoolean("monitored"));
        result.setHostStatus(loadStatus(hostId));
        return result;
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.database.JdbcQuery#bindVariables(java.sql.PreparedStatement)
     */
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // id must be set before execution; a null id fails here when it is unboxed.
        stmt.setLong(1, id);
    }

    /**
     * Runs HostStatusLoader with this query's connector, so each loaded host costs one more query.
     */
    private String loadStatus(Long hostId) {
        HostStatusLoader loader = new HostStatusLoader();
        loader.setEntityId(hostId);
        loader.setConnector(getConnector());
        return loader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }

}
