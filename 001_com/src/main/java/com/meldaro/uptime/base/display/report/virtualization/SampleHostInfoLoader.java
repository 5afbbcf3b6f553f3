/*
 * Loads architecture, OS version and four custom fields for each host in entityList by joining the
 * host's current configuration to its entity row and its configuration row. getSql puts the ids
 * from entityList straight into an IN clause, so the list must be set first. doWork then copies
 * each row into one SampleHostInfo, in the order the database returns them, since the query has no
 * ORDER BY.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Executes a query to load the host information from hosts in a Virtualization report.
 *
 */
public class SampleHostInfoLoader extends JdbcExecutor<List<SampleHostInfo>> {

    private List<Long> entityList;

    @Override
    public String getSql() {

        // custom1 to custom4 come from the entity table, while arch and osver come from the joined
        // configuration tables; doWork reads them all by bare column name.
        String query =  "select host_id, arch, osver, e.custom1, e.custom2, e.custom3, e.custom4 from entity_configuration_current c " +
                        "inner join entity e on e.entity_id = c.host_id " +
                        "inner join entity_configuration ec on ec.entity_configuration_id = c.configuration_id "  +  
                        " where host_id in(" + getFormattedEntityList() + ")";
        return query;
    }

    @Override
    public List<SampleHostInfo> doWork(PreparedStatement stmt)
            throws SQLException {
        List<SampleHostInfo> samples = new ArrayList<SampleHostInfo>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {

            SampleHostInfo sample = new SampleHostInfo();
            // getLong yields 0 when host_id is SQL NULL.
            long hostId = rs.getLong("host_id");
            sample.setArch(rs.getString("arch"));
            sample.setOSVer(rs.getString("osver"));
            sample.setCustom1(rs.getString("custom1"));
            sample.setCustom2(rs.getString("custom2"));
            sample.setCustom3(rs.getString("custom3"));
            sample.setCustom4(rs.getString("custom4"));
            
            sample.setHostId(hostId);
            samples.add(sample);

        }

        return samples;
    }

    public List<Long> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }
    
    private String getFormattedEntityList() {
        Imploder imploder = new Imploder();
        return imploder.implode(",", entityList);
    }
}
