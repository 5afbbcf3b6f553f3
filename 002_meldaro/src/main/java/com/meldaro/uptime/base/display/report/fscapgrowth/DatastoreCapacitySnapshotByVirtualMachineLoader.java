package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Loads a snapshot of the capacity for all data stores, using on any
 * datastore that was ever connected to the target virtual machine.
 */
public class DatastoreCapacitySnapshotByVirtualMachineLoader extends
        DatastoreCapacitySnapshotLoaderBase {

    private Long entityId;
    private Calendar start;
    private Calendar end;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long entity id is unboxed here, so a null id throws when the variables are bound.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    public String getSql() {
        // The query joins vmware_perf_datastore_usage on the same sample_id as the per-VM usage,
        // so the capacity and usage_total columns come from the datastore-wide row.
        return "select vo.vmware_object_id, vo.display_name, datastore_usage.capacity, datastore_usage.usage_total, s.sample_time"
                + " from vmware_perf_datastore_vm_usage datastore "
                // TODO:  join on a performance_sample table instead of this cruft
                + " inner join vmware_perf_sample s on datastore.sample_id = s.sample_id "
                + " inner join vmware_object vo on vo.vmware_object_id = s.vmware_object_id "//Table alias - vmware_object same as datastore. 
                + " inner join vmware_object vm on vm.vmware_object_id = datastore.virtual_machine_id "
                + " inner join vmware_perf_datastore_usage datastore_usage on datastore_usage.sample_id = s.sample_id "
                + " where vm.entity_id = ?"
                + " and s.sample_time>= ?"
                + " and s.sample_time < ?" 
                + " order by s.sample_time" ;
    }

    public void setEntity(Long entityId) {
        this.entityId = entityId;        
    }

    public void setStart(Calendar start) {
        this.start = start;        
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }
}
