/*
 * Reads the TCP retransmit count of each performance sample for the id from getPerfErdcId, within
 * a start-inclusive, end-exclusive time range and in sample-time order. It returns those counts as
 * one Series in a single-element list.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TCPRetransmitsLoader extends AdhocReportQuery {
  
    @Override
    public String getSql() {
    	return 
        " SELECT performance_sample.sample_time, tcp_retrans " +
    	" FROM  performance_aggregate " +
    	" Inner Join performance_sample" +
        " on performance_sample.id = performance_aggregate.sample_id " +
    	" WHERE performance_sample.erdc_id = ? AND " +
        "performance_sample.sample_time >= ? " +
        " AND performance_sample.sample_time < ? order by performance_sample.sample_time";
    }

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, getPerfErdcId());
		// start and end bind the two time placeholders in the order they appear in the WHERE
		// clause, >= first and then <.
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));  
	}

    @Override    
    protected List<Series> buildResult(ResultSet rs) throws SQLException  { 	
		// The series id is fixed; its label comes from the short-description lookup for group
		// cpustats and key tcpretrans.
		Series retrans = new Series("tcpretrans", lookupParamShortDescription("cpustats", "tcpretrans", "TCP Retransmits"));
		
		while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            
            // getLong reads a SQL NULL as 0.
            Long tcpRetransValues = rs.getLong("tcp_retrans");            
            if (tcpRetransValues == null) {
                retrans.addDataPoint(sampleTime, "0");
            } else {
                retrans.addDataPoint(sampleTime, tcpRetransValues);
            }            
		}
		
		// The list always holds exactly this one series, which is empty when no row matched.
		List<Series> results = new ArrayList<Series>();
		results.add(retrans);
		return results;
    }
}
