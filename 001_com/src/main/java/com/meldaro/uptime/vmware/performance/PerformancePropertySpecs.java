/*
 * Builds the VMware property specs for a performance collection: one spec per managed object type,
 * each listing the property names from that type's performance metadata. Resource pools, host
 * systems and virtual machines are always included. The virtual app spec and the version-4
 * resource pool metadata are used only when setVersion4orHigher(true) has been called before
 * getSpecs.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.PropertySpecCollection;
import com.meldaro.uptime.vmware.VmwarePropertySpec;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.Collection;

public class PerformancePropertySpecs implements PropertySpecCollection {

    /**
     * Defaults to false, so without the setter the resource pool metadata is built with false and
     * no virtual app spec is added.
     */
    private boolean isVersion4orHigher = false;

    public PropertySpec[] getSpecs() {

        ArrayList<PropertySpec> specs = new ArrayList<PropertySpec>();
        specs.add(getResourcePoolPropertySpec());
        specs.add(getHostSystemPropertySpec());
        specs.add(getVirtualMachinePropertySpec());

        if (isVersion4orHigher) {
            specs.add(getVirtualAppPropertySpec());
        }
        // The order is resource pool, host, virtual machine, then virtual app: three specs, or
        // four for version 4 or higher.
        return specs.toArray(new PropertySpec[specs.size()]);
    }

    private PropertySpec getResourcePoolPropertySpec() {
        VmwarePropertyMetaData metaData = new ResourcePoolPerformanceProperyMetaData(isVersion4orHigher);
        return createProperySpec(ManagedObjectType.ResourcePool, metaData);
    }

    private PropertySpec getVirtualAppPropertySpec() {
        VmwarePropertyMetaData metaData = new VirtualAppPerformanceProperyMetaData();
        return createProperySpec(ManagedObjectType.VirtualApp, metaData);
    }

    private PropertySpec getHostSystemPropertySpec() {
        VmwarePropertyMetaData metaData = new HostSystemPeformanceProperyMetaData();
        return createProperySpec(ManagedObjectType.HostSystem, metaData);
    }

    private PropertySpec createProperySpec(ManagedObjectType objectType, VmwarePropertyMetaData metaData) {
        // The spec requests exactly the names the metadata defines; for example, the host spec
        // asks for the two quick-stats properties.
        Collection<String> properties = metaData.getProperyNames();
        return new VmwarePropertySpec(objectType, properties);
    }

    private PropertySpec getVirtualMachinePropertySpec() {

        VmwarePropertyMetaData vmMetaData = new VirutalMachinePerformanceProperyMetaData();
        return createProperySpec(ManagedObjectType.VirtualMachine, vmMetaData);
    }

    public void setVersion4orHigher(boolean isVersion4orHigher) {
        this.isVersion4orHigher = isVersion4orHigher;
    }
}
