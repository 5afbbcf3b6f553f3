/*
 * Assembles the PropertySpecs that name which properties to fetch for each managed object type
 * during inventory. Each spec pairs a ManagedObjectType with a set of property paths: either the
 * default name and parent, or the union of paths from one or more metadata classes, optionally
 * joined with the defaults. The paths are kept in HashSets, so a path listed by two sources
 * appears once.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.ComputeResourceConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.FolderConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.FolderPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.HostSystemConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.HostSystemPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfigurationPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class InventoryPropertySpecs implements PropertySpecCollection {

    /**
     * These two names make up the default property set used by the datacenter spec and the
     * compute-resource, virtual app and resource pool specs.
     */
    public static final String VmwareNameProperty = "name";
    public static final String ParentPropertyName = "parent";

    @Override
    public PropertySpec[] getSpecs() {
        ArrayList<PropertySpec> specs = new ArrayList<PropertySpec>();
        specs.add(getFolderPropertySpec());
        specs.add(getConfigSpec(ManagedObjectType.Datacenter));
        specs.add(getClusterPropertySpec());
        specs.add(getComputeResourcePropertySpec());
        specs.add(getVirtualAppPropertySpec());
        specs.add(getResourcePoolPropertySpec());
        specs.add(getHostPropertySpec());
        specs.add(getVirtualMachinePropertySpec());
        specs.add(getDatastorePropertySpec());
        // Nine specs in the order added: folder, datacenter, cluster, compute resource, virtual
        // app, resource pool, host, virtual machine, datastore.
        return specs.toArray(new PropertySpec[specs.size()]);
    }

    /**
     * Returns a new mutable set on each call, so a caller's addAll never changes another spec's
     * properties.
     */
    private Collection<String> getDefaultProperties() {
        Collection<String> properties = new HashSet<String>();
        properties.add(VmwareNameProperty);
        properties.add(ParentPropertyName);
        return properties;
    }

    /**
     * Used only for Datacenter, which asks for nothing beyond name and parent.
     */
    private PropertySpec getConfigSpec(ManagedObjectType type) {
        return new VmwarePropertySpec(type, this.getDefaultProperties());
    }

    /**
     * Name and parent are not added here, so the folder spec gets only the paths its two metadata
     * classes list.
     */
    private PropertySpec getFolderPropertySpec() {
        Collection<String> properties = this.getPropertyNames(new FolderPropertyMetaData(),
                new FolderConfigurationPropertyMetaData());
        return new VmwarePropertySpec(ManagedObjectType.Folder, properties);
    }

    /**
     * Shared by the cluster spec and the plain compute resource spec, so both request the same
     * properties.
     */
    private Collection<String> getComputeResourceProperties() {
        Collection<String> properties = getDefaultProperties();
        Collection<String> configProperties = getPropertyNames(new ComputeResourceConfigurationPropertyMetaData());
        properties.addAll(configProperties);
        return properties;
    }

    private PropertySpec getClusterPropertySpec() {
        return new VmwarePropertySpec(ManagedObjectType.ClusterComputeResource, this.getComputeResourceProperties());
    }

    private PropertySpec getComputeResourcePropertySpec() {
        Collection<String> properties = getComputeResourceProperties();
        return new VmwarePropertySpec(ManagedObjectType.ComputeResource, properties);
    }

    /**
     * Public, unlike the other builders, so the host spec can be obtained on its own.
     */
    public PropertySpec getHostPropertySpec() {
        Collection<String> properties = this.getPropertyNames(new HostSystemPropertyMetaData(),
                new HostSystemConfigurationPropertyMetaData());
        return new VmwarePropertySpec(ManagedObjectType.HostSystem, properties);
    }

    private PropertySpec getResourcePoolPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        Collection<String> configProperties = getPropertyNames(new ResourcePoolConfigurationPropertyMetaData());
        properties.addAll(configProperties);
        return new VmwarePropertySpec(ManagedObjectType.ResourcePool, properties);
    }

    private PropertySpec getVirtualAppPropertySpec() {
        Collection<String> properties = getDefaultProperties();
        Collection<String> configProperties = getPropertyNames(new VirtualAppConfigurationPropertyMetaData());
        properties.addAll(configProperties);
        return new VmwarePropertySpec(ManagedObjectType.VirtualApp, properties);
    }

    private PropertySpec getVirtualMachinePropertySpec() {
        Collection<String> properties = this.getPropertyNames(new VirtualMachinePropertyMetaData(),
                new VirtualMachineConfigurationPropertyMetaData());
        return new VmwarePropertySpec(ManagedObjectType.VirtualMachine, properties);
    }

    /**
     * Takes the union of every given metadata's paths; no arguments yields an empty set.
     */
    private Collection<String> getPropertyNames(VmwarePropertyMetaData... metaDatas) {
        Collection<String> propertyNames = new HashSet<String>();
        for (VmwarePropertyMetaData metaData : metaDatas) {
            propertyNames.addAll(metaData.getMobProperyPaths());
        }
        return propertyNames;
    }

    /**
     * Uses the datastore metadata alone, without the default name and parent.
     */
    private PropertySpec getDatastorePropertySpec() {
        Collection<String> propertyNames = getPropertyNames(new DatastorePropertyMetaData());
        return new VmwarePropertySpec(ManagedObjectType.Datastore, propertyNames);
    }
}
