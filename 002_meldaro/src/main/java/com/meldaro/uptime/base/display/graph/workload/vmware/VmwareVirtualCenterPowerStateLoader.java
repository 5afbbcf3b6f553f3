/*
 * Supplies the query and row handling for graphing the power states of the VMware objects tied to
 * an entity over a time range. Each row yields six metrics under the object's display name: the VM
 * powered-on value and five host power-state values. All six are read as long integers from
 * columns renamed in the SELECT.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwarePowerStatesMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareVirtualCenterPowerStateLoader extends PerformanceCustomGraphingLoader {
	@Override
	public String getSql() {
		// The aliases, such as vm_powered_on and host_standby, are the names addMetricsValues
		// reads, so renaming one here needs the same change there. The inner joins mean a sample
		// appears only when both a VM power-state row and a host power-state row exist for it. The
		// parameters are the entity id, an inclusive start and an exclusive end.
		return "select vo.display_name, vm_power_state.powered_on vm_powered_on, host_power_state.powered_on host_powered_on, host_power_state.powered_off host_powered_off, host_power_state.maintenance host_maintenance, " +
				" host_power_state.standby host_standby, host_power_state.unknown host_unknown, s.sample_time " +
				" from vmware_perf_vm_power_state vm_power_state " +
				" inner join vmware_perf_sample s on s.sample_id = vm_power_state.sample_id " +
				" inner join vmware_perf_host_power_state host_power_state on s.sample_id = host_power_state.sample_id " +
				" inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
				" where vo.entity_id = ? " +
				"and s.sample_time >= ? and s.sample_time  < ? " +
				"order by s.sample_time";
	}

	@Override
	protected void addMetricsValues(
			ResultSet rs, 
			PerformanceMetricsSeriesContainer container, 
			String formattedDate,
			String seriesIdentifier) throws SQLException {
        // rs.getLong returns 0 for a SQL NULL, so a missing state value is graphed as zero rather
        // than skipped.
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.VmPoweredOn, formattedDate, rs.getLong("vm_powered_on"));
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.HostPoweredOn, formattedDate, rs.getLong("host_powered_on"));
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.HostPoweredOff, formattedDate, rs.getLong("host_powered_off"));
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.HostMaintenance, formattedDate, rs.getLong("host_maintenance"));
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.HostStandby, formattedDate, rs.getLong("host_standby"));
        container.add(seriesIdentifier, VmwarePowerStatesMetricsEnum.HostUnknown, formattedDate, rs.getLong("host_unknown"));
	}

	@Override
	protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
		return rs.getString("display_name");
	}
}
