/*
 * Builds a property collector filter that starts at one host and follows its "vm" property to
 * reach the virtual machines on that host. It asks for the VirtualMachine property paths listed by
 * EsxInstancePropertyMetaData. The constructor stores the host first, then fills the inherited
 * object and property sets from the two getters, which build new spec objects on every call.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwarePropertySpec;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;

public class VirtualMachinesFromHostPropertyFilterSpec extends PropertyFilterSpec {
    private final transient ManagedObjectReference host; // transient: not written into the request

    public VirtualMachinesFromHostPropertyFilterSpec(ManagedObjectReference host) {
        this.host = host;
        // The host must already be assigned when this runs, because getObjectSpec reads this.host
        // to set the starting object of the traversal.
        setObjectSet(getObjectSet());
        setPropSet(getPropSet());
    }

    @Override
    public ObjectSpec[] getObjectSet() {
        return new ObjectSpec[]{getObjectSpec()};
    }

    private ObjectSpec getObjectSpec() {
        ObjectSpec objectSpec = new ObjectSpec();

        objectSpec.setObj(this.host);
        objectSpec.setSkip(false);

        TraversalSpec hostToVmsTraversal = getTraversalSpec();

        objectSpec.setSelectSet(new SelectionSpec[]{hostToVmsTraversal});
        return objectSpec;
    }

    private TraversalSpec getTraversalSpec() {
        TraversalSpec spec = new TraversalSpec();

        spec.setName("HostToVirtualMachines");
        spec.setType(ManagedObjectType.HostSystem.toString());
        // The "vm" path on the HostSystem type gives a single hop from the host to each of its
        // virtual machines.
        spec.setPath("vm");
        return spec;
    }

    public PropertySpec[] getPropSet() {
        return new PropertySpec[] { getVirtualMachinePropertySpec() };
    }

    private PropertySpec getVirtualMachinePropertySpec() {
        EsxInstancePropertyMetaData esxInstanceMetadata = new EsxInstancePropertyMetaData();

        return new VmwarePropertySpec(ManagedObjectType.VirtualMachine, esxInstanceMetadata.getMobProperyPaths());
    }
}
