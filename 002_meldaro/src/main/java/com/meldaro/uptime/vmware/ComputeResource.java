/*
 * Models a compute resource in the VMware object tree, holding its configuration and watching the
 * children added to it. add runs the parent class add, then checks the added object: an unlicensed
 * HostSystem added while this resource is licensed or in New status calls setLicenseCheckRequired.
 * getUnlicensedHostSystemCount and getHostSystemChild read the tree that these adds build.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

import java.util.Collection;

public class ComputeResource extends VmwareObject {
  private ComputeResourceConfiguration configuration = new ComputeResourceConfiguration();
  
  public ComputeResource() {
    setMorType(ManagedObjectType.ComputeResource);
    // Starts with no check pending, so only a later add of an unlicensed host can turn it on.
    licenseCheckRequired = false;
  }
  
  public void setConfiguration(ComputeResourceConfiguration config) {
    this.configuration = config;
  }

  @Override
  public ComputeResourceConfiguration getConfiguration() {
    return configuration;
  }

  @Override
  protected EntitySubTypes.SubType getEntitySubType() {
    return EntitySubTypes.SubType.ComputeResource;
  }
  
  /**
   * Counts every descendant that UnlicensedHostSystemsFilter accepts, not only direct children.
   */
  public int getUnlicensedHostSystemCount() {
    Collection<HostSystem> hostSystems = getDescendants(new UnlicensedHostSystemsFilter());
    return hostSystems.size();
  }

  @Override
  public void add(VmwareObject vmwareObject) {
    super.add(vmwareObject);
    determineIfLicenseCheckRequiredFromVmwareObjectAdd(vmwareObject);
  }

  private void determineIfLicenseCheckRequiredFromVmwareObjectAdd(VmwareObject vmwareObject) {
    if ((isLicensed()||is(VmwareObjectStatus.New))&&newHostSystemAdded(vmwareObject)) {
      setLicenseCheckRequired();
    }
  }

  private boolean newHostSystemAdded(VmwareObject vmwareObject) {
    return vmwareObject instanceof HostSystem && vmwareObject.isLicensed()==false;
  }

  /**
   * Returns the first direct child of type HostSystem, or null when there is none.
   */
  public HostSystem getHostSystemChild() {
    for (VmwareObject child : getChildren()) {
      if (child.is(ManagedObjectType.HostSystem)) {
        return (HostSystem) child;
      }
    }
    return null;
  }
}
