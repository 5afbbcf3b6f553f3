/*
 * Sums filesystem total_size for the hosts in entityList and turns each result row into a
 * SampleFilesystemTotal holding the host id and the scaled sum. getSql builds the host id IN
 * clause from entityList each time it is called, so setEntityList must come first.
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
 * Retrieves the total sizes of all filesystems for each host.
 */
public class SampleFilesystemTotalLoader extends JdbcExecutor<List<SampleFilesystemTotal>> {

    private List<Long> entityList;
    
    @Override
    public String getSql() {
        
        // Grouping by sample and host gives one row per sample_id and host_id pair, so a host with
        // several matching samples yields several rows.
        String query = "SELECT s.host_id, sum(total_size) as totalsize FROM performance_fscap f,  entity_latest_data_sample s " 
           + " WHERE s.host_id in (" + getFormattedEntityList() + ") " 
           + " AND s.sample_id  = f.sample_id " 
           + " group by f.sample_id,s.host_id";

        return query;
    }

    @Override
    public List<SampleFilesystemTotal> doWork(PreparedStatement stmt)
            throws SQLException {
        
        List<SampleFilesystemTotal> samples = new ArrayList<SampleFilesystemTotal>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {

        	// Each row becomes one sample; two divisions by 1024 turn a totalsize of 3145728 into
        	// 3.0.
        	SampleFilesystemTotal sample = new SampleFilesystemTotal();
            sample.setHostId(rs.getLong("host_id"));
            // scale the summed size down to GiB
            sample.setTotalGiBytes(rs.getDouble("totalsize")/1024/1024);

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
