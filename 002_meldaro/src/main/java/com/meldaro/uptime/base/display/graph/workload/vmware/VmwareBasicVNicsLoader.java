/*
 * Supplies the choices for a multi-select list of virtual NICs. getSql finds every distinct NIC id
 * with network samples for one entity in a time window, and buildResult turns each returned row
 * into an option whose value and shown text are both that NIC id.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicVNicsLoader extends SubcontentLoader {
    @Override
    protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
        List<MultiSelectObject> result = new ArrayList<>();
        while (rs.next()) {
            MultiSelectObject multiSelectObject = new MultiSelectObject();
            multiSelectObject.setValue(rs.getString("nic_id"));
            multiSelectObject.setText(rs.getString("nic_id"));
            result.add(multiSelectObject);
        }
        return result;
    }

    @Override
    public String getSql() {
        // The three placeholders are the entity id, the inclusive start time and the exclusive end
        // time. Distinct keeps one row per NIC however many samples it has.
        return " select distinct network.nic_id from vmware_perf_vm_network network " +
                " inner join vmware_perf_sample s on s.sample_id = network.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where  vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
    }
}
