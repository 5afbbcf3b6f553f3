/*
 * Models a resource pool in the inventory, holding its configuration and telling a root pool from
 * a nested one by its parent's type.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;

public class ResourcePool extends VmwareObject {
    /**
     * Starts with an empty configuration, so getConfiguration has an object to return before
     * setConfiguration replaces it.
     */
    private ResourcePoolConfiguration configuration = new ResourcePoolConfiguration();

    @Override
    protected int getEntitySubtypeId() {
        return 19;
    }


    public void setConfiguration(ResourcePoolConfiguration config) {
        this.configuration = config;
    }

    @Override
    public ResourcePoolConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * A pool whose parent is a compute resource or a cluster is a root; a pool under another pool
     * is not. parentMor must be set and of a listed type, otherwise getType throws.
     */
    public boolean isRoot() {
        ManagedObjectType parentType = ManagedObjectType.getType(parentMor);
        return parentIsComputeResource(parentType);
    }

    private boolean parentIsComputeResource(ManagedObjectType parentType) {
        return parentType == ManagedObjectType.ComputeResource || parentType == ManagedObjectType.ClusterComputeResource;
    }
	
}
