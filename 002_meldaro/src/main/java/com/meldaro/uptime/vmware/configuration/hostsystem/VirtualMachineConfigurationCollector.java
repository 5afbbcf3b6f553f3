/*
 * Gathers configuration from a virtual center for a given collection of VMs and returns flat lists
 * of virtual NICs and virtual disks across all of them. NIC indexes come from a metric populator
 * that fills a VirtualInterfaceIndexes for each VM. Each index becomes a record holding the VM's
 * object id and that index. For disks, each VM's hardware device list is fetched through the
 * communicator and only VirtualDisk devices are kept. Each kept disk passes through a wrapper into
 * a record built with the inventory. Every retrieval makes separate requests per VM.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualInterfaceIndexes;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualDisk;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualNic;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualNicMetaData;
import com.meldaro.uptime.vmware.performance.AllInstancesEsxMetricPopulator;
import com.meldaro.uptime.vmware.performance.EsxMetricPopulator;
import com.vmware.vim25.ArrayOfVirtualDevice;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.VirtualDevice;
import com.vmware.vim25.VirtualDisk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class VirtualMachineConfigurationCollector
{
    /**
     * The collection reference is stored as given, so changes the caller makes to it are seen by
     * later retrievals.
     */
    private final Collection<VirtualMachine> vms;
    private final EsxCommunicator communicator;
    private final EsxMetricPopulator metricPopulator;
    private final VirtualCenterInventory inventory;

    public VirtualMachineConfigurationCollector( VirtualCenter virtualCenter, Collection<VirtualMachine> vms )
    {
        this.vms = vms;
        this.communicator = virtualCenter.getCommunicator();
        // The populator is built on the same communicator the disk property reads use.
        this.metricPopulator = new AllInstancesEsxMetricPopulator( this.communicator );
        this.inventory = virtualCenter.getInventory();
    }

    public Collection<VirtualMachineVirtualNic> retrieveVirtualNics()
    {
        Collection<VirtualMachineVirtualNic> allVirtualNics = new ArrayList<VirtualMachineVirtualNic>();
        for ( VirtualMachine vm : vms )
        {
            // Results are concatenated in VM iteration order; a VM with no NIC indexes adds
            // nothing.
            allVirtualNics.addAll( retrieveVirtualNics( vm ) );
        }
        return allVirtualNics;
    }

    public Collection<VirtualMachineVirtualDisk> retrieveVirtualDisks()
    {
        Collection<VirtualMachineVirtualDisk> allVirtualDisks = new ArrayList<VirtualMachineVirtualDisk>();
        for ( VirtualMachine vm : vms )
        {
            allVirtualDisks.addAll( retrieveVirtualDisks( vm ) );
        }
        return allVirtualDisks;
    }

    private Collection<VirtualMachineVirtualDisk> retrieveVirtualDisks( VirtualMachine vm )
    {
        Collection<VirtualMachineVirtualDisk> vDisks = new ArrayList<VirtualMachineVirtualDisk>();
        Collection<VirtualDisk> virtualDevices = getAttachedVirtualDisks( vm );

        for ( VirtualDisk vmwareDisk : virtualDevices )
        {
            // A new wrapper per disk keeps one disk's optional fields from carrying over to the
            // next.
            VirtualMachineVirtualDiskWrapper wrapper = new VirtualMachineVirtualDiskWrapper( vm );
            wrapper.populateFrom( vmwareDisk );
            VirtualMachineVirtualDisk vDisk = createVirtualDisk( wrapper );
            vDisks.add( vDisk );
        }

        return vDisks;
    }

    private Collection<VirtualDisk> getAttachedVirtualDisks( VirtualMachine vm )
    {
        String path = "config.hardware.device";
        // One property is requested per VM. The retrieved set must contain the path and the device
        // array must be non-null, since neither is checked.
        RetrievedProperties vmDevices = retrieveProperty( vm.getMOR(), path );
        ArrayOfVirtualDevice object = (ArrayOfVirtualDevice) vmDevices.get( path );
        VirtualDevice[] virtualDevices = object.getVirtualDevice();

        ArrayList<VirtualDisk> vmwareDisks = new ArrayList<VirtualDisk>();
        for ( VirtualDevice virtualDevice : virtualDevices )
        {
            // Every other device kind is skipped.
            if ( isVirtualDisk( virtualDevice ) )
            {
                VirtualDisk vmwareDisk = (VirtualDisk) virtualDevice;
                vmwareDisks.add( vmwareDisk );
            }
        }
        return vmwareDisks;
    }

    private VirtualMachineVirtualDisk createVirtualDisk( VirtualMachineVirtualDiskWrapper wrapper )
    {
        // The wrapper and the shared inventory are handed to the factory, and its result is
        // returned as is.
        return VirtualMachineVirtualDisk.createFrom( wrapper, inventory );
    }

    private boolean isVirtualDisk( VirtualDevice virtualDevice )
    {
        Class<VirtualDisk> virtualDiskClass = VirtualDisk.class;
        // isAssignableFrom also accepts subclasses of VirtualDisk, as instanceof would; a null
        // device throws here.
        return virtualDiskClass.isAssignableFrom( virtualDevice.getClass() );
    }

    private Collection<VirtualMachineVirtualNic> retrieveVirtualNics( VirtualMachine vm )
    {
        Collection<VirtualMachineVirtualNic> vmVirtualNics = new ArrayList<VirtualMachineVirtualNic>();

        VirtualInterfaceIndexes interfaces = getInterfaceIndexesFor( vm );
        // One NIC record is produced per index, in the order getIndexes returns them.
        for ( Integer index : interfaces.getIndexes() )
        {
            VirtualMachineVirtualNic singleVmNic = createVirtualNic( vm, index );
            vmVirtualNics.add( singleVmNic );
        }
        return vmVirtualNics;
    }

    private RetrievedProperties retrieveProperty( ManagedObjectReference mor, String property )
    {
        // A singleton set keeps each request to exactly one property path.
        Set<String> singleton = Collections.singleton( property );
        return communicator.retrieveSinglePropertySet( mor, singleton );
    }

    private VirtualMachineVirtualNic createVirtualNic( VirtualMachine vm, Integer index )
    {
        VirtualMachineVirtualNic singleVmNic = new VirtualMachineVirtualNic();
        // Only the VM's object id and the index are set; no other NIC detail is read here.
        singleVmNic.setVmwareObjectId( vm.getVmwareObjectId() );
        singleVmNic.setNicId( index );
        return singleVmNic;
    }

    private VirtualInterfaceIndexes getInterfaceIndexesFor( VirtualMachine vm )
    {
        VirtualInterfaceIndexes interfaceIndexes = new VirtualInterfaceIndexes();
        metricPopulator.populate( interfaceIndexes, vm.getMOR(), new VirtualMachineVirtualNicMetaData() );
        return interfaceIndexes;
    }
}
