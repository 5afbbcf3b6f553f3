/*
 * Gives a compute resource the cluster managed object type and the Cluster entity subtype.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;

public class Cluster extends ComputeResource {

  public Cluster() {
    setMorType(ManagedObjectType.ClusterComputeResource);
  }

  @Override
  protected EntitySubTypes.SubType getEntitySubType() {
    return EntitySubTypes.SubType.Cluster;
  }
}
