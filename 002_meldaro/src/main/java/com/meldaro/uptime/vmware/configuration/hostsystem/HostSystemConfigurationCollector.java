/*
 * Builds a VmwareHostSystemConfiguration for one host by querying it through the EsxCommunicator.
 * retrieveConfiguration fills the result in a fixed sequence: datastores, network metrics, system
 * configuration, then the virtual NICs and disks of the licensed VMs on the host. Each private
 * step creates its own helper and writes one part of the shared configuration object. The host and
 * communicator fields are set once in the constructor and reused by every step.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.VmwareHostSystemConfiguration;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxConfigurationDataRetriever;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualDisk;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualNic;
import com.meldaro.uptime.vmware.performance.AllInstancesEsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.EsxMetricPopulator;

import java.util.Collection;

public class HostSystemConfigurationCollector {
    private final HostSystem hostSystem;
    private final EsxCommunicator communicator;

    public HostSystemConfigurationCollector(HostSystem hostSystem, EsxCommunicator communicator) {
        this.hostSystem = hostSystem;
        this.communicator = communicator;
    }

    /**
     * A new configuration object is built on each call; nothing is kept between calls.
     */
    public VmwareHostSystemConfiguration retrieveConfiguration() {
        VmwareHostSystemConfiguration configuration = new VmwareHostSystemConfiguration(hostSystem);
        populateDatastores(configuration);
        populateNetwork(configuration);
        populateSystemConfiguration(configuration);
        Collection<VirtualMachine> childVms = getChildrenVms();
        populateVmConfiguration(configuration, childVms);
        return configuration;
    }

    private void populateDatastores(VmwareHostSystemConfiguration configuration) {
        HostSystemDatastoreCollector hostSystemDatastoreCollector =
                new HostSystemDatastoreCollector(hostSystem, communicator);
        Collection<HostSystemDatastore> datastores = hostSystemDatastoreCollector.retrieveDatastores();
        configuration.setDatastores(datastores);
    }

    private void populateNetwork(VmwareHostSystemConfiguration configuration) {
        // Network data is filled in from the host's managed object reference, using the metric
        // layout declared by HostSystemNetworkMetaData.
        EsxMetricPopulator metricPopulator = new AllInstancesEsxMetricPopulator(communicator);
        metricPopulator.populate(configuration, hostSystem.getMOR(), new HostSystemNetworkMetaData());
    }

    private void populateSystemConfiguration(VmwareHostSystemConfiguration configuration) {
        EsxConfigurationDataRetriever retriever = new EsxConfigurationDataRetriever();
        SystemConfiguration systemConfiguration = retriever.retrieve(communicator, hostSystem.getMOR());
        configuration.setSystemConfiguration(systemConfiguration);
    }

    private void populateVmConfiguration(VmwareHostSystemConfiguration configuration, Collection<VirtualMachine> vms) {
        // The VM collector needs the VirtualCenter that manages this host, found in the shared
        // VirtualCenterCollection by the host's virtual center id.
        Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
        VirtualCenter virtualCenter =
                VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);

        VirtualMachineConfigurationCollector vmCollector =
                new VirtualMachineConfigurationCollector(virtualCenter, vms);

        // NICs and disks of all the given VMs are gathered together and stored as two flat
        // collections.
        Collection<VirtualMachineVirtualNic> allVirtualNics = vmCollector.retrieveVirtualNics();
        Collection<VirtualMachineVirtualDisk> allVirtualDisks = vmCollector.retrieveVirtualDisks();
        configuration.setVmVirtualNics(allVirtualNics);
        configuration.setVmVirtualDisks(allVirtualDisks);
    }

    private Collection<VirtualMachine> getChildrenVms() {
        LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
        loader.setHostSystem(hostSystem);
        // The loader's result is cast through a raw Collection to the VirtualMachine element type,
        // so the element type is not checked here.
        return (Collection) loader.load();
    }

}
