/*
 * Builds a host system's network configuration from stored rows. Physical interfaces and virtual
 * networks are each loaded from their own table, filtered by the host's vmware_object_id, sorted
 * into natural order and added to a new HostSystemNetwork. setHostId supplies the id and must be
 * called before load.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemNetwork;
import com.meldaro.uptime.vmware.configuration.hostsystem.PhysicalInterface;
import com.meldaro.uptime.vmware.configuration.hostsystem.VirtualNetwork;
import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigHostSystemInterfaceTable;
import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigHostSystemVirtualNetworkTable;

import java.util.Collections;
import java.util.List;

public class VmwareEsxNetworkConfigurationLoader extends Loader<HostSystemNetwork> {

    private Long vmwareObjectId;

    @Override
    public HostSystemNetwork load(Session session) {

        List<PhysicalInterface> physicalInterfaces = getNetworkInterfacesFrom(new VmwareConfigHostSystemInterfaceTable(), session);
        List<VirtualNetwork> virtualInterfaces = getNetworkInterfacesFrom(new VmwareConfigHostSystemVirtualNetworkTable(), session);

        // Sorting happens in place, so the lists returned by the loaders must be mutable and their
        // elements Comparable; the network object then receives each kind in sorted order.
        Collections.sort(physicalInterfaces);
        Collections.sort(virtualInterfaces);

        HostSystemNetwork networkConfig = new HostSystemNetwork();

        addAllVirtualInterfaces(networkConfig, virtualInterfaces);
        addAllPhysicalInterfaces(networkConfig, physicalInterfaces);

        return networkConfig;
    }

    private void addAllVirtualInterfaces(HostSystemNetwork networkConfig, List<VirtualNetwork> virtualInterfaces) {
        for (VirtualNetwork virtualNetwork : virtualInterfaces) {
            networkConfig.addVirtualNetwork(virtualNetwork);
        }
    }

    private void addAllPhysicalInterfaces(HostSystemNetwork networkConfig, List<PhysicalInterface> physicalInterfaces) {
        for (PhysicalInterface physicalInterface : physicalInterfaces) {
            networkConfig.addInterface(physicalInterface);
        }
    }

    /**
     * Generic over the row type: the same cascading query, keyed on the vmware_object_id column
     * and the current id, serves both tables.
     */
    private <T> List<T> getNetworkInterfacesFrom(TableMetaData<T> table, Session session) {
        CascadingLoader<T> loader = new CascadingLoader<>(table);
        loader.setDependentColumn("vmware_object_id");
        loader.setDependentId(vmwareObjectId);
        return loader.execute(session);
    }

    /**
     * Sets the vmware_object_id value used to filter both tables.
     */
    public void setHostId(Long id) {
        this.vmwareObjectId = id;
    }
}
