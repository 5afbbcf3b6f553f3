/*
 * Represents a datastore in the VMware object tree with name and parent properties, no
 * configuration, and a fixed hidden flag.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

/**
 * Not a visible object of the system.
 */
public class Datastore extends VmwareObject {
  
  public Datastore() {
    setMorType(ManagedObjectType.Datastore);
  }
  
  @Override
  public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
    // A new metadata object is built on each call.
    return new DatastorePropertyMetaData();
  }

  @Override
  public VirtualAppConfiguration getConfiguration() {
    // Callers always get null here, so they must not expect a configuration for a datastore.
    return null;
  }

  @Override
  public boolean isHiddenInVMwareClient() {
    return true;
  }
}
