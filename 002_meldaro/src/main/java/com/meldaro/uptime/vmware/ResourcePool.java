/*
 * Represents a vSphere resource pool with its configuration and entity subtype. A pool whose
 * parent is a ComputeResource or ClusterComputeResource counts as the root pool. Such a pool, like
 * a deleted pool, is reported as hidden in the VMware client.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;

public class ResourcePool extends VmwareObject {

	/**
	 * Starts as an empty configuration, so getConfiguration returns null only after
	 * setConfiguration is given null.
	 */
	private ResourcePoolConfiguration configuration = new ResourcePoolConfiguration();

	public ResourcePool() {
		setMorType(ManagedObjectType.ResourcePool);
	}

	public void setConfiguration(ResourcePoolConfiguration config) {
		configuration = config;
	}

	@Override
	public ResourcePoolConfiguration getConfiguration() {
		return configuration;
	}

	public boolean isRoot() {
		return parentIsComputeResource(getParentMorType());
	}

	private boolean parentIsComputeResource(ManagedObjectType parentType) {
		return parentType == ManagedObjectType.ComputeResource ||
				parentType == ManagedObjectType.ClusterComputeResource;
	}

	@Override
	protected EntitySubTypes.SubType getEntitySubType() {
		return EntitySubTypes.SubType.ResourcePool;
	}

	@Override
	public boolean isHiddenInVMwareClient() {
		return super.is(VmwareObjectStatus.Deleted) || parentIsComputeResource(getParentMorType());
	}
}
