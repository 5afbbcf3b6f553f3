/*
 * Loads, for one entity and time window, how many hosts and how many VMs were powered on at each
 * performance sample, and returns them as two series. getSql joins the sample, host power state,
 * VM power state and object tables. bindVariables fills its three placeholders in order, and
 * buildResult walks the rows into the two series.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class HostCountAndVmCountQuery extends AdhocReportQuery {

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, entity);
		// Both window ends are exclusive, because the SQL compares with > and <.
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
	}

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		Series hostSystemSeries = createSeries("Hosts");
		Series vmSeries = createSeries("VMs");
		
		// Each row adds one point to both series at the same sample time, so the two series always
		// have the same length.
		while (rs.next()) {
			String sampleTime = getSampleTimeString(rs);
			String hostsPoweredOn = rs.getString("hosts_powered_on");
			String vmsPoweredOn = rs.getString("vms_powered_on");
			
			hostSystemSeries.addDataPoint(sampleTime, hostsPoweredOn);
			vmSeries.addDataPoint(sampleTime, vmsPoweredOn);
		}
		
		return Arrays.asList(hostSystemSeries, vmSeries);
	}
	
	private Series createSeries(String type) {
		
		// The same text serves as friendly name, name and units, e.g. "Powered On VMs".
		String nameAndAxis = "Powered On " + type;
		
		Series series = new Series();
		series.setFriendlyName(nameAndAxis);
		series.setName(nameAndAxis);
		series.setUnits(nameAndAxis);
		
		return series;
	}

	
	@Override
	public String getSql() {
		return 
		"SELECT s.sample_time, h.powered_on AS hosts_powered_on, v.powered_on AS vms_powered_on FROM "
		+ "vmware_perf_sample s, vmware_perf_host_power_state h, vmware_perf_vm_power_state v, vmware_object o "
		+ "WHERE s.vmware_object_id = o.vmware_object_id AND o.entity_id = ? AND h.sample_id = s.sample_id AND v.sample_id = s.sample_id "
		+ "AND s.sample_time > ? AND s.sample_time < ? ORDER BY sample_time";
	}
	
}
