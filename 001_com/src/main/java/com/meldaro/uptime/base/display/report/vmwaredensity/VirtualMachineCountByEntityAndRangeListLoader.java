/*
 * Loads a host's VM count per sample time, with start inclusive and end exclusive, as time-ordered
 * VirtualMachineCount objects. The entity id must be set before each execution. doWork binds the
 * id and the range to the three placeholders of getSql and turns each result row into one sample.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class VirtualMachineCountByEntityAndRangeListLoader extends JdbcExecutor<Iterable<VirtualMachineCount>> {
    
    private final Date start;
    private final Date end;
    private Long id;

    public VirtualMachineCountByEntityAndRangeListLoader(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public void setEntityId(Long id) {
    	this.id = id;
    	
    }

	@Override
	public Iterable<VirtualMachineCount> doWork(PreparedStatement stmt) throws Exception {
		// Parameter order matches getSql: host id, then range start, then range end; an unset id
		// fails when unboxed for setLong.
		stmt.setLong(1, id);
		stmt.setTimestamp(2, getTimestampFromDate(start));
		stmt.setTimestamp(3, getTimestampFromDate(end));
        ResultSet rs = stmt.executeQuery();
        Collection<VirtualMachineCount> result = new ArrayList<VirtualMachineCount>();
        while (rs.next()) {
        	VirtualMachineCount vmCount = new VirtualMachineCount();
        	vmCount.setCount(rs.getLong("vm_count"));
        	
        	vmCount.setSampletime(rs.getTimestamp("sample_time"));
        	
        	result.add(vmCount);
        }
		return result;
	}

	@Override
	public String getSql() {
	    // Counts non-null workload uuids per sample of the host, so each row is one sample time
	    // with its VM count, in ascending time order.
	    return "select count(uuid) as vm_count, sample.sample_time " +
	    		"from performance_esx3_workload workload, " +
	    		"performance_sample sample " +
	    		"where workload.sample_id = sample.id " +
	    		"and sample.uptimehost_id = ? " +
	    		"and sample.sample_time >= ? " +
	    		"and sample_time < ? " +
	    		"group by sample.sample_time " +
	    		"order by sample.sample_time";
	}

	
	private Timestamp getTimestampFromDate(Date date) {
		return new Timestamp(date.getTime());
	}
}
