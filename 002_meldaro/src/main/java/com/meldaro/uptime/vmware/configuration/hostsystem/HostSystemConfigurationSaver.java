/*
 * Persists a collected VmwareHostSystemConfiguration for one host. It first deletes the host's
 * stored virtual network, interface and datastore rows and the vNIC and vDisk rows of its licensed
 * VMs, then saves the fresh rows. save stores the session and host in fields that every helper
 * reads, so the helpers only work inside a save call. The delete must run before the inserts, or
 * old and new rows would sit side by side.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.VmwareHostSystemConfiguration;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualNic;

import java.util.Collection;

public class HostSystemConfigurationSaver {
    private HostSystem hostSystem;
    private Session session;

    public void save(VmwareHostSystemConfiguration configuration, Session session) {
        this.session = session;
        this.hostSystem = configuration.getHostSystem();

        deleteStaleConfig();

        HostSystemNetwork network = configuration.getNetwork();
        saveNetwork(network);
        Collection<HostSystemDatastore> datastores = configuration.getDatastores();
        saveDatastores(datastores);
        saveSystemConfiguration(configuration);

        saveVirtualMachineConfiguration(configuration);
    }

    private void saveSystemConfiguration(VmwareHostSystemConfiguration configuration) {
        // A missing system configuration is skipped; otherwise it is updated against the host's
        // entity id, not its vmware object id.
        if (configuration.getSystemConfiguration() != null) {
            configuration.getSystemConfiguration().update(configuration.getHostSystem().getEntityId(), session);
        }
    }

    private void saveVirtualMachineConfiguration(VmwareHostSystemConfiguration configuration) {
        Collection<VirtualMachineVirtualNic> vmVirtualNics = configuration.getVmVirtualNics();
        saveVirtualMachineConfiguration(vmVirtualNics);

        saveVirtualMachineConfiguration(configuration.getVmVirtualDisks());
    }

    private void saveDatastores(Collection<HostSystemDatastore> datastores) {
        saveChildren(datastores);
    }

    /**
     * VM NIC and disk samples are saved as given, without the host id stamp that saveChildren
     * applies, so they keep whatever object id they already carry.
     */
    private <T> void saveVirtualMachineConfiguration(Collection<T> vmSamples) {
        for (T sample : vmSamples) {
            InstanceSaverCollection.save(sample, session);
        }
    }

    private void saveNetwork(HostSystemNetwork network) {
        saveChildren(network.getInterfaces());
        saveChildren(network.getVirtualNetworks());
    }

    private <T extends VmwareConfigurationChild> void saveChildren(Collection<T> configChild) {
        for (T child : configChild) {
            // Each child is stamped with the host's vmware object id before saving, which ties it
            // to the rows deleteChildTable removes on the next save.
            child.setVmwareObjectId(hostSystem.getVmwareObjectId());
            InstanceSaverCollection.save(child, session);
        }
    }

    private void deleteStaleConfig() {
        deleteChildTable("vmware_config_host_vnetwork");
        deleteChildTable("vmware_config_host_interface");
        deleteChildTable("vmware_config_host_datastore");

        // VM rows are cleared only for the VMs the licensed loader returns now; rows of VMs it no
        // longer returns stay.
        Collection<VirtualMachine> vms = getVms();
        for (VirtualMachine virtualMachine : vms) {
            deleteVmChildTable("vmware_config_vm_vnic", virtualMachine);
            deleteVmChildTable("vmware_config_vm_vdisk", virtualMachine);
        }
    }

    private void deleteVmChildTable(String childTable, VirtualMachine vm) {
        deleteFromTable(childTable, vm.getVmwareObjectId());
    }

    private void deleteChildTable(String childTable) {
        deleteFromTable(childTable, hostSystem.getVmwareObjectId());
    }

    /**
     * Every delete matches on the vmware_object_id column of the named table; for example, host id
     * 42 removes all rows of vmware_config_host_datastore whose vmware_object_id is 42.
     */
    private void deleteFromTable(String childTable, Long vmwareObjectId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentColumn("vmware_object_id");
        deleter.setDependentId(vmwareObjectId);
        deleter.setDependentTable(childTable);
        deleter.execute(session);
    }

    private Collection<VirtualMachine> getVms() {
        LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
        loader.setHostSystem(hostSystem);
        return loader.load(session);
    }
}
