/*
 * Loads the master service instances registered for one service group and returns them as
 * MasterService objects sorted by name. The caller sets the group id, then the JdbcQuery base runs
 * getSql, bindVariables and buildResult. buildResult turns each row into an id, a name and a
 * monitor label, folding numbered SNMP monitor names into a shared label before it sorts.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class MasterServiceByServiceGroupIdLoader extends JdbcQuery<List<MasterService>> {

    private static final String sql = "select erdc_instance_id id, ei.name, base.name monitor from erdc_instance ei "
            + "inner join erdc_configuration cfg  on cfg.id = ei.configuration_id "
            + "inner join erdc_base base on cfg.erdc_base_id = base.erdc_base_id "
            + " where erdc_instance_id in "
            + " (select instance_id from servicegroup_masters where servicegroup_id = ?)";

    private Long serviceGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The group id must be set through setServiceGroupId before execution, because the Long is
        // unboxed here.
        stmt.setLong(1, serviceGroupId);
    }

    @Override
    protected List<MasterService> buildResult(ResultSet rs) throws SQLException {
        List<MasterService> services = new ArrayList<>();
        while (rs.next()) {
            long id = rs.getLong(1);
            String name = rs.getString(2);

            // Column 3 is the base monitor name, which getMonitor normalises.
            String monitor = getMonitor(rs.getString(3));

            MasterService service = new MasterService(id, name, monitor);
            services.add(service);
        }
        // The SQL has no ORDER BY, so sorting happens here and ignores case; "apache" sorts before
        // "Bravo".
        Collections.sort(services,
                new Comparator<MasterService>() {

                    @Override
                    public int compare(MasterService ms1, MasterService ms2) {
                        return ms1.getName().compareToIgnoreCase(ms2.getName());
                    }
                }
        );
        return services;
    }

    private String getMonitor(String monitor) {
        // Pattern.matches requires the whole string to match. "SNMP12" becomes "SNMP" and "SNMP
        // Poller 3" becomes "SNMP Poller", while "SNMP Poller" alone or "SNMP v2" pass through
        // unchanged.
        boolean isSnmpWithNumbers = Pattern.matches("^SNMP[0-9]+$", monitor);
        if (isSnmpWithNumbers)
            return "SNMP";
        if (Pattern.matches("^SNMP Poller [0-9]+$", monitor)) {
            return "SNMP Poller";
        }
        return monitor;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    @Override
    public String getSql() {
        return sql;
    }

}
