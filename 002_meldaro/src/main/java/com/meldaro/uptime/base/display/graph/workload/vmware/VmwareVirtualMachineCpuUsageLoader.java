/*
 * Gives the basic CPU usage loader a VM-specific query and takes the CPU percentage from the
 * cpu_percent_usage column.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareVirtualMachineCpuUsageLoader extends VmwareBasicCpuUsageLoader {

	@Override
    public String getSql() {
		// The entitlement and per-VM CPU tables are left-joined, so samples without them still
		// return, with NULLs in those columns. getLong then reads a NULL percentage as 0. The
		// parameters are the entity id, an inclusive start and an exclusive end.
		return "select agg.cpu_reservation, agg.cpu_usage, cpu.cpu_percent_usage, entitlement.cpu cpu_entitlement, s.sample_time from vmware_perf_sample s "+
				"inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id " +
				" left join vmware_perf_entitlement entitlement on s.sample_id = entitlement.sample_id " +
				" left join vmware_perf_vm_cpu cpu on s.sample_id = cpu.sample_id" +
				"\tinner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";
    }
    
    @Override
    protected long getCpuPercentage(ResultSet rs) throws SQLException {
    	return rs.getLong("cpu_percent_usage");
    }
}
