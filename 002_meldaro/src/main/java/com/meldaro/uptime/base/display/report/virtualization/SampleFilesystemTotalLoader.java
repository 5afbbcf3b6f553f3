/*
 * Loads the total filesystem capacity of each host from its latest data sample. It sums total_size
 * over that sample's filesystem rows, converts the result with Kilobyte.toGigabyte and stores it
 * per host. There is no time window, so only the entity list needs to be set before running.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SampleFilesystemTotalLoader extends JdbcQuery<List<SampleFilesystemTotal>>{

    private List<Long> entityList;
    
    @Override
    public String getSql() {
        // Grouping by sample and host gives one summed row per sample and host pair; no parameters
        // are bound.
        return 
        "SELECT s.host_id, sum(total_size) as totalsize FROM performance_fscap f,  entity_latest_data_sample s " +
        " WHERE " + SqlHelper.getInClauseFor("s.host_id", getEntityList()) +
        " AND s.sample_id  = f.sample_id " +" " +
                "group by f.sample_id,s.host_id";
    
    }

    @Override
    protected List<SampleFilesystemTotal> buildResult(ResultSet rs) throws SQLException {
        List<SampleFilesystemTotal> samples = new ArrayList<SampleFilesystemTotal>();
        
        while (rs.next()) {
            SampleFilesystemTotal sample = new SampleFilesystemTotal();
            sample.setHostId(rs.getLong("host_id"));
            // getDouble returns 0 for a NULL sum, so such a host gets the conversion of zero.
            double total = rs.getDouble("totalsize");
            sample.setTotalGiBytes(Kilobyte.toGigabyte(total));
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

  
}
