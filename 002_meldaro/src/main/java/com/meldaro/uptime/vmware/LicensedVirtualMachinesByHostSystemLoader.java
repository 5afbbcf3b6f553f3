/*
 * Loads the licensed or manually monitored virtual machines on one host. load stores the session,
 * fetches the ids of VMs that reference the host through VirtualMachineIdsByHostReferenceLoader,
 * then loads VirtualMachine rows whose id is in that list and whose status is either value. Both
 * queries run on the same session, and setHostSystem must be called before load.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public class LicensedVirtualMachinesByHostSystemLoader extends Loader<Collection<VirtualMachine>> {

    private HostSystem hostSystem;
    private Session session;

    public LicensedVirtualMachinesByHostSystemLoader() {
    }

    @Override
    public Collection<VirtualMachine> load(Session session) {
        // Kept in a field so that both helper steps run their queries on this session.
        this.session = session;
        Collection<Long> vmIds = getVirtualMachineIds();
        return getVirtualMachines(vmIds);
    }

    private Collection<VirtualMachine> getVirtualMachines(Collection<Long> vmIds) {
        VmwareObjectListLoader<VirtualMachine> loader = new VmwareObjectListLoader<VirtualMachine>() {

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, ManagedObjectType.VirtualMachine.toString());
                stmt.setString(2, VmwareObjectStatus.Licensed.toString());
                stmt.setString(3, VmwareObjectStatus.ManuallyMonitored.toString());
            }

            @Override
            protected String getWhereClause() {
                // The three placeholders are bound above in order: mor type, then the two
                // statuses; the VM ids are written inline as an IN clause.
                return " WHERE mor_type = ? AND (status = ? OR status = ?) AND "
                        + SqlHelper.getInClauseFor("vmware_object_id", vmIds);
            }
        };
        return loader.execute(session);
    }

    public void setHostSystem(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    private Collection<Long> getVirtualMachineIds() {
        VirtualMachineIdsByHostReferenceLoader loader = new VirtualMachineIdsByHostReferenceLoader();
        loader.setHostSystem(hostSystem);
        return loader.execute(session);
    }
}
