/*
 * Gives a datacenter object the Datacenter managed object type and the VmwareDatacenter entity
 * subtype.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;

public class Datacenter extends VmwareObject {
  
  public Datacenter() {
    setMorType(ManagedObjectType.Datacenter);
  }

  @Override
  protected EntitySubTypes.SubType getEntitySubType() {
    return EntitySubTypes.SubType.VmwareDatacenter;
  }
}
