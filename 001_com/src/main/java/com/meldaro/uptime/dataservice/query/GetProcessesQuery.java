/*
 * Returns the process rows of one monitor instance's performance sample, sorted by CPU usage from
 * highest, then by process name and pid. getSql and setParametersInStatement make the same
 * "sample_time" check, so the placeholders they build and bind stay in step.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetProcessesQuery extends Query {

    @Override
    public String getSql() {
        String sampleId = getSampleId();
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT * FROM performance_psinfo psinfo, performance_sample sample WHERE (sample.id = psinfo.sample_id AND sample.erdc_id = ?)");
        // An empty "sample_time" counts as absent, so the query falls back to the instance's most
        // recent sample.
        if(sampleId !=null && sampleId.length() > 0){
            buffer.append(" AND (sample.id = ?)");
        }else{
            buffer.append(" AND (sample.sample_time = (SELECT MAX(sample_time) from");
            buffer.append(" performance_sample ");
            buffer.append(" WHERE performance_sample.erdc_id = ?");
            buffer.append("))");
        }
        buffer.append(" ORDER BY psinfo.cpu_usage desc , psinfo.proc_name, psinfo.pid");
        return buffer.toString();
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement)
            throws SQLException {
        statement.setString(1, parameters.get("erdc_instance_id"));
        String sampleId = getSampleId();
        // A second placeholder is always bound: the given value, e.g. "42" for sample.id = ?, or
        // else the instance id again for the MAX(sample_time) subquery.
        if(sampleId !=null && sampleId.length() > 0) {
            statement.setString(2, sampleId);
        }else{
            statement.setString(2, parameters.get("erdc_instance_id"));
        }
    }
    
    private String getSampleId(){
        String sampleTime = parameters.get("sample_time");
        return sampleTime;
    }

    @Override
    public String getName() {
        return "GET_PROCESSES";
    }

}
