/*
 * Builds three series counting the VMs powered on, powered off and suspended on an ESX host, one
 * point each per sample row. The series sit in the inherited keyed container under fixed keys, so
 * they are created on the first row and reused afterwards. getSeries returns them sorted by key:
 * poweredoff, poweredon, suspended.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwarePowerStatesMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class VmwareEsxServerVMsPowerStatesLoader extends VmwareGraphingWithContainerLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // Each row adds its point to all three series at the same date, so the series stay aligned
        // sample by sample.
        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            addPointToPoweredOnSeries(rs, formattedDate);
            addPointToPoweredOffSeries(rs, formattedDate);
            addPointToSuspendedSeries(rs, formattedDate);
        }
        return getSeries();
    }

    private void addPointToPoweredOnSeries(ResultSet rs, String formattedDate) throws SQLException {
        // The display name matters only when the series is first created. Later rows with another
        // name still add their points here.
        Series poweredOnSeries = getSeriesForMetric("poweredon", rs.getString("display_name"), VmwarePowerStatesMetricsEnum.VmPoweredOn);

        poweredOnSeries.addDataPoint(formattedDate, rs.getLong("powered_on"));
    }

    private void addPointToPoweredOffSeries(ResultSet rs, String formattedDate) throws SQLException {
        Series poweredOffSeries = getSeriesForMetric("poweredoff", rs.getString("display_name"), VmwarePowerStatesMetricsEnum.VmPoweredOff);

        poweredOffSeries.addDataPoint(formattedDate, rs.getLong("powered_off"));
    }

    private void addPointToSuspendedSeries(ResultSet rs, String formattedDate) throws SQLException {
        Series suspendedSeries = getSeriesForMetric("suspended", rs.getString("display_name"), VmwarePowerStatesMetricsEnum.VmSuspended);

        suspendedSeries.addDataPoint(formattedDate, rs.getLong("suspended"));
    }

    @Override
    public String getSql() {
       // Counts are read raw. The placeholders take the entity id, inclusive start and exclusive
       // end.
       return "select vo.display_name, power_state.powered_on, power_state.powered_off, power_state.suspended, s.sample_time from vmware_perf_vm_power_state power_state "
                + " inner join vmware_perf_sample s on s.sample_id = power_state.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time "
                + " < ? order by s.sample_time";
    }
}
